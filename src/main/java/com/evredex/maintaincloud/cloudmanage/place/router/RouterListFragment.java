/*
 * Shows the routers of the current place in a vertical list and lets the user add, edit, delete or
 * remotely open one. The list is fetched with the user id, the token and
 * PlaceMainActivity.currentPlaceId. initView sets up the RecyclerView and adapter before initData
 * issues the first fetch. Later refreshes, after a delete or on any activity result, call
 * getPlaceRouters again without the loading dialog. Each successful response is stored in
 * routerEntity, and goRemote later reads its guid when it builds the launch bundle for
 * RemoteControlActivity.
 */
package com.evredex.maintaincloud.cloudmanage.place.router;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartedor.libcommon.base.BaseFragment;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.DialogUtils;
import com.gartedor.remote.R;
import com.gartedor.remote.ui.remote.RemoteControlActivity;
import com.evredex.maintaincloud.cloudmanage.place.PlaceMainActivity;
import com.evredex.weihuyun.libbusniess.adapter.RouterAdapter;
import com.evredex.weihuyun.libbusniess.bean.RouterEntity;
import com.evredex.weihuyun.libbusniess.bean.RouterPwdEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.dialog.TwoBtnCenterDialog;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.evredex.whynative.socket.constants.RemoteConstants;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Receives item actions from RouterAdapter and answers each one by opening the edit screen, a
 * confirmation dialog or a remote session.
 */
public class RouterListFragment extends BaseFragment implements RouterAdapter.OnRouterItemClickListener {
    @BindView(com.evredex.maintaincloud.R.id.recycle_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_tips)
    LinearLayout emptyTips;

    RouterAdapter adapter;
    /**
     * Latest successful router response; getPwdText reads its guid, so it must be set before a
     * remote session starts.
     */
    RouterEntity routerEntity;

    @Override
    protected void initView() {
        super.initView();
        initRecycle();
    }

    private void initRecycle() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that data changes do not alter its own size, so updates need no
        // relayout of the list itself.
        mRecyclerView.setHasFixedSize(true);

        //item动画
        DefaultItemAnimator decoration = new DefaultItemAnimator();
        mRecyclerView.setItemAnimator(decoration);

        // Starts empty; getPlaceRouters replaces the data through setNewData once a response
        // arrives.
        adapter = new RouterAdapter(new ArrayList<>(), this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();

        getPlaceRouters(true);
    }

    /**
     * showLoading is true only for the first load from initData. Refreshes pass false, so no
     * dialog appears for them.
     */
    private void getPlaceRouters(boolean showLoading) {
        if (showLoading) {
            DialogUtils.getInstance().showLoading(getActivity());
        }
        Api.getData(Api.getApiServices(ApiServices.class)
                        .getPlaceRouters(
                                CurrentUser.getInstance().getUserId(),
                                CurrentUser.getInstance().getToken(),
                                "app",
                                PlaceMainActivity.currentPlaceId),
                RouterEntity.class, new OnResultListener<RouterEntity>() {
                    @Override
                    public void onSuccess(RouterEntity entity) {
                        super.onSuccess(entity);
                        // Hidden on every reply that reaches onSuccess, even when showLoading was
                        // false.
                        DialogUtils.getInstance().hideLoading();
                        if (entity.isSuccess()) {
                            routerEntity = entity;
                            List<RouterEntity.Router> datas = entity.getData().getRouter();
                            // A null or empty router list shows the empty tips, and so does a
                            // reply that is not a success.
                            if (datas == null || datas.size() < 1) {
                                //路由为空
                                showEmptyTips(true);
                                return;
                            }
                            showEmptyTips(false);

                            // Appends one extra router flagged empty after the real ones. For
                            // example, two routers from the server give the adapter three items,
                            // and the last one has setEmpty(true).
                            RouterEntity.Router router = new RouterEntity.Router();
                            router.setEmpty(true);
                            datas.add(router);
                            adapter.setNewData(datas);

                        } else {
                            showEmptyTips(true);
                        }
                    }
                });
    }

    /**
     * Toggles between the list and the empty tips, so that exactly one of the two is visible.
     */
    private void showEmptyTips(boolean empty) {
        if (!empty) {
            mRecyclerView.setVisibility(View.VISIBLE);
            emptyTips.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            emptyTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tapping the empty layout starts the same add flow as the adapter's addRouter callback.
     */
    @OnClick({com.evredex.maintaincloud.R.id.ll_empty_layout})
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.evredex.maintaincloud.R.id.ll_empty_layout) {
            addRouter();
        }
    }

