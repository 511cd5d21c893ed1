/*
 * Edits one place group, or creates one when started without a group, using a name field and a
 * swipe-to-delete list of the places assigned to it. With an existing group, initData fills in the
 * name and count and loads the group's places from the server. The right button opens
 * ChooseBarActivity, and places picked there arrive in onActivityResult and are appended. placeIds
 * mirrors the rows as string ids, and currentPlaceId is its comma-joined form sent with the name
 * on submit; each add or remove updates both and the count label.
 */
package com.evredex.maintaincloud.cloudmanage.bargroup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.gartedor.libcommon.utils.ToastUtils;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.systemmanage.team.choosebar.ChooseBarActivity;
import com.evredex.weihuyun.libbusniess.adapter.BarAllotAdapter;
import com.evredex.weihuyun.libbusniess.bean.MemberBarEntity;
import com.evredex.weihuyun.libbusniess.bean.PlaceGroupEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.evredex.weihuyun.libbusniess.utils.ChosenPlaceUtil;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 *设置分组
 */
public class SetGroupActivity extends BaseActivity  implements OnSwipeMenuItemClickListener, SwipeMenuCreator {

    @BindView(R.id.et_name)
    EditText name;
    @BindView(R.id.tv_clear)
    ImageView clear;
    @BindView(R.id.tv_bar_number)
    TextView barNumber;
    @BindView(com.gartedor.remote.R.id.empty_tips)
    TextView emptyTips;
    @BindView(R.id.recycle_bar)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(com.evredex.weihuyun.R.id.tv_right)
    TextView right;


