package com.evredex.maintaincloud.systemmanage;

import android.view.View;
import android.widget.TextView;

import com.gartedor.libcommon.base.BaseFragment;
import com.gartedor.libcommon.base.ViewManager;
import com.gartedor.libcommon.model.EventMessage;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.login.LoginActivity;
import com.evredex.maintaincloud.login.UserInfoUtil;
import com.evredex.maintaincloud.systemmanage.about.AboutActivity;
import com.evredex.maintaincloud.systemmanage.account.AccountSafeActivity;
import com.evredex.maintaincloud.systemmanage.message.MessageListActivity;
import com.evredex.maintaincloud.systemmanage.permission.PermissionManageActivity;
import com.evredex.maintaincloud.systemmanage.personal.ChangeCompanyNameActivity;
import com.evredex.maintaincloud.systemmanage.team.JoinTeamActivity;
import com.evredex.maintaincloud.systemmanage.team.QuitTeamTipsActivity;
import com.evredex.maintaincloud.systemmanage.team.outerteam.OuterTeamListActivity;
import com.evredex.maintaincloud.systemmanage.team.teammanage.TeamManageActivity;
import com.evredex.weihuyun.libbusniess.bean.TeamEntity;
import com.evredex.weihuyun.libbusniess.bean.UnreadMsgCntEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.config.EventBusCode;
import com.evredex.weihuyun.libbusniess.dialog.LogoutDialog;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.evredex.weihuyun.libbusniess.utils.RolePermissionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统管理（首页第三个 tab）：个人信息、消息通知、员工/外部团队/角色管理、加入或退出团队、账号与安全、关于、退出登录。
 * 员工与外部团队需要人员权限，角色管理需要角色权限；管理员可加入其他团队，成员可退出当前团队。
 * 未读消息数和员工申请红点存在 CurrentUser 中，每次回到本页时重新请求。
 */
public class SystemManageFragment extends BaseFragment implements View.OnClickListener {

