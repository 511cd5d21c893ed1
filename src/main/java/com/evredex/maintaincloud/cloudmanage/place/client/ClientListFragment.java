/*
 * Lists the client machines of the place whose id is held in PlaceMainActivity.currentPlaceId, and
 * opens remote sessions or detail views for them. initView creates the ClientAdapter, and initData
 * loads the list into it once. An empty or failed response shows a text placeholder instead of
 * rows. Tapping a row or a row's more button first stores that row in curMachine. The dialog
 * callbacks goDetail and remoteControl then read curMachine, so it must be set before they run.
 */
package com.evredex.maintaincloud.cloudmanage.place.client;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.gartedor.libcommon.base.BaseFragment;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.DensityUtil;
import com.gartedor.libcommon.utils.DialogUtils;
import com.gartedor.libcommon.utils.ToastUtils;
import com.gartedor.libcommon.widgets.RoundRecyclerView;
import com.gartedor.libcommon.widgets.refresh.RecycleViewDivider;
import com.gartedor.remote.R;
import com.gartedor.remote.ui.remote.RemoteControlActivity;
import com.evredex.maintaincloud.cloudmanage.place.PlaceMainActivity;
import com.evredex.maintaincloud.home.activity.ClientSearchActivity;
import com.evredex.weihuyun.libbusniess.adapter.ClientAdapter;
import com.evredex.weihuyun.libbusniess.bean.MachineEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.dialog.ClientBottomDialog;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.evredex.weihuyun.libbusniess.utils.RolePermissionUtil;
import com.evredex.weihuyun.libbusniess.utils.UploadLogUtil;
import com.evredex.whynative.socket.constants.RemoteConstants;

import java.util.ArrayList;

public class ClientListFragment extends BaseFragment implements ClientBottomDialog.OnBottomItemClickListener {
    @BindView(com.evredex.maintaincloud.R.id.recycle_list)
    RoundRecyclerView mRecyclerView;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    ClientAdapter adapter;
    /**
     * Holds the row that was last tapped; it stays null until the first tap.
     */
    MachineEntity.Data curMachine;
    /**
     * Inflated once in initView and reused as the adapter's empty view for both the empty and the
     * failure messages.
     */
    private TextView emptyView;


    @Override
    protected int getLayoutId() {
        return com.evredex.maintaincloud.R.layout.fragment_client_list;
    }

    @Override
    protected void initView() {
        super.initView();
        emptyView = (TextView) View.inflate(_activity, com.evredex.maintaincloud.R.layout.view_empty_tips, null);
        // Passes the list as it is at tap time, which is still empty if the load has not
        // succeeded.
        flSearch.setOnClickListener(v -> ClientSearchActivity.Companion.launch(_activity, adapter.getData()));
        initRecycle();
    }

    private void initRecycle() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(_activity, 0, DensityUtil.dp2px(0.5f), _activity.getColor(com.evredex.maintaincloud.R.color.bg_color_e1)));
        adapter = new ClientAdapter(new ArrayList<>());
        // A plain row tap goes straight to a full-control session and skips the bottom dialog.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            curMachine = (MachineEntity.Data) adapter.getItem(position);
            remoteControl(false);
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == com.evredex.maintaincloud.R.id.iv_more) {
                // The lambda parameter hides the field of the same name, so this.adapter is used;
                // both refer to the adapter this listener is registered on.
                curMachine = (MachineEntity.Data) this.adapter.getItem(position);
                showBottomDialog();
            }
        });
        mRecyclerView.setAdapter(adapter);
    }


    /**
     * The server's success flag decides between filling the list and showing an error. A
     * successful reply with no rows shows a placeholder and leaves the list unchanged.
     */
    private void getPlaceClients() {
        DialogUtils.getInstance().showLoading(getActivity());
        Api.getData(Api.getApiServices(ApiServices.class).getPlaceClients(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", PlaceMainActivity.currentPlaceId), MachineEntity.class,
                new OnResultListener<MachineEntity>() {
                    @Override
                    public void onSuccess(MachineEntity entity) {
                        super.onSuccess(entity);
                        DialogUtils.getInstance().hideLoading();
                        if (entity.isSuccess()) {
                            // A null list and a list of size 0 both count as empty. For example,
                            // data of size 0 shows the placeholder and returns before setList is
                            // called.
                            if (entity.getData() == null || entity.getData().size() < 1) {
                                showEmptyTips("暂无信息");
                                return;
                            }
                            adapter.setList(entity.getData());
                        } else {
                            // The server's message is shown as a toast, and the placeholder then
                            // shows the failure text.
                            ToastUtils.showShortToast(entity.getMsg());
                            showEmptyTips("获取数据失败");
                        }
                    }
                });
    }

    private void showEmptyTips(String msg) {
        // The empty view is attached only on the first call. Later calls only change its text.
        if (!adapter.hasEmptyView()) {
            adapter.setEmptyView(emptyView);
        }
        emptyView.setText(msg);
    }

    @Override
    protected void initData() {
        super.initData();
        getPlaceClients();
    }

    private void showBottomDialog() {
        // This fragment is passed as the listener, so the dialog's choices call goDetail or
        // remoteControl here. The machine's online flag is passed through to the dialog.
        new ClientBottomDialog(curMachine.getMachineDisplayName(), this, curMachine.isOnline()).show(getFragmentManager());
    }

    @Override
    public void goDetail() {
        // Opens the detail screen in client mode (isServer is false), so the name cannot be
        // renamed there. The numeric hardware id is turned into a string by concatenation.
        MachineDetailActivity.launch(getActivity(), PlaceMainActivity.currentPlaceId, curMachine.getHardwareId() + "", false);
    }

    @Override
    public void remoteControl(boolean isReadOnly) {
        // Permission is checked before online state, so a user without permission sees that
        // message even for an offline machine.
        if (!RolePermissionUtil.INSTANCE.hasRemotePermission()) {
            ToastUtils.showShortToast("您暂无远控权限");
            return;
        }
        if (!curMachine.isOnline()) {
            ToastUtils.showShortToast("离线设备无法远程");
            return;
        }
        // This point is reached only after both checks pass, so a rejected attempt neither uploads
        // a log nor opens a session.
        Bundle bundle = new Bundle();
        // remoteType "2" marks a view-only session and "1" a full-control session.
        if (isReadOnly) {
            bundle.putString("remoteType", RemoteConstants.REMOTE_MONITOR);
        } else {
            bundle.putString("remoteType", RemoteConstants.REMOTE_CONTROL);
        }
        //上传远控记录
        UploadLogUtil.addRemoteLog(curMachine.getPlaceId() + "", curMachine.getHardwareId() + "");

        // The session is addressed by the machine's guid, together with the loopback address and
        // PC port constants from RemoteConstants.
        bundle.putString("guid", curMachine.getGuid());
        bundle.putString("ip", RemoteConstants.LOOPBACK_ADDRESS);
        bundle.putInt("localPort", RemoteConstants.PC_PORT);
        bundle.putInt("isHttp", 0);
        bundle.putString("placeId", PlaceMainActivity.currentPlaceId);
        bundle.putString("hardwareId", String.valueOf(curMachine.getHardwareId()));
        RemoteControlActivity.launch(getActivity(), bundle);
    }

}