    private BarAllotAdapter allotAdapter;
    /**
     * Null for a new group; this decides between the add and edit requests and which group id
     * ChooseBarActivity receives.
     */
    PlaceGroupEntity.Data curGroup;
    MemberBarEntity.Data curClickItem;
    /**
     * Place ids of the rows shown, kept in step with allotAdapter; it is the only source of the
     * ids submitted.
     */
    ArrayList<String> placeIds=new ArrayList<>();
    /**
     * Comma-separated form of placeIds produced by list2String, e.g. "3,15"; empty when no places
     * are chosen.
     */
    String currentPlaceId="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_group;
    }

    @Override
    protected void initView() {
        super.initView();
        title.setText("设置分组");
        right.setText("添加");
        right.setVisibility(View.VISIBLE);
        initRecycle();
        // The empty tip shows first and is hidden when places load or are picked.
        showEmptyTips(true,"没有场所，请点击右上角进行添加");

    }

    private void initRecycle(){
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(manager);

        recyclerView.setHasFixedSize(true); // 如果Item够简单，高度是确定的，打开FixSize将提高性能。
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // This activity is both the menu creator and the click listener, so every row gets the
        // delete menu from onCreateMenu and its taps reach onItemClick.
        recyclerView.setSwipeMenuCreator(this);
        recyclerView.setSwipeMenuItemClickListener(this);
        allotAdapter=new BarAllotAdapter(this,new ArrayList<>());
        recyclerView.setAdapter(allotAdapter);


    }
    private void showEmptyTips(boolean isShow,String str){
        if (!isShow){
            recyclerView.setVisibility(View.VISIBLE);
            emptyTips.setVisibility(View.GONE);
            emptyTips.setText("");
        }else {
            recyclerView.setVisibility(View.GONE);
            emptyTips.setVisibility(View.VISIBLE);
            emptyTips.setText(str);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // SetGroupActivity.launch puts this extra even when it is null; a null or absent extra
        // means a new group.
        curGroup=(PlaceGroupEntity.Data) getIntent().getSerializableExtra("group");
        if (curGroup!=null){
            name.setText(curGroup.getGroupName());
            barNumber.setText(curGroup.getPlaceNumStr());
            groupBarList();
        }
    }

    @OnClick({R.id.iv_back,R.id.tv_clear,R.id.tv_submit,com.evredex.weihuyun.R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_clear:
                name.setText("");
                break;
            case R.id.tv_submit:
                editPlaceGroup();
                break;
            case com.evredex.weihuyun.R.id.tv_right:
                // Passes the current placeIds and, for an existing group, its id; the other two
                // arguments are fixed.
                if (curGroup==null)
                    ChooseBarActivity.launch(this,"",placeIds,4,"");
                else ChooseBarActivity.launch(this,curGroup.getPlaceGroupId(),placeIds,4,"");
                break;
        }
    }

    private void editPlaceGroup() {
        // Recomputed before validation so the request reflects placeIds as it is now.
        currentPlaceId=list2String(placeIds);
        // Only an empty name is rejected; an empty place list is allowed and sends an empty id
        // string.
        if (TextUtils.isEmpty(name.getText().toString())) {
            ToastUtils.showShortToast("分组名不可为空");
            return;
        }
        showLoadDialog(this);
        // On success either branch finishes the activity, and BarGroupActivity reloads in
        // onResume.
        if (curGroup==null){
            Api.getData(Api.getApiServices(ApiServices.class).addPlaceGroup(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app",
                    name.getText().toString(),currentPlaceId),
                    BaseModel.class, new OnResultListener<BaseModel>() {
                        @Override
                        public void onSuccess(BaseModel entity) {
                            super.onSuccess(entity);
                            hideLoadDialog();
                            if (entity.isSuccess()) {
                                finish();
                            }
                        }
                    });
        }else {
            Api.getData(Api.getApiServices(ApiServices.class).editPlaceGroup(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app",
                    name.getText().toString(),currentPlaceId,curGroup.getPlaceGroupId()),
                    BaseModel.class, new OnResultListener<BaseModel>() {
                        @Override
                        public void onSuccess(BaseModel entity) {
                            super.onSuccess(entity);
                            hideLoadDialog();
                            if (entity.isSuccess()) {
                                finish();
                            }
                        }
                    });
        }

    }


    /**
     * Joins the ids with commas by stripping the brackets and spaces from List.toString: ["3",
     * "15"] gives "[3, 15]" and then "3,15"; an empty list gives "". Spaces inside an id are
     * removed too.
     */
    public String list2String(List<String> list){
        return list.toString().replace(" ", "").trim().replace("[", "").replace("]", "");

    }

    @Override
    public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
        // The item is read before removal so its id can be dropped from placeIds.
        curClickItem=allotAdapter.getItem(adapterPosition);
        closeable.smoothCloseMenu();
        // Removes the first matching string; String.valueOf makes the match compare by text.
        placeIds.remove(String.valueOf(curClickItem.getPlaceId()));
        allotAdapter.removeItem(curClickItem);
        currentPlaceId=list2String(placeIds);
        // The count label follows the adapter size, so two remaining rows show 2.
        barNumber.setText("维护场所("+allotAdapter.getItemCount()+")家");
    }

    @Override
    public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(this);
        deleteItem.setText("删除");
        deleteItem.setTextSize(14);
        deleteItem.setTextColor(Color.WHITE);
        deleteItem.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ff3b2f")));
        deleteItem.setWidth(DensityUtil.dp2px(90));
        deleteItem.setHeight(DensityUtil.dp2px(60));
        swipeRightMenu.addMenuItem(deleteItem);
    }

    public static void launch(Context context, PlaceGroupEntity.Data groupData) {
        Intent intent = new Intent(context, SetGroupActivity.class);
        // groupData may be null, which starts the screen in create mode.
        intent.putExtra("group", groupData);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with RESULT_OK is handled; a cancelled pick leaves the list unchanged.
        if (requestCode==100&&resultCode== Activity.RESULT_OK){
            showEmptyTips(false,"");
            // The picked places are read from a shared singleton rather than from the Intent.
            List<MemberBarEntity.Data> memberBarList = ChosenPlaceUtil.INSTANCE.getChosenPlaceData();
            // Appends to the adapter's own list and passes it back to setNewData so the rows
            // refresh; existing rows are kept.
            allotAdapter.getData().addAll(memberBarList);
            for (MemberBarEntity.Data memberListEntity : memberBarList) {
                // Each new place id is appended, keeping placeIds in the same order as the rows.
                placeIds.add(memberListEntity.getPlaceId());
            }
            allotAdapter.setNewData(allotAdapter.getData());
            barNumber.setText("维护场所("+allotAdapter.getItemCount()+")家");
            currentPlaceId=list2String(placeIds);
        }
    }

    private void groupBarList() {
        showLoadDialog(this);
        // Called only from initData, when curGroup is non-null.
        Api.getData(Api.getApiServices(ApiServices.class).groupBarList(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app",curGroup.getPlaceGroupId()),
                MemberBarEntity.class, new OnResultListener<MemberBarEntity>() {
                    @Override
                    public void onSuccess(MemberBarEntity entity) {
                        super.onSuccess(entity);
                        hideLoadDialog();
                        if (entity.isSuccess()) {
                            // A null or empty result shows the tip and leaves placeIds and the
                            // count unchanged.
                            if (entity.getData() == null || entity.getData().size() < 1) {
                                showEmptyTips(true, "暂无数据");
                                return;
                            }
                            showEmptyTips(false, "");
                            allotAdapter.setNewData(entity.getData());
                            List<MemberBarEntity.Data> data = entity.getData();
                            barNumber.setText("维护场所("+data.size()+")家");
                            // Converts each loaded id to a string so it matches the form used by
                            // removal and submission.
                            for (int i=0;i<data.size();i++){
                                placeIds.add(String.valueOf(data.get(i).getPlaceId()));
                            }
                            currentPlaceId=list2String(placeIds);
                        } else {
                            showEmptyTips(true, "获取数据失败");
                        }
                    }
                });
    }




}
