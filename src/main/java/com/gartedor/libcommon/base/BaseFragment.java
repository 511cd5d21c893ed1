package com.gartedor.libcommon.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.gartedor.libcommon.model.EventMessage;
import com.gartedor.libcommon.utils.EventUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

/**
 * Fragment 基类：onCreateView 加载 getLayoutId，onViewCreated 绑定控件后依次 initView → initData，
 * 视图建好后才注册 EventBus（粘性事件会立刻回调，回调里可用 requireView）
 */
public abstract class BaseFragment extends Fragment {

    protected AppCompatActivity _activity;

    protected Handler _handler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        _activity = (AppCompatActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
        initData();
        if (isRegisteredEventBus()) {
            EventUtils.register(this);
        }
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * 是否注册 EventBus，默认不注册
     */
    protected boolean isRegisteredEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage<?> message) {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveStickyEvent(EventMessage<?> event) {
    }

    public AppCompatActivity getHoldingActivity() {
        return _activity;
    }

    @Override
    public void onDestroyView() {
        EventUtils.unregister(this);
        _handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
