/*
 * Adapts the Tencent IUiListener callbacks to three abstract share outcomes that subclasses
 * implement.
 */
package com.gartedor.libcommon.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public abstract class ShareListener implements IUiListener {

    /**
     * Final, so subclasses can only react through the abstract hooks.
     */
    @Override
    public final void onComplete(Object response) {
        shareSuccess();
    }

    @Override
    public final void onError(UiError e) {
        // A null UiError still counts as a failure, with a fixed message in place of errorDetail.
        String errorMessage = e == null ? "QQ share failed" : e.errorDetail;
        shareFailure(new Exception(errorMessage));
    }

    @Override
    public final void onCancel() {
        shareCancel();
    }


    /**
     * An empty hook that subclasses may override.
     */
    public void shareRequest() {
    }

    public abstract void shareSuccess();

    public abstract void shareFailure(Exception e);

    public abstract void shareCancel();


}
