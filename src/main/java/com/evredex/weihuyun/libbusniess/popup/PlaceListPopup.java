/*
 * Shows a drop-down filter popup for places with three groups of check boxes: status, user type,
 * and place groups loaded from the server. showRightPop stores the anchor and requests the group
 * list. The boxes are rebuilt and the popup opened only after a successful response. On confirm,
 * checked boxes are turned into codes and passed to OnSureClickListener: as single strings when
 * singleCheck is true, and as lists otherwise. In list mode the chosen codes are kept and used to
 * pre-check boxes on the next rebuild.
 */
package com.evredex.weihuyun.libbusniess.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.material.internal.FlowLayout;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.DensityUtil;
import com.evredex.weihuyun.libbusniess.R;
import com.evredex.weihuyun.libbusniess.bean.PlaceGroupEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

import java.util.ArrayList;
import java.util.List;

public class PlaceListPopup implements CompoundButton.OnCheckedChangeListener {

    private final Context context;
    private final PopupWindow popupWindow;
    private final OnSureClickListener onSureClickListener;
    private View anchorView;
    /**
     * Labels that the code maps to status codes by their text: 在线 is "1", 离线 is "0", 部分在线 is "2".
     */
    private final String[] stateArr = {"在线", "离线", "部分在线"};
    /**
     * User-type labels; the code is position plus one, so 直维 is "1" and 托管 is "2".
     */
    private final String[] mineArr = {"直维", "托管"};
    /**
     * Last confirmed codes in multi-select mode, used to re-check matching boxes on the next
     * rebuild; single-select confirms don't update them.
     */
    List<String> placeStatus = new ArrayList<>();
    List<String> placeGroupId = new ArrayList<>();
    List<String> placeUserType = new ArrayList<>();
    private List<PlaceGroupEntity.Data> groupList = new ArrayList<>();
    /**
     * Check boxes of each group in display order, recreated on every rebuild; all joins the three
     * lists for the clear button.
     */
    private List<CheckBox> statusItems = new ArrayList<>();
    private List<CheckBox> userTypeItems = new ArrayList<>();
    private List<CheckBox> groupIdItems = new ArrayList<>();
    private List<CheckBox> all = new ArrayList<>();
    /**
     * When true, each group keeps at most one box checked by clicks and confirm reports strings
     * instead of lists.
     */
    private boolean singleCheck = true;

