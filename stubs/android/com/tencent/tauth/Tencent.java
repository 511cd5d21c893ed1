/*
 * Stand-in for the QQ open SDK (com.tencent.tauth, not served on Maven Central; a service that is not
 * rebuilt): only the members this app calls.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The QQ client entry. No QQ app is installed here, so there is never a session, a login answers
 * at once with an error saying so, and no QQ activity result ever arrives.
 */
public class Tencent {
    /** Error code of a request made when QQ is not installed. */
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return false;
    }

    /** @return 0 when the request was made; the listener hears the error. */
    public int login(Activity activity, String scope, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ not installed",
                    "QQ is not installed; app " + appId + " cannot log in (scope " + scope + ")"));
        }
        return 0;
    }

    /** @return whether the result belonged to a QQ request; none does, as none is ever started. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
