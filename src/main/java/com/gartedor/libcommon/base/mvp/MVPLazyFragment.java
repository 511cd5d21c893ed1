/*
 * Fragment base that creates its presenter by reflection in onCreate and defers data loading until
 * the fragment is both prepared and visible. onActivityCreated sets isPrepared and onHiddenChanged
 * toggles isVisible; each then calls lazyLoad, which runs initMvpData only when both flags are
 * true and no load has happened yet. The presenter is detached in onDestroy.
 */
package com.gartedor.libcommon.base.mvp;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.gartedor.libcommon.base.BaseFragment;

import java.lang.reflect.ParameterizedType;

import timber.log.Timber;

public abstract class MVPLazyFragment<V extends BaseView, T extends BasePresenterImpl<V>>
        extends BaseFragment
        implements BaseView {

    protected boolean isVisible;

    private boolean isPrepared;

    /**
     * Cleared after the first load, so initMvpData runs at most once per fragment instance.
     */
    private boolean isFirst = true;

    public T mPresenter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    /**
     * 界面不可见时
     */
    protected void onInvisible() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Timber.e("onHiddenChanged 界面可见");
            isVisible = true;
            // Showing the fragment can start the first load if onActivityCreated has already set
            // isPrepared.
            lazyLoad();
        } else {
            Timber.e("onHiddenChanged 界面不可见！");
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //view与presenter建立关系
        mPresenter = getInstance(this, 1);
        mPresenter.attachView((V) this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Timber.e ("onActivityCreated 界面准备完成");
        isPrepared = true;
        lazyLoad();
    }


    /**
     * 根据泛型反射得到相关信息
     */
    public <T> T getInstance(Object o, int i) {
        Class<T> clazz;
        try {
            // Index 1 selects T from the direct generic superclass; any caught exception is
            // printed and null is returned.
            clazz = ((Class<T>) ((ParameterizedType) (o.getClass().getGenericSuperclass())).getActualTypeArguments()[i]);
            return clazz.newInstance();
        } catch (Fragment.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 懒加载数据
     */
    protected void lazyLoad() {
        // Example: prepared true, visible false only logs the flags; a later
        // onHiddenChanged(false) makes visible true and loads.
        if (isPrepared && isVisible && isFirst) {
            Timber.e( "开始懒加载数据");
            initMvpData();
            isFirst = false;
        }else {
            Timber.e( "isPrepared:"+isPrepared +", isVisible:"+isVisible+", isFirst:"+isFirst);
        }
    }

    protected void initMvpData() {
        //do nothing
    }

}
