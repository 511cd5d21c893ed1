/*
 * Shows the detail of one place's warning record, which launch passes in: it fills the header with
 * the place name and the count of affected machines, then asks the server for the hardware behind
 * those warnings and lists each machine as a row. initView reads the Intent extras into data and
 * state first, because the header, the adapter and the request all depend on them. state goes
 * unchanged to both the adapter and the request, and a value of 1 also hides the tip view.
 */
package com.evredex.maintaincloud.protect.machine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.widgets.recycleadapter.entity.MultiItemEntity;
import com.evredex.maintaincloud.R;
import com.evredex.weihuyun.libbusniess.adapter.PlaceAbnormalDetailAdapter;
import com.evredex.weihuyun.libbusniess.bean.PlaceAbnormalDetailMachineItem;
import com.evredex.weihuyun.libbusniess.bean.SafeMonitorHardware;
import com.evredex.weihuyun.libbusniess.bean.SafeMonitorHardwareEntity;
import com.evredex.weihuyun.libbusniess.bean.SafeMonitorWarnEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlaceAbnormalDetailActivity extends BaseActivity {

    /**
     * Warning record taken from the "data" extra; requestDetail sends its warn ids and place id,
     * and every list row copies its place id.
     */
    SafeMonitorWarnEntity.Result data;
    int state = 0;

    PlaceAbnormalDetailAdapter adapter;

    @BindView(R.id.tv_place_name)
    TextView tvPlaceName;
    @BindView(R.id.tv_count)
    TextView tvCount;

    @BindView(R.id.list_place)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    /**
     * The record travels as a Serializable extra, matching the getSerializableExtra read in
     * initView; a missing "state" extra is read back as 0.
     */
    public static void launch(Context context, SafeMonitorWarnEntity.Result data, int state) {
        Intent intent = new Intent(context, PlaceAbnormalDetailActivity.class);
        intent.putExtra("data", data);
        intent.putExtra("state", state);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        // The screen expects to be started through launch, because data is dereferenced right
        // after it is read.
        data = (SafeMonitorWarnEntity.Result) getIntent().getSerializableExtra("data");
        state = getIntent().getIntExtra("state", 0);
        title.setText("异常详情");
        tvPlaceName.setText(data.getPlaceName());
        // Locale.getDefault formats the number for the device locale, so a hardware count of 3
        // appears as "3" inside the message.
        tvCount.setText(String.format(Locale.getDefault(), "该场所中%d台机器发现病毒木马", data.getHardwareCnt()));
        if (state == 1) {
            tvTip.setVisibility(View.GONE);
        }
        // The adapter must exist before requestDetail runs, since its success callback calls
        // adapter.setNewData.
        initRecycle();
        requestDetail();
    }

    private void requestDetail() {
        Api.getData(Api.getApiServices(ApiServices.class).getSafeMonitorWarnsByHardware(CurrentUser.getInstance()
                .getUserId(), CurrentUser.getInstance().getToken(), "app", state, data.getWarnIds(), data.getPlaceId()), SafeMonitorHardwareEntity.class, new OnResultListener<SafeMonitorHardwareEntity>() {
            @Override
            public void onSuccess(SafeMonitorHardwareEntity data) {
                super.onSuccess(data);
                List<MultiItemEntity> list = new ArrayList<>();
                // The callback parameter hides the field data, so the place id is read through
                // PlaceAbnormalDetailActivity.this.data; each hardware becomes one row with its
                // own name, warn ids and id, and false as the last flag.
                for (SafeMonitorHardware h : data.getData().getHardwares()) {
                    list.add(new PlaceAbnormalDetailMachineItem(h.getHardwareName(),
                            h.getWarnIds(), PlaceAbnormalDetailActivity.this.data.getPlaceId(), h.getHardwareId(), false));
                }
                adapter.setNewData(list);
            }
        });
    }

    private void initRecycle() {
        //设置LayoutManager，这里使用LinearLayoutManager
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        // getItemAnimator can return null; setting a zero change duration makes row updates appear
        // at once.
        if (mRecyclerView.getItemAnimator() != null) {
            mRecyclerView.getItemAnimator().setChangeDuration(0);
        }
        //创建适配器，并且设置
        adapter = new PlaceAbnormalDetailAdapter(new ArrayList<>(), state);
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_place_abnormal_detail;
    }
}
