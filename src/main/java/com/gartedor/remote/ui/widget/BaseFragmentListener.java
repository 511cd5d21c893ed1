package com.gartedor.remote.ui.widget;

public interface BaseFragmentListener {

    /**
     * 取消
     */
    void dialogCalcel();

    /**
     * 左边确认按钮
     * @param mode
     */
    void leftClick(int mode);

    /**
     * 右边确认按钮
     * @param mode
     */
    void rightClick(int mode);

}
