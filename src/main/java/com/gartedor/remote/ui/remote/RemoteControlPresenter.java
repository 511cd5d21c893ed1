/*
 * Performs the two network requests the connect screen needs and reports the results back to its
 * RemoteControlActivity. One is an HTTP GET to a local endpoint on the opened P2P port, which asks
 * for a router proxy port. The other is an API call that fetches the remote assistant code. Proxy
 * results return through onRouterProxyPortResponse, with -1 for any failure, and assistant-code
 * results through checkPermission or finish.
 */
package com.gartedor.remote.ui.remote;

import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.DialogUtils;
import com.gartedor.libcommon.utils.PreferenceUtil;
import com.gartedor.libcommon.utils.ToastUtils;
import com.gartedor.remote.entity.RemoteNativeParam;
import com.evredex.weihuyun.libbusniess.bean.CommonStringEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

class RemoteControlPresenter {

    RemoteControlActivity view;

    public RemoteControlPresenter(RemoteControlActivity activity) {
        this.view = activity;
    }

    void requestRouterProxyPort(RemoteNativeParam remoteNativeParam, int port) {
        StringBuilder sb = new StringBuilder("http://localhost:");
        // registration is "0" only for company id "6"; every other id, including null, sends "1".
        boolean isWebVersion = "6".equals(remoteNativeParam.getRouterCompanyId());
        String registration = isWebVersion ? "0" : "1";
        String routerUrl = remoteNativeParam.getRouterUrl();
        // A trailing ":0" port is stripped from the router URL before it is added as a parameter.
        if (routerUrl.endsWith(":0")) {
            routerUrl = routerUrl.replace(":0", "");
        }
        sb.append(port).append("/startRouter?").append("router=").append(remoteNativeParam.getRouterCompanyId())
                .append("&url=").append(routerUrl).append("&registration=").append(registration);
        Timber.e("---->" + sb.toString());

        Request request = new Request.Builder()
                .url(sb.toString())
                .get()
                .addHeader("Connection", "close")
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        // enqueue returns at once, and both callbacks run on OkHttp threads, so the activity
        // handles the answer off the UI thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                view.onRouterProxyPortResponse(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String body = response.body().string();
                    Timber.e("response ---> " + body);
                    JSONObject jsonObject = new JSONObject(body);
                    // "code" and "error" must be present or a JSONException leads to -1; their
                    // values are not checked.
                    jsonObject.getInt("code");
                    jsonObject.getString("error");
                    int proxyPort = jsonObject.getInt("proxyPort");
                    view.onRouterProxyPortResponse(proxyPort);
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.onRouterProxyPortResponse(-1);
                }
            }
        });
    }


    /**
     * Shows a loading dialog. On success it stores the code under "assistant_code" and continues
     * with the permission check; a failed result shows the server message and closes the screen.
     */
    public void getRemoteAssistantCode(String placeId, String hardwareId) {
        DialogUtils.getInstance().showLoading(view);
        Api.getData(Api.getApiServices(ApiServices.class).getRemoteAssistantCodeDirect(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", placeId, hardwareId), CommonStringEntity.class, new OnResultListener<CommonStringEntity>() {
            @Override
            public void onSuccess(CommonStringEntity baseBean) {
                super.onSuccess(baseBean);
                DialogUtils.getInstance().hideLoading();
                if (baseBean.isSuccess()) {
                    PreferenceUtil.getInstance().put("assistant_code", baseBean.getData());
                    view.checkPermission();
                } else {
                    ToastUtils.showShortToast(baseBean.getMsg());
                    view.finish();
                }
            }
        });
    }
}
