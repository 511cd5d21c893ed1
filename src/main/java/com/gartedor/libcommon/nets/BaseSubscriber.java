package com.gartedor.libcommon.nets;

import rx.Subscriber;

/**
 * 请求订阅者：使用方只需实现 onNext 与 onError
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }
}
