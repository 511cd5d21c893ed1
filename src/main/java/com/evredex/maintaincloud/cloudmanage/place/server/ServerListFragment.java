package com.evredex.maintaincloud.cloudmanage.place.server;

import android.os.Bundle;
import android.view.View;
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
import com.gartedor.remote.ui.remote.RemoteControlActivity;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.cloudapp.cloudtask.TaskListActivity;
import com.evredex.maintaincloud.cloudmanage.place.PlaceMainActivity;
import com.evredex.maintaincloud.cloudmanage.place.client.MachineDetailActivity;
import com.evredex.weihuyun.libbusniess.adapter.ServerAdapter;
import com.evredex.weihuyun.libbusniess.bean.CommonStringEntity;
import com.evredex.weihuyun.libbusniess.bean.MachineEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.dialog.ServerBottomDialog;
import com.evredex.weihuyun.libbusniess.dialog.ShareBottomDialog;
import com.evredex.weihuyun.libbusniess.dialog.TwoBtnCenterDialog;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.evredex.weihuyun.libbusniess.utils.RolePermissionUtil;
import com.evredex.weihuyun.libbusniess.utils.UploadLogUtil;
import com.evredex.whynative.socket.OkHttpWs;
import com.evredex.whynative.socket.P2pMessenger;
import com.evredex.whynative.socket.constants.MachineCmdType;
import com.evredex.whynative.socket.constants.RemoteConstants;

import java.util.ArrayList;

/**
 * Lists the servers of PlaceMainActivity.currentPlaceId. It also receives the bottom dialog's
 * callbacks, which act on curMachine: detail, remote control, invite help, restart, shut down and
 * cloud task.
 */
