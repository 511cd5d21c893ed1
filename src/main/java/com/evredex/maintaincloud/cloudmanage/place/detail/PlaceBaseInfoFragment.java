package com.evredex.maintaincloud.cloudmanage.place.detail;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.LocationClient;
import com.gartedor.libcommon.base.BaseFragment;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.model.EventMessage;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.ContactsUtil;
import com.gartedor.libcommon.utils.DialogUtils;
import com.gartedor.libcommon.utils.GpsUtil;
import com.gartedor.libcommon.utils.PermissionUtil;
import com.gartedor.libcommon.utils.PhoneUtil;
import com.gartedor.libcommon.utils.ToastUtils;
import com.gartedor.libcommon.widgets.pickerview.AreaPicker;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.cloudmanage.bargroup.BarGroupActivity;
import com.evredex.maintaincloud.cloudmanage.place.PlaceMainActivity;
import com.evredex.weihuyun.libbusniess.adapter.GroupSelectAdapter;
import com.evredex.weihuyun.libbusniess.bean.PlaceDetailEntity;
import com.evredex.weihuyun.libbusniess.bean.PlaceGroupEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.config.EventBusCode;
import com.evredex.weihuyun.libbusniess.dialog.BottomAnimMapDialog;
import com.evredex.weihuyun.libbusniess.dialog.CommonBottomDialog;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.evredex.weihuyun.libbusniess.utils.MapUtils;
import com.evredex.whynative.socket.OkHttpWs;
import com.evredex.whynative.socket.P2pMessenger;
import com.evredex.whynative.socket.constants.MachineCmdType;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Page 0 of the place detail: the place's base info, edited in place and saved with tv_submit.
 * The area comes from AreaPicker, the contact from the phone book, the group from the team's
 * place groups; the address can be opened in a map app, and the contact phone called.
 */
public class PlaceBaseInfoFragment extends BaseFragment {

    @BindView(R.id.tv_place_number)
    TextView placeNumber;
    @BindView(R.id.tv_place_name)
    EditText placeName;
    @BindView(R.id.tv_contact_content)
    EditText contact;
    @BindView(R.id.tv_phone_content)
    EditText phoneNum;
    @BindView(R.id.et_street_info)
    EditText streetInfo;
    @BindView(R.id.tv_address_content)
    TextView addressTxt;
    @BindView(R.id.tv_group_content)
    TextView group;
    @BindView(R.id.tv_inner_list)
    TextView inner;
    @BindView(R.id.iv_inner_expand)
    ImageView ivInnerExpand;
    @BindView(R.id.tv_outer_list)
    TextView outer;
    @BindView(R.id.iv_outer_expand)
    ImageView ivOuterExpand;
    @BindView(R.id.ll_owner_layout)
    LinearLayout ownerLayout;
    @BindView(R.id.view_line)
    View viewLine;

    PlaceDetailEntity.Data placeDetail;
    AreaPicker areaPicker;
    /**
     * The values that are saved. They start from the loaded detail and change with the pickers.
     */
    private String proName = "";
    private String cityName = "";
    private String zoneName = "";
    private String groupId = "";
    /**
     * The name last saved, to tell whether the gateway must be told of a rename.
     */
    private String savedName = "";
    private boolean innerExpand = false;
    private boolean outerExpand = false;
    private final List<PlaceGroupEntity.Data> groupList = new ArrayList<>();

    /**
     * The data travels in the arguments under "data", as for PlaceMemoryFragment.
     */
    public static PlaceBaseInfoFragment newInstance(PlaceDetailEntity.Data data) {
        PlaceBaseInfoFragment fragment = new PlaceBaseInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_place_base_info;
    }

    @Override
    protected void initView() {
        super.initView();
        placeDetail = (PlaceDetailEntity.Data) getArguments().getSerializable("data");
        showBaseInfo();
    }

