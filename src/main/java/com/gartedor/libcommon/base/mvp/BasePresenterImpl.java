package com.gartedor.libcommon.base.mvp;

import com.gartedor.libcommon.utils.DialogUtils;

/**
 * Presenter 基类。类型参数不设上界（远控的 Presenter 用 Object）；
 * MVPBaseActivity / MVPLazyFragment 通过反射调用无参构造创建它
 */
public class BasePresenterImpl<V> {

    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public void hideLoading() {
        DialogUtils.getInstance().hideLoading();
    }
}
