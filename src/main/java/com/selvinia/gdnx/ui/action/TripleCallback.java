package com.selvinia.gdnx.ui.action;

/**
 * 结果回调接口
 */
public interface TripleCallback {

    /**
     * 回调函数
     */
    void onResult(String id, String path, boolean flags);
}