    private void showBaseInfo() {
        placeNumber.setText(placeDetail.getPlaceId());
        placeName.setText(placeDetail.getPlaceName());
        savedName = nonNull(placeDetail.getPlaceName());
        contact.setText(placeDetail.getContact());
        phoneNum.setText(placeDetail.getPhone());
        proName = nonNull(placeDetail.getProvince());
        cityName = nonNull(placeDetail.getCity());
        zoneName = nonNull(placeDetail.getZone());
        addressTxt.setText(placeDetail.getAddress());
        streetInfo.setText(placeDetail.getStreet());
        groupId = nonNull(placeDetail.getPlaceGroupId());
        group.setText(TextUtils.isEmpty(groupId) || TextUtils.isEmpty(placeDetail.getGroupName()) ? "未分组" : placeDetail.getGroupName());

        // Only the owning team sees who maintains the place.
        int ownerVisibility = placeDetail.isOwner() ? View.VISIBLE : View.GONE;
        ownerLayout.setVisibility(ownerVisibility);
        viewLine.setVisibility(ownerVisibility);
        inner.setText(joinNames(placeDetail.getInnerUsers()));
        outer.setText(joinNames(placeDetail.getOuterUsers()));
        showExpand(inner, ivInnerExpand, innerExpand);
        showExpand(outer, ivOuterExpand, outerExpand);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static String joinNames(List<String> names) {
        if (names == null || names.isEmpty()) {
            return "暂无";
        }
        return TextUtils.join("、", names);
    }

    /**
     * A collapsed list shows one line; the arrow points up while it is expanded.
     */
    private void showExpand(TextView list, ImageView arrow, boolean expand) {
        list.setMaxLines(expand ? Integer.MAX_VALUE : 1);
        list.setEllipsize(expand ? null : TextUtils.TruncateAt.END);
        arrow.setRotation(expand ? 180f : 0f);
    }

    @OnClick({R.id.tv_address_content, R.id.iv_inner_expand, R.id.iv_outer_expand, R.id.iv_contact,
            R.id.iv_phone, R.id.iv_gps, R.id.rl_group, R.id.tv_submit})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_address_content) {
            showAreaPicker();
        } else if (id == R.id.iv_inner_expand) {
            innerExpand = !innerExpand;
            showExpand(inner, ivInnerExpand, innerExpand);
        } else if (id == R.id.iv_outer_expand) {
            outerExpand = !outerExpand;
            showExpand(outer, ivOuterExpand, outerExpand);
        } else if (id == R.id.iv_contact) {
            // Without the permission the request goes out with code 2 and the pick follows in
            // onRequestPermissionsResult.
            if (PermissionUtil.checkContactsPermission(_activity, this)) {
                ContactsUtil.getInstance().pickContact(_activity, this);
            }
        } else if (id == R.id.iv_phone) {
            callPhone();
        } else if (id == R.id.iv_gps) {
            showMapDialog();
        } else if (id == R.id.rl_group) {
            showGroupDialog();
        } else if (id == R.id.tv_submit) {
            savePlaceInfo();
        }
    }

    private void showAreaPicker() {
        // Built once: the constructor reads and parses the province asset.
        if (areaPicker == null) {
            areaPicker = new AreaPicker(_activity);
        }
        areaPicker.showPicker((address, proName, cityName, zoneName) -> {
            this.proName = proName;
            this.cityName = cityName;
            this.zoneName = zoneName;
            addressTxt.setText(address);
        });
    }

    private void callPhone() {
        String phone = phoneNum.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast("暂无联系电话");
            return;
        }
        // Without the permission the request goes out with code 16 and the call follows in
        // onRequestPermissionsResult.
        if (PermissionUtil.checkPhoneCallPermission(_activity, this)) {
            PhoneUtil.call(_activity, phone);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == 2) {
            if (granted) {
                ContactsUtil.getInstance().pickContact(_activity, this);
            } else {
                ToastUtils.showShortToast("您拒绝了通讯录权限 暂无法使用该功能");
            }
        } else if (requestCode == 16) {
            if (granted) {
                callPhone();
            } else {
                ToastUtils.showShortToast("您拒绝了电话权限 暂无法使用该功能");
            }
        }
    }

    /**
     * The picked contact fills the contact name and, when it has numbers, the phone with the
     * first of them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 2 || resultCode != Activity.RESULT_OK) {
            return;
        }
        String[] picked = ContactsUtil.getInstance().onActivityResult(requestCode, resultCode, data);
        if (picked == null) {
            return;
        }
        if (!TextUtils.isEmpty(picked[0])) {
            contact.setText(picked[0]);
        }
        String numbers = picked[1];
        if ("deniled".equals(numbers)) {
            ToastUtils.showShortToast("读取联系人失败");
        } else if (!TextUtils.isEmpty(numbers)) {
            phoneNum.setText(numbers.split(",")[0].replace(" ", ""));
        }
    }

    /**
     * Opens the place's address (area and street) in the map app chosen from the bottom dialog.
     */
    private void showMapDialog() {
        String address = addressTxt.getText().toString() + streetInfo.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShortToast("请先填写场所地址");
            return;
        }
        // Locating starts here and stops once a map is chosen or the page goes away.
        GpsUtil gpsUtil = GpsUtil.getInstance();
        if (gpsUtil.mLocationClient == null) {
            gpsUtil.mLocationClient = new LocationClient(_activity.getApplicationContext());
        }
        gpsUtil.mLocationClient.start();

        MapUtils mapUtils = MapUtils.getInstance(_activity);
        BottomAnimMapDialog mapDialog = mapUtils.initMapDialog();
        mapUtils.setDialogListener(new BottomAnimMapDialog.BottonAnimDialogListener() {
            @Override
            public void onItem1Listener() {
                if (mapUtils.isBdInstalled()) {
                    mapUtils.goBdMap(address);
                } else {
                    ToastUtils.showShortToast("您尚未安装百度地图");
                }
                closeMapDialog(mapDialog);
            }

            @Override
            public void onItem2Listener() {
                if (mapUtils.isGdInstalled()) {
                    mapUtils.goGaoDeMap(address);
                } else {
                    ToastUtils.showShortToast("您尚未安装高德地图");
                }
                closeMapDialog(mapDialog);
            }

            @Override
            public void onItem3Listener() {
                if (mapUtils.isTxInstalled()) {
                    mapUtils.goTxMap(address);
                } else {
                    ToastUtils.showShortToast("您尚未安装腾讯地图");
                }
                closeMapDialog(mapDialog);
            }
        });
        mapDialog.show(getFragmentManager());
    }

    private void closeMapDialog(BottomAnimMapDialog mapDialog) {
        GpsUtil.getInstance().stop();
        mapDialog.dismiss();
    }

    /**
     * "请选择" lists the team's groups to pick from; "分组管理" opens the group screen.
     */
    private void showGroupDialog() {
        new CommonBottomDialog(200, new CommonBottomDialog.OnBottomItemClickListener() {
            @Override
            public void onYesClick() {
                getAllPlaceGroup();
            }

            @Override
            public void onNoClick() {
                BarGroupActivity.launch(_activity);
            }

            @Override
            public void onZeroClick() {
            }
        }).show(getFragmentManager());
    }

    private void getAllPlaceGroup() {
        DialogUtils.getInstance().showLoading(getActivity());
        Api.getData(Api.getApiServices(ApiServices.class).getAllPlaceGroup(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", ""), PlaceGroupEntity.class,
                new OnResultListener<PlaceGroupEntity>() {
                    @Override
                    public void onSuccess(PlaceGroupEntity entity) {
                        super.onSuccess(entity);
                        DialogUtils.getInstance().hideLoading();
                        if (!entity.isSuccess()) {
                            ToastUtils.showShortToast(entity.getMsg());
                            return;
                        }
                        if (entity.getData() == null || entity.getData().isEmpty()) {
                            ToastUtils.showShortToast("暂无分组，请先在分组管理中添加");
                            return;
                        }
                        showGroupSelect(entity.getData());
                    }
                });
    }

    /**
     * Single choice, starting at the current group; tapping the chosen row again clears it, and
     * confirming with nothing chosen leaves the place without a group.
     */
    private void showGroupSelect(List<PlaceGroupEntity.Data> groups) {
        groupList.clear();
        groupList.addAll(groups);
        GroupSelectAdapter selectAdapter = new GroupSelectAdapter(new ArrayList<>(groups));
        if (!TextUtils.isEmpty(groupId)) {
            selectAdapter.doItemSelect(groupId);
        }
        selectAdapter.setOnItemClickListener((adapter, view, position) ->
                selectAdapter.doItemSelect(selectAdapter.getItem(position).getPlaceGroupId()));
        RecyclerView recyclerView = new RecyclerView(_activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(_activity, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(selectAdapter);
        new AlertDialog.Builder(_activity)
                .setTitle("选择分组")
                .setView(recyclerView)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    groupId = selectAdapter.getCurSelectId();
                    group.setText(groupName(groupId));
                })
                .show();
    }

    private String groupName(String id) {
        for (PlaceGroupEntity.Data data : groupList) {
            if (data.getPlaceGroupId() != null && data.getPlaceGroupId().equals(id)) {
                return data.getGroupName();
            }
        }
        return "未分组";
    }

    private void savePlaceInfo() {
        String name = placeName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast("请输入场所名称");
            return;
        }
        DialogUtils.getInstance().showLoading(getActivity());
        Api.getData(Api.getApiServices(ApiServices.class).updatePlaceInfo(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app",
                        placeDetail.getPlaceId(), name, contact.getText().toString().trim(), phoneNum.getText().toString().trim(),
                        proName, cityName, zoneName, streetInfo.getText().toString().trim(), groupId), BaseModel.class,
                new OnResultListener<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel bean) {
                        super.onSuccess(bean);
                        DialogUtils.getInstance().hideLoading();
                        if (!bean.isSuccess()) {
                            ToastUtils.showShortToast(bean.getMsg());
                            return;
                        }
                        ToastUtils.showShortToast("保存成功");
                        if (!name.equals(savedName)) {
                            // The machines of the place learn the new site name through the
                            // gateway; the toast of its timeout is left out, the save is done.
                            OkHttpWs.getInstance().request(MachineCmdType.ESiteName, new P2pMessenger(name, Integer.parseInt(placeDetail.getPlaceId())), false);
                            savedName = name;
                        }
                        PlaceMainActivity.currentPlaceName = name;
                        EventBus.getDefault().post(new EventMessage<>(EventBusCode.CODE_REFRESH_PLACE_NAME));
                    }
                });
    }

    @Override
    public void onDestroyView() {
        GpsUtil.getInstance().stop();
        MapUtils.clear();
        super.onDestroyView();
    }
}