    @Override
    public void addRouter() {
        // A null router, unlike the item that editRouter passes, opens UpdateRouterActivity with
        // no router given.
        UpdateRouterActivity.launch(getActivity(), this, null);
    }

    @Override
    public void editRouter(RouterEntity.Router item) {
        UpdateRouterActivity.launch(getActivity(), this, item);
    }

    @Override
    public void delRouter(RouterEntity.Router item) {
        // Only the right button sends the delete request; the left button's callback does nothing.
        new TwoBtnCenterDialog(201,
                new TwoBtnCenterDialog.TwoBtnClickListener() {
            @Override
            public void onLeftBtnClick() {
            }

            @Override
            public void onRightBtnClick() {
                delRouterReq(item);
            }
        }).show(getHoldingActivity().getSupportFragmentManager());
    }

    @Override
    public void goRemote(RouterEntity.Router item) {
        getPwdText(item);
    }

    //请求路由器密码
    private void getPwdText(RouterEntity.Router curRouter) {
        Api.getData(Api.getApiServices(ApiServices.class)
                        .getRouterPwd(
                                CurrentUser.getInstance().getUserId(),
                                CurrentUser.getInstance().getToken(),
                                "app",
                                PlaceMainActivity.currentPlaceId,
                                curRouter.getRouterId()),
                RouterPwdEntity.class, new OnResultListener<RouterPwdEntity>() {
                    @Override
                    public void onSuccess(RouterPwdEntity entity) {
                        super.onSuccess(entity);
                        String routerInfo = "";
                        if (entity.isSuccess()) {
                            // Builds a single-quoted, JSON-like string. For example, router id r1,
                            // account admin, password pw and license L give
                            // {id:'r1',name:'admin',pwd:'pw',authorizeCode:'L'}.
                            routerInfo = String.format("{id:'%s',name:'%s',pwd:'%s',authorizeCode:'%s'}"
                                    , curRouter.getRouterId(), entity.getData().getAccount(), entity.getData().getPasswd(), entity.getData().getLicense());
                        }

                        Bundle bundle = new Bundle();
                        String id = routerEntity.getData().getGuid();
                        String ip = curRouter.getIp();
                        bundle.putString("guid", id);
                        // The ip key gets RemoteConstants.LOOPBACK_ADDRESS and the localPort key
                        // gets ROUTER_PORT. The router's own ip and port are passed only inside
                        // routerUrl.
                        bundle.putString("ip", RemoteConstants.LOOPBACK_ADDRESS);
                        bundle.putInt("localPort", RemoteConstants.ROUTER_PORT);
                        bundle.putString("remoteType", RemoteConstants.REMOTE_CONTROL);
                        bundle.putString("routerPath", curRouter.getRouterPath());
                        bundle.putString("routerCompanyId", curRouter.getRouterCompanyId());
                        bundle.putString("routerUrl", (curRouter.isHttps() ? "https://" : "http://") + curRouter.getIp() + ":" + curRouter.getPort());
                        bundle.putInt("isHttp", 1);
                        bundle.putString("routerInfo", routerInfo);
                        Timber.e( "router guid---->" + id);
                        Timber.e( "router ip---->" + ip);
                        RemoteControlActivity.launch(getActivity(), bundle);
                    }
                });
    }

    //删除路由器
    private void delRouterReq(RouterEntity.Router router) {
        // Shows the loading dialog, sends the delete request for this router and hides the dialog
        // when a reply arrives.
        DialogUtils.getInstance().showLoading(getActivity());
        Api.getData(Api.getApiServices(ApiServices.class)
                        .delRouter(
                                CurrentUser.getInstance().getUserId(),
                                CurrentUser.getInstance().getToken(),
                                "app",
                                PlaceMainActivity.currentPlaceId,
                                router.getRouterId()),
                BaseModel.class, new OnResultListener<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel entity) {
                        super.onSuccess(entity);
                        DialogUtils.getInstance().hideLoading();
                        if (entity.isSuccess()) {
                            // After a successful delete, the list reloads without the loading
                            // dialog. A reply that is not a success leaves the list as it was.
                            getPlaceRouters(false);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads for every returning result, whatever its requestCode or resultCode, so changes
        // made in UpdateRouterActivity appear in the list.
        getPlaceRouters(false);
    }

    @Override
    protected int getLayoutId() {
        return com.evredex.maintaincloud.R.layout.fragment_router_list;
    }
}
