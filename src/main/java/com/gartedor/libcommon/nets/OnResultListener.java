/*
 * Callback base for Api.getData; every default hides the loading dialog, and onError also shows
 * errStr as a short toast. Raw calls pick onSuccess(String) for unparsed text and onSuccess(T) for
 * parsed models.
 */
package com.gartedor.libcommon.nets;

import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.utils.DialogUtils;
import com.gartedor.libcommon.utils.ToastUtils;

public class OnResultListener<T> {


    public void onSuccess(T bean) {
        DialogUtils.getInstance().hideLoading();
    }

    public void onFailed(BaseModel bean) {
        DialogUtils.getInstance().hideLoading();
    }

    public void onSuccess(String result) {
        DialogUtils.getInstance().hideLoading();
    }

    public void onError(String errStr){
        ToastUtils.showShortToast(errStr);
        DialogUtils.getInstance().hideLoading();
    }


}
