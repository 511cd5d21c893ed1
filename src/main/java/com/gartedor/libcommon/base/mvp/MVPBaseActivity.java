/*
 * Activity base that builds its presenter by reflection from its second generic type argument,
 * attaches itself as the view in onCreate, then runs initMvpData, and detaches the presenter in
 * onDestroy. A subclass must extend this class directly with concrete type arguments so the
 * generic superclass can be read. It also inflates an empty-state view for a RecyclerView.
 */
package com.gartedor.libcommon.base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartedor.libcommon.R;
import com.gartedor.libcommon.base.BaseActivity;

import java.lang.reflect.ParameterizedType;

import timber.log.Timber;

public abstract class MVPBaseActivity<V extends BaseView, T extends BasePresenterImpl<V>>
        extends BaseActivity
        implements BaseView {

    public T mPresenter;

    public View mNotDataView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //view与presenter建立关系
        mPresenter = (T) getInstance(this, 1);
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        //直接加载数据
        initMvpData();

    }

    protected void initMvpData() {
        //do nothing
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * 根据泛型反射得到相关信息
     */
    public <T> T getInstance(Object o, int i) {
        T t = null;
        try {
            // Only the direct superclass is read; if it is not parameterized, the cast throws
            // ClassCastException, which is caught, and null is returned.
            ParameterizedType type = (ParameterizedType) o.getClass().getGenericSuperclass();
            if (type != null) {
                type.getActualTypeArguments();
                t = ((Class<T>) type.getActualTypeArguments()[i]).newInstance();
            }
            if (t == null) {
                Timber.e("reflect new instance failed！！！bbb");
            }
        } catch (InstantiationException e) {
            Timber.e(e.getClass().getSimpleName() + "bbb--" + e.getLocalizedMessage());
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            Timber.e(e.getClass().getSimpleName() + "bbb--" + e.getLocalizedMessage());
            e.printStackTrace();
        } catch (ClassCastException e) {
            Timber.e(e.getClass().getSimpleName() + "bbb--" + e.getLocalizedMessage());
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 初始化空页面
     */
    public void initEmptyView(RecyclerView rv) {
        // Uses the parent only for layout params and does not attach the view; setEmptyTips reads
        // mNotDataView, so this must run first.
        mNotDataView = getLayoutInflater().inflate(R.layout.common_view_empty, (ViewGroup) rv.getParent(), false);
    }

    public void setEmptyTips(String tips) {
        ((TextView) mNotDataView.findViewById(R.id.tip)).setText(tips);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
