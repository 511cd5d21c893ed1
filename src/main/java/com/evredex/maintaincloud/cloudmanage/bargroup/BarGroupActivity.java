/*
 * Shows the user's place groups in a list and lets them open, delete, create or search groups.
 * Each onResume reloads the whole list from the server, relying on the adapter created in
 * initRecycle. Row taps open SetGroupActivity with that row's group, and the header's right button
 * opens it with null for a new group. A delete tap closes the row's swipe menu and calls the
 * server, and the row is removed only when the server reports success.
 */
package com.evredex.maintaincloud.cloudmanage.bargroup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.DensityUtil;
import com.gartedor.libcommon.utils.DialogUtils;
import com.gartedor.libcommon.widgets.refresh.RecycleViewDivider;
import com.gartedor.remote.R;
import com.evredex.weihuyun.libbusniess.adapter.BarGroupAdapter;
import com.evredex.weihuyun.libbusniess.bean.PlaceGroupEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

import java.util.ArrayList;

/**
 * 分组管理
 */
public class BarGroupActivity extends BaseActivity {

    @BindView(com.evredex.maintaincloud.R.id.tv_title)
    TextView title;
    @BindView(com.evredex.weihuyun.R.id.tv_right)
    TextView right;
    @BindView(R.id.empty_tips)
    TextView emptyTips;
    @BindView(com.evredex.maintaincloud.R.id.recycle_list)
    RecyclerView recyclerView;

    /**
     * Row whose delete button was tapped last; delPlaceGroup reads its group id, so it must be set
     * before that call.
     */
    PlaceGroupEntity.Data curClickItem;
    BarGroupAdapter barGroupAdapter;

    @Override
    protected void initView() {
        super.initView();
        title.setText("分组管理");
        right.setText("新增");
        right.setVisibility(View.VISIBLE);
        initRecycle();
    }

    private void delPlaceGroup(final int position) {
        DialogUtils.getInstance().showLoading(this);
        // The position is the one captured at tap time; the row is removed only after a successful
        // reply, and the list is not refetched afterwards.
        Api.getData(Api.getApiServices(ApiServices.class).delPlaceGroup(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", curClickItem.getPlaceGroupId()),
                BaseModel.class, new OnResultListener<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel entity) {
                        super.onSuccess(entity);
                        DialogUtils.getInstance().hideLoading();
                        if (entity.isSuccess()) {
                            barGroupAdapter.removeAt(position);
                        }
                    }
                });
    }

    private void initRecycle() {
        LinearLayoutManager layout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layout);
        // Adds a 0.5dp divider between rows, converted to pixels for the screen density.
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, DensityUtil.dp2px(0.5f), getColor(com.evredex.maintaincloud.R.color.bg_color_e1)));
        // Starts empty; rows arrive from getAllPlaceGroup via setNewData.
        barGroupAdapter = new BarGroupAdapter(new ArrayList<PlaceGroupEntity.Data>());
        barGroupAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            //删除
            if (view.getId() == com.evredex.maintaincloud.R.id.tv_delete) {
                curClickItem = barGroupAdapter.getItem(position);
                // The cast requires the delete button's direct parent to be an
                // EasySwipeMenuLayout, or a ClassCastException is thrown; resetStatus closes the
                // open menu before the row is removed.
                EasySwipeMenuLayout easySwipeMenuLayout = (EasySwipeMenuLayout) view.getParent();
                easySwipeMenuLayout.resetStatus();
                delPlaceGroup(position);
            }

            //item
            if (view.getId() == com.evredex.maintaincloud.R.id.rl_layout) {
                SetGroupActivity.launch(this, barGroupAdapter.getItem(position));
            }
        });

        recyclerView.setAdapter(barGroupAdapter);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, rather than once in initView, refreshes the list each time the user
        // returns from creating or editing a group.
        String queryStr = "";
        getAllPlaceGroup(queryStr);
    }

    private void getAllPlaceGroup(String queryStr) {
        DialogUtils.getInstance().showLoading(this);
        Api.getData(Api.getApiServices(ApiServices.class).getAllPlaceGroup(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", queryStr),
                PlaceGroupEntity.class, new OnResultListener<PlaceGroupEntity>() {
                    @Override
                    public void onSuccess(PlaceGroupEntity entity) {
                        super.onSuccess(entity);
                        DialogUtils.getInstance().hideLoading();
                        if (entity.isSuccess()) {
                            // A successful reply with null or zero groups shows the empty tip and
                            // hides the list, leaving whatever rows the adapter held.
                            if (entity.getData() == null || entity.getData().size() < 1) {
                                showEmptyTips(true, "暂无数据");
                                return;
                            }
                            showEmptyTips(false, "");
                            barGroupAdapter.setNewData(entity.getData());
                        } else {
                            showEmptyTips(true, "获取数据失败");
                        }
                    }
                });
    }

    /**
     * Exactly one of the list and the tip is visible, and the tip text is cleared when it is
     * hidden.
     */
    private void showEmptyTips(boolean isShow, String str) {
        if (!isShow) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyTips.setVisibility(View.GONE);
            emptyTips.setText("");
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyTips.setVisibility(View.VISIBLE);
            emptyTips.setText(str);
        }
    }

    @Override
    protected int getLayoutId() {
        return com.evredex.maintaincloud.R.layout.activity_bar_group;
    }

    /**
     * The three ids come from three different R classes, so each case must use the same constant
     * as the annotation and the binding.
     */
    @OnClick({com.evredex.maintaincloud.R.id.iv_back, R.id.fl_search, com.evredex.weihuyun.R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.evredex.maintaincloud.R.id.iv_back:
                finish();
                break;
            case R.id.fl_search:
                BarGroupSearchActivity.Companion.launch(this);
                break;
            case com.evredex.weihuyun.R.id.tv_right:
                SetGroupActivity.launch(this, null);
                break;
        }
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, BarGroupActivity.class);
        // Starts for result with request code 100; no call to setResult appears in this class.
        activity.startActivityForResult(intent, 100);
    }
}