public class ServerListFragment extends BaseFragment implements ServerBottomDialog.OnBottomItemClickListener {
    @BindView(R.id.recycle_list)
    RoundRecyclerView mRecyclerView;
    ServerAdapter adapter;
    MachineEntity.Data curMachine;
    private TextView emptyView;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_server_list;
    }

    @Override
    protected void initView() {
        super.initView();
        emptyView = (TextView) View.inflate(_activity, R.layout.view_empty_tips, null);
        initRecycle();
    }

    private void initRecycle() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(_activity, 0, DensityUtil.dp2px(0.5f), _activity.getColor(R.color.bg_color_e1)));
        adapter = new ServerAdapter(new ArrayList<>());
        adapter.setOnItemClickListener((adapter, view, position) -> {
            curMachine = (MachineEntity.Data) adapter.getItem(position);
            remoteControl();
        });
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_more) {
                curMachine = (MachineEntity.Data) this.adapter.getItem(position);
                showBottomDialog();
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void getPlaceServers() {
        DialogUtils.getInstance().showLoading(getActivity());
        Api.getData(Api.getApiServices(ApiServices.class).getPlaceServers(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", PlaceMainActivity.currentPlaceId), MachineEntity.class,
                new OnResultListener<MachineEntity>() {
                    @Override
                    public void onSuccess(MachineEntity entity) {
                        super.onSuccess(entity);
                        DialogUtils.getInstance().hideLoading();
                        if (entity.isSuccess()) {
                            if (entity.getData() == null || entity.getData().size() < 1) {
                                showEmptyTips("暂无信息");
                                return;
                            }
                            adapter.setList(entity.getData());
                        } else {
                            ToastUtils.showShortToast(entity.getMsg());
                            showEmptyTips("获取数据失败");
                        }
                    }
                });
    }

    private void showEmptyTips(String msg) {
        if (!adapter.hasEmptyView()) {
            adapter.setEmptyView(emptyView);
        }
        emptyView.setText(msg);
    }

    @Override
    protected void initData() {
        super.initData();
        getPlaceServers();
    }

    private void showBottomDialog() {
        // The online flag decides whether the running-only actions are offered.
        new ServerBottomDialog(curMachine.getMachineDisplayName(), curMachine.getHardwareId() + "", this, curMachine.isOnline()).show(getFragmentManager());
    }

    @Override
    public void goDetail() {
        // isServer is true, so the detail screen lets the name be renamed.
        MachineDetailActivity.launch(getActivity(), PlaceMainActivity.currentPlaceId, curMachine.getHardwareId() + "", true);
    }

    @Override
    public void remoteControl() {
        if (!RolePermissionUtil.INSTANCE.hasRemotePermission()) {
            ToastUtils.showShortToast("您暂无远控权限");
            return;
        }
        if (!curMachine.isOnline()) {
            ToastUtils.showShortToast("离线设备无法远程");
            return;
        }
        Bundle bundle = new Bundle();
        // "1" is a controlling session; "2" would be watch-only.
        bundle.putString("remoteType", RemoteConstants.REMOTE_CONTROL);
        //上传远控记录
        UploadLogUtil.addRemoteLog(curMachine.getPlaceId() + "", curMachine.getHardwareId() + "");

        bundle.putString("guid", curMachine.getGuid());
        bundle.putString("ip", RemoteConstants.LOOPBACK_ADDRESS);
        bundle.putInt("localPort", RemoteConstants.PC_PORT);
        bundle.putInt("isHttp", 0);
        bundle.putString("placeId", PlaceMainActivity.currentPlaceId);
        bundle.putString("hardwareId", String.valueOf(curMachine.getHardwareId()));
        RemoteControlActivity.launch(getActivity(), bundle);
    }

    /**
     * Fetches a remote-assistance code for the server and shares it: the link opens SchemeActivity,
     * which reads its code parameter.
     */
    @Override
    public void askHelp(String hardwareId) {
        DialogUtils.getInstance().showLoading(getActivity());
        Api.getData(Api.getApiServices(ApiServices.class).getRemoteAssistantCodeDirect(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", PlaceMainActivity.currentPlaceId, hardwareId), CommonStringEntity.class,
                new OnResultListener<CommonStringEntity>() {
                    @Override
                    public void onSuccess(CommonStringEntity entity) {
                        super.onSuccess(entity);
                        DialogUtils.getInstance().hideLoading();
                        if (entity.isSuccess() && entity.getData() != null) {
                            String code = entity.getData();
                            String url = "weihuyun://help?code=" + code;
                            new ShareBottomDialog()
                                    .setNameAndUrl(CurrentUser.getInstance().getRealName(), url)
                                    .setCode(code)
                                    .setCopyUrl(url)
                                    .show(getFragmentManager());
                        } else {
                            ToastUtils.showShortToast(entity.getMsg());
                        }
                    }
                });
    }

    @Override
    public void restart() {
        new TwoBtnCenterDialog(502, new TwoBtnCenterDialog.TwoBtnClickListener() {
            @Override
            public void onLeftBtnClick() {
            }

            @Override
            public void onRightBtnClick() {
                sendCmd(MachineCmdType.EReboot, "重启指令已发送");
            }
        }).show(getHoldingActivity().getSupportFragmentManager());
    }

    @Override
    public void shutDown() {
        new TwoBtnCenterDialog(501, new TwoBtnCenterDialog.TwoBtnClickListener() {
            @Override
            public void onLeftBtnClick() {
            }

            @Override
            public void onRightBtnClick() {
                sendCmd(MachineCmdType.EShutDown, "关机指令已发送");
            }
        }).show(getHoldingActivity().getSupportFragmentManager());
    }

    /**
     * Sends a reboot or shutdown to the gateway for curMachine. The callbacks come from the socket
     * thread, so the UI work is posted to the main thread; a missing answer ends in OkHttpWs's
     * timeout, which hides the loading dialog itself.
     */
    private void sendCmd(int cmdType, String successTips) {
        DialogUtils.getInstance().showLoading(getActivity());
        OkHttpWs.getInstance().request(cmdType, new P2pMessenger(curMachine.getPlaceId(), curMachine.getGuid()) {
            @Override
            public void onSuccess() {
                _handler.post(() -> {
                    DialogUtils.getInstance().hideLoading();
                    ToastUtils.showShortToast(successTips);
                });
            }

            @Override
            public void onFailed(String msg) {
                _handler.post(() -> {
                    DialogUtils.getInstance().hideLoading();
                    ToastUtils.showShortToast("请求失败，请重试");
                });
            }
        });
    }

    @Override
    public void goTask() {
        TaskListActivity.Companion.launch(getActivity(), PlaceMainActivity.currentPlaceId);
    }

}
