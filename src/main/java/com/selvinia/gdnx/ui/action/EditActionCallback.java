package com.selvinia.gdnx.ui.action;

/**
 * Edit事件回调函数封装
 */
public interface EditActionCallback {

    /**
     * 复制
     */
    void copy();

    /**
     * 全选
     */
    void onSelectAll();

    /**
     * 粘贴
     */
    void onPaste();

    /**
     * 撤销
     */
    void onUndo();

    /**
     *剪切
     */
    void onCut();

    /**
     *删除
     */
    void onDelete();
}
