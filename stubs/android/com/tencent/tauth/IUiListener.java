/*
 * Stand-in for the QQ open SDK (com.tencent.tauth, not served on Maven Central; a service that is not
 * rebuilt): only the members this app calls.
 */
package com.tencent.tauth;

/**
 * Told how a QQ request ended.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
