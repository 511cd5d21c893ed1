/*
 * Shows the hardware details of one machine in a server or a client variant, chosen by the
 * isServer extra. launch passes the place id, the hardware id and the flag. initView sets the
 * title and prepares the disk and network card lists, then initData reads the ids and requests the
 * details. A successful reply fills the text fields and both adapters and shows the content
 * layout; a failed reply hides the content behind the empty tip. In the server variant, tapping
 * the name opens ChangeMachineNameActivity, and any return from another activity reloads the
 * details.
 */
package com.evredex.maintaincloud.cloudmanage.place.client;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.DialogUtils;
import com.evredex.maintaincloud.R;
import com.evredex.weihuyun.libbusniess.adapter.DiskAdapter;
import com.evredex.weihuyun.libbusniess.adapter.NetCardAdapter;
import com.evredex.weihuyun.libbusniess.bean.MachineDetailEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

import java.util.ArrayList;

public class MachineDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.recycle_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.recycle_netcard)
    RecyclerView mNetCardRecyclerView;
    @BindView(R.id.empty_tips)
    TextView emptyTips;
    @BindView(R.id.ll_all_layout)
    LinearLayout allLayout;
    @BindView(R.id.tv_name)
    TextView pcName;
    @BindView(R.id.tv_time)
    TextView time;
    @BindView(R.id.tv_ip)
    TextView pcIp;
    @BindView(R.id.tv_sub_name)
    TextView subName;
    @BindView(R.id.tv_os)
    TextView os;
    @BindView(R.id.tv_cpu)
    TextView cpu;
    @BindView(R.id.tv_board)
    TextView board;
    @BindView(R.id.tv_xianka)
    TextView xianka;
    @BindView(R.id.tv_memory)
    TextView memory;
    @BindView(R.id.tv_disk)
    TextView disk;
    /**
     * Both adapters are created empty in initRecycle and are filled by each detail load.
     */
    DiskAdapter diskAdapter;
    NetCardAdapter netCardAdapter;
    /**
     * Set once from the intent; it decides the title, the name's drawables and whether tapping the
     * name opens renaming.
     */
    private boolean isServer;
    private String mPlaceId;

    private String mHardwareId;

    /**
     * Uses a plain startActivity, so the caller gets no result back.
     */
    public static void launch(Context context, String placeId, String hardwareId, boolean isServer) {
        Intent intent = new Intent(context, MachineDetailActivity.class);
        intent.putExtra("placeId", placeId);
        intent.putExtra("hardwareId", hardwareId);
        intent.putExtra("isServer", isServer);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_machine_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        // Defaults to client mode when the extra is absent.
        isServer = getIntent().getBooleanExtra("isServer", false);
        if (isServer) {
            title.setText("服务器详情");
        } else {
            title.setText("客户机详情");
            // In client mode the name's compound drawables are cleared, and onClick also ignores
            // taps on the name.
            pcName.setCompoundDrawables(null, null, null, null);
        }
        initRecycle();
    }

    @Override
    protected void initData() {
        super.initData();
        // The ids are kept in fields because getHardwareDetail uses them again on every reload
        // triggered from onActivityResult.
        mPlaceId = getIntent().getStringExtra("placeId");
        mHardwareId = getIntent().getStringExtra("hardwareId");
        getHardwareDetail();
    }

    private void getHardwareDetail() {
        DialogUtils.getInstance().showLoading(this);
        Api.getData(Api.getApiServices(ApiServices.class).getHardwareDetail(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", mPlaceId, mHardwareId)
                , MachineDetailEntity.class
                , new OnResultListener<MachineDetailEntity>() {
                    @Override
                    public void onSuccess(MachineDetailEntity entity) {
                        super.onSuccess(entity);
                        DialogUtils.getInstance().hideLoading();
                        // On success the content is filled and the empty tip is hidden; on failure
                        // only the tip is shown. Both calls pass an empty message.
                        if (entity.isSuccess()) {
                            displayMachineDetail(entity.getData());
                            showEmptyTips(false, "");
                        } else {
                            showEmptyTips(true, "");
                        }
                    }
                });
    }

    /**
     * Requires data and its board info list to be non-null, since both are used directly. Each
     * text field gets the server's string as it is.
     */
    private void displayMachineDetail(MachineDetailEntity.Data data) {
        pcName.setText(data.getHardwareName());
        subName.setText(data.getPcName());
        pcIp.setText(data.getIp());
        os.setText(data.getOs());
        cpu.setText(data.getCpuInfoString());
        // Only the first board entry is shown; an empty list leaves the board text blank.
        if (data.getBoardInfoList().isEmpty()) {
            board.setText("");
        } else {
            MachineDetailEntity.BoardInfo boardInfo = data.getBoardInfoList().get(0);
            board.setText(boardInfo.getMainbord_name());
        }
        xianka.setText(data.getDisplayCardStr());
        memory.setText(data.getMemorySizeStr());
        disk.setText(data.getDiskStr());
        diskAdapter.setNewData(data.getDiskInfoList());
        netCardAdapter.setNewData(data.getNetCardInfoList());
    }

    /**
     * visible refers to the empty tip. false shows the content layout and clears the tip; true
     * hides the content and shows only the tip with msg.
     */
    private void showEmptyTips(boolean visible, String msg) {
        if (!visible) {
            allLayout.setVisibility(View.VISIBLE);
            emptyTips.setVisibility(View.GONE);
            emptyTips.setText("");
            return;
        }
        allLayout.setVisibility(View.GONE);
        emptyTips.setVisibility(View.VISIBLE);
        emptyTips.setText(msg);
    }

    /**
     * Two separate vertical lists, one for disks and one for network cards. Each needs its own
     * LayoutManager, because a RecyclerView does not accept a manager already attached to another
     * one.
     */
    private void initRecycle() {
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        diskAdapter = new DiskAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(diskAdapter);

        LinearLayoutManager manager1 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mNetCardRecyclerView.setLayoutManager(manager1);
        mNetCardRecyclerView.setHasFixedSize(true);
        mNetCardRecyclerView.setItemAnimator(new DefaultItemAnimator());
        netCardAdapter = new NetCardAdapter(new ArrayList<>());
        mNetCardRecyclerView.setAdapter(netCardAdapter);
    }

    @OnClick({R.id.iv_back, R.id.tv_name})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_name:
                if (isServer) {
                    // Passes the name as it is currently shown. launch uses request code 100, but
                    // onActivityResult below does not check it.
                    ChangeMachineNameActivity.launch(this, mHardwareId, pcName.getText().toString());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getHardwareDetail();
    }
}
