/*
 * Builds Retrofit service interfaces and runs request Observables, turning their string result
 * into listener callbacks. getData hands the subscription to a shared thread pool, and
 * RtClient.request performs it on the io scheduler and delivers on the main thread. With no model
 * class the raw string is passed on; otherwise Gson parses it, code 10001 routes to login, and a
 * parse failure falls back to reading a plain BaseModel to report its message.
 */
package com.gartedor.libcommon.nets;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.gartedor.libcommon.base.ViewManager;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.model.UserState;
import com.gartedor.libcommon.model.UserStateManager;
import com.gartedor.libcommon.thread.CommonThreadFactory;
import com.gartedor.libcommon.utils.DialogUtils;
import com.gartedor.libcommon.utils.StringUtils;

import rx.Observable;

import timber.log.Timber;

public class Api {

    /**
     * 生成Api
     */
    public static <T> T getApiServices(final Class<T> clazz) {
        // Always uses the cookie-enabled shared Retrofit instance.
        return RtClient.create(true, clazz);
    }

    /**
     * 发送请求
     * @param obs RtClient.getApiServices().getxxx(params...)
     * @param baseModelClazz 返回数据的解析类型，为空时直接返回字符串
     */
    public static <T extends BaseModel> void getData(final Observable obs, final Class<T> baseModelClazz, final OnResultListener mOnResultListener) {
        // Only the subscribe call runs on the pool thread; the callbacks below arrive on the main
        // thread.
        CommonThreadFactory.getSingletonThreadPool().execute(()-> {

            RtClient.request(obs, new BaseSubscriber<String>() {
                @Override
                public void onError(Throwable e) {
                    mOnResultListener.onError("阿噢~找不到服务啦！");
                    Timber.e("RtClient.request onError e:" + e.getMessage());
                    DialogUtils.getInstance().hideLoading();
                }

                @Override
                public void onNext(String result) {
                    // An empty result is reported through onError, whose base version also hides
                    // the loading dialog.
                    if (StringUtils.isEmpty(result)) {
                        Timber.e("result 为空");
                        mOnResultListener.onError("没有相关数据");
                        return;
                    }
                    try {
                        /**
                         * 若传过来的类型为空
                         */
                        if (baseModelClazz == null) {
                            mOnResultListener.onSuccess(result);
                            return;
                        }

                        BaseModel bm = new Gson().fromJson(result, baseModelClazz);
                        // 10001：需要登录，跳转到登录页面
                        if (bm.getCode() == 10001) {
                            // No listener callback is made on this path.
                            ViewManager.getInstance().goLoginByReflect();
                        } else {
                            // The result is parsed a second time for the callback, and after
                            // onSuccess returns the user state is reset to UNKNOW.
                            mOnResultListener.onSuccess(new Gson().fromJson(result, baseModelClazz));
                            UserStateManager.curUserState = UserState.UNKNOW;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            // Any exception above, including one thrown by a listener callback,
                            // ends here; a BaseModel with a non-empty message goes to onFailed,
                            // anything else to onError.
                            BaseModel baseModel = new Gson().fromJson(result, BaseModel.class);
                            if (baseModel != null && !TextUtils.isEmpty(baseModel.getMessage())) {
                                mOnResultListener.onFailed(baseModel);
                            } else {
                                mOnResultListener.onError("接口异常~");
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            mOnResultListener.onError("接口异常~");
                        }
                    }

                }
            });

        });

    }


}
