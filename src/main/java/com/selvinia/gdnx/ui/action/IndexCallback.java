package com.selvinia.gdnx.ui.action;

/**
 * 纯索引回调函数封装
 */
public interface IndexCallback {
    /**
     * 删除
     */
     void  onDelete(int index);

    /**
     * 移动
     */
    void onMove(int index);

    /**
     * 插入
     */
    void onInsert(int index);
}
