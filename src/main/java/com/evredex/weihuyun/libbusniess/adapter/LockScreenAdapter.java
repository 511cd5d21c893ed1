/*
 * Shows one row per screen-lock machine with online state, place and hardware name, lock state,
 * internal IP and password status. The password details and the view-password toggle appear only
 * if the user role has lock permission and the entry allows it. A tap on the toggle is passed to
 * the listener, which is expected to flip the entry's show flag and redraw.
 */
package com.evredex.weihuyun.libbusniess.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evredex.weihuyun.libbusniess.R;
import com.evredex.weihuyun.libbusniess.bean.LockScreenEntity;
import com.evredex.weihuyun.libbusniess.utils.RolePermissionUtil;

import java.util.List;

public class LockScreenAdapter extends BaseQuickAdapter<LockScreenEntity.ScreenLockInfo, BaseViewHolder> {
    private final OnViewPwdListener listener;

    public LockScreenAdapter(List<LockScreenEntity.ScreenLockInfo> dataList, OnViewPwdListener listener) {
        super(R.layout.lock_screen_recycler_item, dataList);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LockScreenEntity.ScreenLockInfo screenLockInfo) {
        // The permission is read again on every bind, so a role change shows up on the next
        // redraw.
        boolean lockPermission = RolePermissionUtil.INSTANCE.hasLockPermission();
        baseViewHolder.setImageResource(R.id.iv_status, screenLockInfo.isOnline() ? R.drawable.ic_green_point : R.drawable.ic_grey_point);
        baseViewHolder.setText(R.id.tv_place_name, screenLockInfo.getPlaceName() + "-" + screenLockInfo.getHardwareName());
        baseViewHolder.setText(R.id.tv_status, screenLockInfo.isOpen() ? "已开启" : "未开启");
        baseViewHolder.setTextColor(R.id.tv_status, screenLockInfo.isOpen() ? 0xFF09BB07 : 0xFFC4C4C4);
        baseViewHolder.setText(R.id.tv_ip, "内网IP：" + screenLockInfo.getIp());
        // The password status line is shown only while the lock is on.
        baseViewHolder.setGone(R.id.tv_pwd, !screenLockInfo.isOpen());
        baseViewHolder.setText(R.id.tv_pwd, "密码状态：" + screenLockInfo.getPwdStatus());

        // Both the role permission and the entry's own canViewPwd flag are needed for the toggle
        // to appear.
        baseViewHolder.setGone(R.id.tv_view_pwd, !lockPermission || !screenLockInfo.canViewPwd());
        // The position is looked up when the click happens, so it follows later list changes.
        // indexOf uses equals, so it returns -1 for an item no longer in the list and the first
        // match when two items are equal.
        baseViewHolder.getView(R.id.tv_view_pwd).setOnClickListener(v ->
                listener.onViewPwd(screenLockInfo, getData().indexOf(screenLockInfo)));
        ((TextView) baseViewHolder.getView(R.id.tv_view_pwd)).setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0,
                screenLockInfo.isShowPwd() ? R.mipmap.ic_yellow_arrow_up_small : R.mipmap.ic_yellow_arrow_down_small,
                0);
        // The password and update-time group opens only when the entry's show flag is set and the
        // user has permission; the arrow icon points up in that same state.
        baseViewHolder.setGone(R.id.group, !lockPermission || !screenLockInfo.isShowPwd());

        baseViewHolder.setText(R.id.tv_pwd_content, "当前密码：" + screenLockInfo.getPasswordContent());
        baseViewHolder.setText(R.id.tv_update_time, "密码最后更新时间：" + screenLockInfo.getUpdateTime());
    }

    public interface OnViewPwdListener {
        void onViewPwd(LockScreenEntity.ScreenLockInfo info, int position);
    }

}
