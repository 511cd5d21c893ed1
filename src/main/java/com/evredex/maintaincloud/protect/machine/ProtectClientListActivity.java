/*
 * Lists the infected client machines of one place, using the place name, warn ids, place id and
 * state carried by the starting Intent. initView sets up the list's layout, divider and animator
 * first, and then getData shows the place name and sends the request. The adapter is created and
 * attached only when a reply contains at least one client; the header then gets the server's total
 * text after the name.
 */
package com.evredex.maintaincloud.protect.machine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.evredex.maintaincloud.R;
import com.evredex.weihuyun.libbusniess.adapter.ProtectClientAdapter;
import com.evredex.weihuyun.libbusniess.bean.ProtectClientEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

public class ProtectClientListActivity extends BaseActivity  {

    /**
     * Stays null until a reply with clients arrives, and the list has no adapter before then.
     */
    ProtectClientAdapter adapter;
    @BindView(R.id.list_client)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.clientsInfo)
    TextView clientsInfo;
    /**
     * Read from the "state" extra, with 0 as the default, and sent with the request.
     */
    int state=0;


    @Override
    protected void initView() {
        super.initView();
        title.setText("中病毒客户机列表");
        initRecycle();
        getData();
    }

    private void getData() {
        // The name is shown at once, before any reply arrives, and is also sent as a request
        // parameter.
        String name=getIntent().getStringExtra("placeName");
        state=getIntent().getIntExtra("state",0);
        clientsInfo.setText(name);
        Api.getData(Api.getApiServices(ApiServices.class).getSafeMonitorWarnClientList(CurrentUser.getInstance()
                        .getUserId(), CurrentUser.getInstance().getToken(), "app", getIntent().getStringExtra("warnIds"), name, getIntent().getStringExtra("placeId"), state),
                ProtectClientEntity.class,
                new OnResultListener<ProtectClientEntity>() {
                    @Override
                    public void onSuccess(ProtectClientEntity data) {
                        super.onSuccess(data);
                        // getData is checked for null before getClients is called. A missing or
                        // empty client list leaves the screen as it is, showing only the place
                        // name.
                        if (data.getData() != null && data.getData().getClients().size() > 0) {
                            findViewById(R.id.iv_top_line).setVisibility(View.VISIBLE);
                            adapter = new ProtectClientAdapter(data.getData().getClients());
                            mRecyclerView.setAdapter(adapter);
                            // The total text is appended straight after the name, with no
                            // separator added.
                            clientsInfo.setText(name +data.getData().getTotalStr());
                        }
                    }

                });

    }

    private void initRecycle() {
        //设置LayoutManager，这里使用LinearLayoutManager
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        //设置固定大小
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        //设置Item增加、移除动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_protect_client_list;
    }

}