    public PlaceListPopup(Context context, OnSureClickListener onSureClickListener) {
        this.context = context;
        this.onSureClickListener = onSureClickListener;
        // Inflated once; each rebuild clears and refills its flow layouts instead of inflating
        // again.
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_place_group, null);
        popupWindow = new PopupWindow();
        popupWindow.setContentView(contentView);
        popupWindow.setOnDismissListener(() -> {
        });
        popupWindow.setOutsideTouchable(true);
    }

    public void setSingleCheck(boolean singleCheck) {
        this.singleCheck = singleCheck;
    }

    public void showRightPop(View anchor) {
        this.anchorView = anchor;
        // Passes an empty group name as the filter; the popup appears only after the request
        // returns.
        getAllPlaceGroup("");
    }

    private void getAllPlaceGroup(String groupName) {
        Api.getData(Api.getApiServices(ApiServices.class).getAllPlaceGroup(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", groupName), PlaceGroupEntity.class, new OnResultListener<PlaceGroupEntity>() {
            @Override
            public void onSuccess(PlaceGroupEntity data) {
                super.onSuccess(data);
                // A response that is not successful leaves the popup closed, and a null data list
                // keeps the previous groupList.
                if (data.isSuccess()) {
                    if (data.getData() != null) {
                        groupList = data.getData();
                    }
                    holdPopupWindowView(popupWindow);
                }
            }
        });
    }

    private void holdPopupWindowView(PopupWindow popupWindow) {
        // Fresh lists on each rebuild, so confirm only sees boxes from this build, while
        // removeAllViews below drops the old boxes from the layouts.
        statusItems = new ArrayList<>();
        userTypeItems = new ArrayList<>();
        groupIdItems = new ArrayList<>();
        all = new ArrayList<>();
        View contentView = popupWindow.getContentView();
        FlowLayout fl_state = contentView.findViewById(R.id.fl_state);
        FlowLayout fl_group = contentView.findViewById(R.id.fl_group);
        FlowLayout fl_mine = contentView.findViewById(R.id.fl_mine);

        fl_state.removeAllViews();
        fl_group.removeAllViews();
        fl_mine.removeAllViews();

        //创建状态布局
        addCheckBoxView(fl_state, stateArr, statusItems);
        addCheckBoxView(fl_mine, mineArr, userTypeItems);
        // Group boxes are added in groupList order, which lets the checked-item methods map a
        // box's index back to its group id.
        for (PlaceGroupEntity.Data group : groupList) {
            CheckBox cb = (CheckBox) View.inflate(context, R.layout.filter_pop_tag_item, null);
            cb.setText(group.getGroupName());
            fl_group.addView(cb);
            groupIdItems.add(cb);
            // Checked state is restored before the listener is attached, so restoring a group box
            // triggers no single-select clearing.
            cb.setChecked(placeGroupId.contains(group.getPlaceGroupId()));
            cb.setOnCheckedChangeListener(this);
        }
        all.addAll(statusItems);
        all.addAll(userTypeItems);
        all.addAll(groupIdItems);

        TextView tv_left = contentView.findViewById(R.id.tv_left);
        TextView tv_right = contentView.findViewById(R.id.tv_right);
        // Clear button: unchecks every box in all three groups without closing the popup or
        // calling back.
        tv_left.setOnClickListener(v -> {
            for (CheckBox cb : all) {
                cb.setChecked(false);
            }
        });
        // Confirm closes the popup, then reports either one code per group or the full code lists,
        // depending on singleCheck.
        tv_right.setOnClickListener(v -> {
            popupWindow.dismiss();
            if (singleCheck) {
                String checkedState = getCheckedItem(statusItems);
                String checkedGroup = getCheckedItem(groupIdItems);
                String checkedMine = getCheckedItem(userTypeItems);
                onSureClickListener.onSureClick(checkedState,
                        checkedGroup,
                        checkedMine);
            } else {
                placeStatus = getCheckedItemList(statusItems);
                placeGroupId = getCheckedItemList(groupIdItems);
                placeUserType = getCheckedItemList(userTypeItems);
                onSureClickListener.onSureClick(placeStatus,
                        placeGroupId,
                        placeUserType);
            }
        });
        show();
    }

    /**
     * Adds one box per label to the layout and list. The array is told apart by its length: three
     * labels means status and two means user type, and saved codes re-check the matching boxes.
     * The listener is attached before setChecked, so in single-select mode a restored box also
     * clears its group.
     */
    private void addCheckBoxView(FlowLayout fl_state, String[] stateArr, List<CheckBox> statusItems) {
        for (String item : stateArr) {
            final CheckBox cb = (CheckBox) View.inflate(context, R.layout.filter_pop_tag_item, null);
            cb.setText(item);
            fl_state.addView(cb);
            statusItems.add(cb);
            cb.setOnCheckedChangeListener(this);
            if (stateArr.length == 3) {
                boolean isOnline = "在线".equals(item) && placeStatus.contains("1");
                boolean isOffline = "离线".equals(item) && placeStatus.contains("0");
                boolean isPartOnline = "部分在线".equals(item) && placeStatus.contains("2");
                if (isOnline || isOffline || isPartOnline) {
                    cb.setChecked(true);
                }
            }
            if (stateArr.length == 2) {
                boolean isDX = "直维".equals(item) && placeUserType.contains("1");
                boolean isTG = "托管".equals(item) && placeUserType.contains("2");
                if (isDX || isTG) {
                    cb.setChecked(true);
                }
            }
        }
    }

    /**
     * Returns the code of the last checked box in list order, or "" when none is checked. Status
     * maps by label text, user type by index plus one, and groups by the id at the same index in
     * groupList, e.g. a checked third group box gives groupList.get(2).getPlaceGroupId().
     */
    private String getCheckedItem(List<CheckBox> stateParent) {
        CheckBox checkbox = null;
        for (CheckBox cb : stateParent) {
            if (cb.isChecked()) {
                checkbox = cb;
            }
        }
        if (checkbox == null) {
            return "";
        } else {
            String groupId = "";
            if (stateParent.equals(statusItems)) {
                String status = checkbox.getText().toString().trim();
                if ("在线".equals(status)) {
                    groupId = "1";
                } else if ("离线".equals(status)) {
                    groupId = "0";
                } else {
                    groupId = "2";
                }
            } else if (stateParent.equals(userTypeItems)) {
                int index = stateParent.indexOf(checkbox);
                if (index >= 0)
                    groupId = String.valueOf(index + 1);
            } else if (stateParent.equals(groupIdItems)) {
                int index = stateParent.indexOf(checkbox);
                if (index >= 0)
                    groupId = groupList.get(index).getPlaceGroupId();
            }
            return groupId;
        }
    }

    /**
     * Uses the same mapping as getCheckedItem but collects every checked box in list order, e.g.
     * 在线 and 部分在线 checked gives ["1","2"]; returns an empty list when none is checked.
     */
    private List<String> getCheckedItemList(List<CheckBox> stateParent) {
        List<String> groupId = new ArrayList<>();
        if (stateParent.equals(statusItems)) {
            for (CheckBox cb : stateParent) {
                if (cb.isChecked()) {
                    String status = cb.getText().toString().trim();
                    if ("在线".equals(status)) {
                        groupId.add("1");
                    } else if ("离线".equals(status)) {
                        groupId.add("0");
                    } else {
                        groupId.add("2");
                    }
                }
            }
        } else if (stateParent.equals(userTypeItems)) {
            for (CheckBox cb : stateParent) {
                if (cb.isChecked()) {
                    int index = stateParent.indexOf(cb);
                    if (index >= 0)
                        groupId.add(String.valueOf(index + 1));
                }
            }
        } else if (stateParent.equals(groupIdItems)) {
            for (CheckBox cb : stateParent) {
                if (cb.isChecked()) {
                    int index = stateParent.indexOf(cb);
                    if (index >= 0)
                        groupId.add(groupList.get(index).getPlaceGroupId());
                }
            }
        }
        return groupId;
    }

    private void show() {
        // Width fixed at 351dp and height wraps content; the popup opens below anchorView, shifted
        // 12dp right and 5dp up.
        popupWindow.getContentView().measure(View.MeasureSpec.AT_MOST, View.MeasureSpec.EXACTLY);
        popupWindow.setWidth(DensityUtil.dp2px(351));
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //在anchorView下方显示，带x、y偏移
        popupWindow.showAsDropDown(anchorView, DensityUtil.dp2px(12), DensityUtil.dp2px(-5));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a box turning on in single-select mode acts; unchecking also fires this listener
        // but does nothing.
        if (isChecked && singleCheck) {
            recheckAllBox(statusItems, buttonView);
            recheckAllBox(userTypeItems, buttonView);
            recheckAllBox(groupIdItems, buttonView);
        }
    }

    /**
     * Acts only on the group that contains the clicked box: it unchecks all of that group's boxes,
     * then re-checks the clicked one so it is the only one left checked.
     */
    private void recheckAllBox(List<CheckBox> parent, CompoundButton clickCheckBox) {
        if (parent.contains(clickCheckBox)) {
            for (CheckBox cb : parent) {
                cb.setChecked(false);
            }
            clickCheckBox.setChecked(true);
        }
    }

    /**
     * The String overload is used when singleCheck is true and the List overload otherwise; an
     * empty string or an empty list means nothing was chosen in that group.
     */
    public interface OnSureClickListener {
        void onSureClick(String stateCheck, String groupCheck, String mineCheck);

        void onSureClick(List<String> placeStatus, List<String> placeGroupId, List<String> placeUserType);
    }
}