    private TextView realName;
    private TextView roleName;
    private TextView teamName;
    private TextView phone;
    private TextView unreadCnt;
    private View applyPoint;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_system_manage;
    }

    @Override
    protected void initView() {
        View root = requireView();
        realName = root.findViewById(R.id.tv_real_name);
        roleName = root.findViewById(R.id.tv_role_name);
        teamName = root.findViewById(R.id.tv_team_name);
        phone = root.findViewById(R.id.tv_phone);
        unreadCnt = root.findViewById(R.id.tv_unread_cnt);
        applyPoint = root.findViewById(R.id.iv_apply_point);

        int[] clickIds = {R.id.ll_user_info, R.id.rl_message, R.id.rl_team_manage, R.id.rl_outer_team,
                R.id.rl_permission_manage, R.id.rl_join_team, R.id.rl_quit_team, R.id.rl_account_safe,
                R.id.rl_about, R.id.tv_logout};
        for (int id : clickIds) {
            root.findViewById(id).setOnClickListener(this);
        }
        showUserInfo();
        UserInfoUtil.getInstance().refreshUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            reqMarks();
        }
    }

    /**
     * Tabs are switched with show/hide, which does not call onResume, so the marks are requested
     * again whenever this tab is shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showUserInfo();
            reqMarks();
        }
    }

    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    public void onReceiveEvent(EventMessage<?> message) {
        super.onReceiveEvent(message);
        // Posted after the name, team or profile changed (ChangeCompanyNameActivity, UserInfoUtil).
        if (message.getCode() == EventBusCode.CODE_REFRESH_USERINFO) {
            showUserInfo();
        }
    }

    /**
     * 显示当前用户信息，并按权限和身份显示菜单
     */
    private void showUserInfo() {
        if (getView() == null) {
            return;
        }
        CurrentUser user = CurrentUser.getInstance();
        realName.setText(user.getRealName());
        roleName.setText(user.getRoleName() == null ? "" : user.getRoleName());
        roleName.setVisibility(user.getRoleName() == null || user.getRoleName().isEmpty() ? View.GONE : View.VISIBLE);
        teamName.setText(user.getTeamName());
        phone.setText(user.getEncodePhoneNumber());

        boolean employee = RolePermissionUtil.INSTANCE.hasEmployeePermission();
        requireView().findViewById(R.id.rl_team_manage).setVisibility(employee ? View.VISIBLE : View.GONE);
        requireView().findViewById(R.id.rl_outer_team).setVisibility(employee ? View.VISIBLE : View.GONE);
        requireView().findViewById(R.id.rl_permission_manage).setVisibility(
                RolePermissionUtil.INSTANCE.hasPermissionPermission() ? View.VISIBLE : View.GONE);
        // 管理员可以加入其他团队，成员可以退出当前团队
        boolean manager = user.isManager();
        requireView().findViewById(R.id.rl_join_team).setVisibility(manager ? View.VISIBLE : View.GONE);
        requireView().findViewById(R.id.rl_quit_team).setVisibility(manager ? View.GONE : View.VISIBLE);
        showMarks(null);
    }

    /**
     * Shows the marks CurrentUser keeps. cntStr is the badge text from the latest count; when null
     * the badge keeps its text and only its visibility follows the stored count.
     */
    private void showMarks(String cntStr) {
        CurrentUser user = CurrentUser.getInstance();
        if (cntStr != null) {
            unreadCnt.setText(cntStr);
        }
        unreadCnt.setVisibility(user.getUnreadMsgCnt() > 0 ? View.VISIBLE : View.GONE);
        applyPoint.setVisibility(user.isHasApply() && RolePermissionUtil.INSTANCE.hasEmployeePermission()
                ? View.VISIBLE : View.GONE);
    }

    /**
     * 请求未读消息数；有人员权限时再请求团队列表，看是否有待处理的加入申请
     */
    private void reqMarks() {
        CurrentUser user = CurrentUser.getInstance();
        if (!user.isLogined()) {
            return;
        }
        ApiServices apiServices = Api.getApiServices(ApiServices.class);
        Api.getData(apiServices.getUnreadMsgCnt(user.getUserId(), user.getToken(), "app"),
                UnreadMsgCntEntity.class, new OnResultListener<UnreadMsgCntEntity>() {
                    @Override
                    public void onSuccess(UnreadMsgCntEntity entity) {
                        super.onSuccess(entity);
                        if (entity.isSuccess() && entity.getData() != null) {
                            CurrentUser.getInstance().updateUnreadMsgCnt(entity.getData().getNotReadCnt());
                            if (getView() != null) {
                                showMarks(entity.getData().getNotReadCntStr());
                            }
                        }
                    }
                });
        if (RolePermissionUtil.INSTANCE.hasEmployeePermission()) {
            Api.getData(apiServices.myTeam(user.getUserId(), user.getToken(), "app", ""),
                    TeamEntity.class, new OnResultListener<TeamEntity>() {
                        @Override
                        public void onSuccess(TeamEntity entity) {
                            super.onSuccess(entity);
                            if (entity.isSuccess() && entity.getData() != null) {
                                // teamType 0 is an application not yet answered.
                                boolean hasApply = false;
                                for (TeamEntity.Data data : entity.getData()) {
                                    if (data.getTeamType() == 0) {
                                        hasApply = true;
                                        break;
                                    }
                                }
                                CurrentUser.getInstance().peopleManageRedPoint(hasApply);
                                if (getView() != null) {
                                    showMarks(null);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_user_info) {
            ChangeCompanyNameActivity.launch(_activity, ChangeCompanyNameActivity.FROM_SYS_MANAGE);
        } else if (id == R.id.rl_message) {
            MessageListActivity.launch(_activity);
        } else if (id == R.id.rl_team_manage) {
            TeamManageActivity.launch(_activity);
        } else if (id == R.id.rl_outer_team) {
            OuterTeamListActivity.launch(_activity);
        } else if (id == R.id.rl_permission_manage) {
            PermissionManageActivity.Companion.launch(_activity);
        } else if (id == R.id.rl_join_team) {
            JoinTeamActivity.launch(_activity);
        } else if (id == R.id.rl_quit_team) {
            QuitTeamTipsActivity.launch(_activity);
        } else if (id == R.id.rl_account_safe) {
            AccountSafeActivity.launch(_activity);
        } else if (id == R.id.rl_about) {
            AboutActivity.launch(_activity);
        } else if (id == R.id.tv_logout) {
            showLogoutDialog();
        }
    }

    /**
     * 退出登录：确认后清除会话，关闭所有页面并打开登录页
     */
    private void showLogoutDialog() {
        List<String> items = new ArrayList<>();
        items.add("确认退出");
        items.add("取消");
        final LogoutDialog[] dialog = new LogoutDialog[1];
        dialog[0] = new LogoutDialog(items, (adapter, v, position) -> {
            dialog[0].dismiss();
            if (position == 0) {
                CurrentUser.getInstance().logout();
                ViewManager.getInstance().finishAllActivity();
                LoginActivity.launch(_activity);
            }
        });
        dialog[0].show(getChildFragmentManager());
    }
}
