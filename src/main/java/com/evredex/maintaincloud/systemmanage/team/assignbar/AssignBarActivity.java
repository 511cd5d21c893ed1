/*
 * Lets a manager view and edit the places assigned to one team member. The member and an outer
 * flag arrive through the intent, and the flag chooses between two parallel server endpoints for
 * loading, saving and removing, and the mode passed to the choose screen. placeIds is the shared
 * id list: a load rebuilds it, the choose screen receives it, a removal shrinks it, and a save
 * joins it into one comma-separated string. Each row has a swipe menu whose single action asks for
 * confirmation and then removes the place on the server before updating the list.
 */
package com.evredex.maintaincloud.systemmanage.team.assignbar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.DensityUtil;
import com.gartedor.libcommon.utils.DialogUtils;
import com.gartedor.libcommon.utils.ToastUtils;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.systemmanage.team.choosebar.ChooseBarActivity;
import com.evredex.weihuyun.libbusniess.adapter.BarAllotAdapter;
import com.evredex.weihuyun.libbusniess.bean.MemberBarEntity;
import com.evredex.weihuyun.libbusniess.bean.TeamEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.dialog.TwoBtnCenterDialog;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity builds the swipe menu and handles its taps itself; initRecycle registers it for
 * both roles.
 */
public class AssignBarActivity extends BaseActivity implements OnSwipeMenuItemClickListener, SwipeMenuCreator {
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_name)
    TextView name;
    @BindView(R.id.tv_team_name)
    TextView team;
    @BindView(R.id.tv_bar_number)
    TextView barNumber;
    @BindView(R.id.empty_tips)
    TextView emptyTips;
    @BindView(R.id.recycle_bar)
    SwipeMenuRecyclerView recyclerView;

    /**
     * Read from the intent in initView and used without a null check throughout.
     */
    TeamEntity.Data currentMember;
    /**
     * Holds the String form of each assigned place id in the order loaded; the choose screen
     * receives it and savePlaces joins it.
     */
    ArrayList<String> placeIds = new ArrayList<>();
    /**
     * The comma-joined snapshot of placeIds, recomputed after each load and before each save.
     */
    String currentPlaceId = "";
    List<MemberBarEntity.Data> sourcesList = new ArrayList<>();
    private boolean isOuter;
    private BarAllotAdapter allotAdapter;

    /**
     * The row whose swipe action was tapped, kept so the dialog's confirm button can delete it
     * later.
     */
    MemberBarEntity.Data curClickItem;

    /**
     * The member is read back with getSerializableExtra, so it must travel as a Serializable
     * extra.
     */
    public static void launch(Context context, TeamEntity.Data member, boolean isOuter) {
        Intent intent = new Intent(context, AssignBarActivity.class);
        intent.putExtra("member", member);
        intent.putExtra("outer", isOuter);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        title.setText("分配场所");
        currentMember = (TeamEntity.Data) getIntent().getSerializableExtra("member");
        // If the extra is missing this defaults to false, which selects the inside endpoints.
        isOuter = getIntent().getBooleanExtra("outer", false);
        name.setText(currentMember.getRealName());
        team.setText(currentMember.getTeamName());
        // Shows the member's place count until the loaded list replaces it with the actual row
        // count.
        barNumber.setText("维护场所(" + currentMember.getPlaces() + ")家");
        initRecycle();
    }

    @Override
    protected void initData() {
        super.initData();
        // Uses currentMember and isOuter, which initView fills from the intent.
        requestCurrentPlaces();
    }

    private void initRecycle() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setSwipeMenuCreator(this);
        recyclerView.setSwipeMenuItemClickListener(this);
        // The adapter starts empty; rows arrive only through setNewData after a successful load.
        allotAdapter = new BarAllotAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(allotAdapter);
    }

    @OnClick({R.id.iv_back, R.id.tv_submit, R.id.iv_add_bar})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_submit) {
            savePlaces();
        } else if (id == R.id.iv_add_bar) {
            // Passes the current ids so the chooser knows the existing assignments; the mode is 1
            // for outer and 2 for inside.
            ChooseBarActivity.launch(this, currentMember.getUserId(), placeIds, isOuter ? 1 : 2, "");
        }
    }

    /**
     * Sends the whole joined id list in a single request. The loading dialog is hidden only in the
     * success callback, and the screen closes only when the server reports success.
     */
    private void savePlaces() {
        showLoadDialog(this);
        currentPlaceId = list2String(placeIds);
        if (!isOuter) {
            Api.getData(Api.getApiServices(ApiServices.class).saveInsideBars(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", currentMember.getUserId(), currentPlaceId),
                    BaseModel.class, new OnResultListener<BaseModel>() {
                        @Override
                        public void onSuccess(BaseModel model) {
                            super.onSuccess(model);
                            hideLoadDialog();
                            if (model.isSuccess()) {
                                finish();
                            }
                        }
                    });
        } else {
            Api.getData(Api.getApiServices(ApiServices.class).saveOuterBars(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", currentMember.getUserId(), currentPlaceId),
                    BaseModel.class, new OnResultListener<BaseModel>() {
                        @Override
                        public void onSuccess(BaseModel model) {
                            super.onSuccess(model);
                            hideLoadDialog();
                            if (model.isSuccess()) {
                                finish();
                            }
                        }
                    });
        }
    }

    //转换列表
    public String list2String(List<String> stringList) {
        // Builds the string from List.toString: ["12", "34"] becomes "[12, 34]", then "[12,34]"
        // once spaces are removed, then "12,34". An empty list gives "".
        String str = stringList.toString();
        str = str.replace(" ", "").trim();
        str = str.replace("[", "");
        str = str.replace("]", "");
        return str;
    }

    @Override
    public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
        curClickItem = allotAdapter.getItem(adapterPosition);
        closeable.smoothCloseMenu();
        // Only the right button does anything: it deletes the row stored in curClickItem.
        new TwoBtnCenterDialog(new TwoBtnCenterDialog.TwoBtnClickListener() {
            @Override
            public void onLeftBtnClick() {

            }

            @Override
            public void onRightBtnClick() {
                deleteBars(curClickItem);
            }
        }, "取消分配", "确定移除" + curClickItem.getPlaceName(), "取消", "确定").show(getSupportFragmentManager());
    }

    /**
     * Removes one place on the server using the endpoint that matches isOuter.
     */
    private void deleteBars(MemberBarEntity.Data item) {
        DialogUtils.getInstance().showLoading(this);
        if (isOuter) {
            Api.getData(Api.getApiServices(ApiServices.class).deleteOuterBars(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", currentMember.getUserId(), item.getPlaceId()),
                    BaseModel.class, new OnResultListener<BaseModel>() {
                        @Override
                        public void onSuccess(BaseModel model) {
                            super.onSuccess(model);
                            // The adapter, the id list and the count text change only after the
                            // server reports success, so a failed removal leaves the screen as it
                            // was.
                            if (model.isSuccess()) {
                                allotAdapter.removeItem(item);
                                placeIds.remove(item.getPlaceId());
                                barNumber.setText("维护场所(" + allotAdapter.getItemCount() + ")家");
                                ToastUtils.showLongToast("移除成功");
                            }
                        }
                    });
        } else {
            Api.getData(Api.getApiServices(ApiServices.class).deleteIndiseBars(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", currentMember.getUserId(), item.getPlaceId()),
                    BaseModel.class, new OnResultListener<BaseModel>() {
                        @Override
                        public void onSuccess(BaseModel model) {
                            super.onSuccess(model);
                            if (model.isSuccess()) {
                                allotAdapter.removeItem(item);
                                placeIds.remove(item.getPlaceId());
                                barNumber.setText("维护场所(" + allotAdapter.getItemCount() + ")家");
                                ToastUtils.showLongToast("移除成功");
                            }
                        }
                    });
        }
    }

    @Override
    public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
        // Every row gets the same red "取消分配" action, 120 by 60 dp converted to pixels, placed in
        // the right-side menu.
        SwipeMenuItem deleteItem = new SwipeMenuItem(this)
                .setText("取消分配")
                .setTextSize(14)
                .setTextColor(Color.WHITE)
                .setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff3b2f")))
                .setWidth((DensityUtil.dp2px(120)))
                .setHeight(DensityUtil.dp2px(60));
        swipeRightMenu.addMenuItem(deleteItem);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a request with code 100 returns RESULT_OK, the list is reloaded from the server,
        // which rebuilds placeIds.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            requestCurrentPlaces();
        }
    }

    /**
     * Shows either the list or the tip text, never both; hiding the tip also clears its text.
     */
    private void showEmptyTips(boolean show, String tips) {
        if (!show) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyTips.setVisibility(View.GONE);
            emptyTips.setText("");
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyTips.setVisibility(View.VISIBLE);
            emptyTips.setText(tips);
        }
    }

    /**
     * Both branches handle the response the same way and differ only in the endpoint. For example,
     * places 5 and 8 give placeIds ["5","8"], currentPlaceId "5,8" and the header "维护场所(2)家".
     */
    private void requestCurrentPlaces() {
        showLoadDialog(this);
        if (isOuter) {
            Api.getData(Api.getApiServices(ApiServices.class).memberBarList(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", currentMember.getUserId()),
                    MemberBarEntity.class,
                    new OnResultListener<MemberBarEntity>() {
                        @Override
                        public void onSuccess(MemberBarEntity entity) {
                            super.onSuccess(entity);
                            hideLoadDialog();
                            if (entity.isSuccess()) {
                                // A null list and an empty list are both shown as the "no places"
                                // tip.
                                if (entity.getData() == null || entity.getData().size() < 1) {
                                    showEmptyTips(true, "暂无在维网吧");
                                } else {
                                    showEmptyTips(false, "");
                                    allotAdapter.setNewData(entity.getData());
                                    sourcesList = entity.getData();
                                    barNumber.setText("维护场所(" + sourcesList.size() + ")家");
                                    placeIds.clear();
                                    for (int i = 0; i < sourcesList.size(); i++) {
                                        // Ids are stored with String.valueOf so that list2String
                                        // and the chooser receive strings whatever type the place
                                        // id has.
                                        placeIds.add(String.valueOf(sourcesList.get(i).getPlaceId()));
                                    }
                                    currentPlaceId = list2String(placeIds);
                                }
                            } else {
                                showEmptyTips(true, "获取网吧数据失败");
                            }
                        }
                    });
        } else {
            Api.getData(Api.getApiServices(ApiServices.class).getUserWeihuPlaceList(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", currentMember.getUserId()),
                    MemberBarEntity.class,
                    new OnResultListener<MemberBarEntity>() {
                        @Override
                        public void onSuccess(MemberBarEntity entity) {
                            super.onSuccess(entity);
                            hideLoadDialog();
                            if (entity.isSuccess()) {
                                if (entity.getData() == null || entity.getData().size() < 1) {
                                    showEmptyTips(true, "暂无在维网吧");
                                } else {
                                    showEmptyTips(false, "");
                                    allotAdapter.setNewData(entity.getData());
                                    sourcesList = entity.getData();
                                    barNumber.setText("维护场所(" + sourcesList.size() + ")家");
                                    placeIds.clear();
                                    for (int i = 0; i < sourcesList.size(); i++) {
                                        placeIds.add(String.valueOf(sourcesList.get(i).getPlaceId()));
                                    }
                                    currentPlaceId = list2String(placeIds);
                                }
                            } else {
                                showEmptyTips(true, "获取网吧数据失败");
                            }
                        }
                    });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assign_bar;
    }
}
