package com.gartedor.libcommon.widgets;

import android.content.Context;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * DialogFragment基类：子类自己创建视图（onCreateView中赋给mView）或dialog（onCreateDialog）。
 */
public class BaseFragmentDialog extends DialogFragment {

    protected Context mContext;
    protected View mView;
    protected OnCallback mOnCallback;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * 在mView中查找控件，mView为空时返回null
     */
    public View findViewById(@IdRes int id) {
        return mView == null ? null : mView.findViewById(id);
    }

    public void setOnCallback(OnCallback callback) {
        mOnCallback = callback;
    }

    public void show(FragmentManager manager) {
        if (mOnCallback != null) {
            mOnCallback.onShowing();
        }
        show(manager, getClass().getSimpleName());
    }

    public void show(FragmentActivity activity) {
        show(activity.getSupportFragmentManager());
    }

    public interface OnCallback {
        void onShowing();
    }
}
