package com.evredex.maintaincloud.systemmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evredex.maintaincloud.MainActivity;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.login.loginbycode.LoginByCodeActivity;
import com.evredex.maintaincloud.systemmanage.about.AboutActivity;
import com.evredex.maintaincloud.systemmanage.account.AccountSafeActivity;
import com.evredex.maintaincloud.systemmanage.message.MessageListActivity;
import com.evredex.maintaincloud.systemmanage.permission.PermissionManageActivity;
import com.evredex.maintaincloud.systemmanage.personal.ChangeCompanyNameActivity;
import com.evredex.maintaincloud.systemmanage.team.JoinTeamActivity;
import com.evredex.maintaincloud.systemmanage.team.outerteam.OuterTeamListActivity;
import com.evredex.maintaincloud.systemmanage.team.teammanage.TeamManageActivity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** The system-manage tab, its menus by role and the screens they open, and logging out from it. */
@RunWith(RobolectricTestRunner.class)
public class SystemManageFragmentTest {

    /** The main screen of the signed-in user, on its third tab, with nothing started yet. */
    private static Activity systemTab(String phone) {
        Session.logIn(phone);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main, "系统管理");
        while (nextStarted() != null) { }
        return main;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void managerSeesTeamMenusAndMarksAndEachRowOpensItsScreen() {
        Session.newTeamMember("红点甲", false);   // an application, and a message about it to the manager
        Activity main = systemTab(Session.MANAGER);
        Service.await(() -> main.findViewById(R.id.iv_apply_point).isShown() && main.findViewById(R.id.tv_unread_cnt).isShown()
                && ((TextView) main.findViewById(R.id.tv_unread_cnt)).length() > 0);
        List<String> texts = Screens.texts(main);
        assertTrue(texts.toString(), texts.containsAll(List.of("张伟", "星火网维", "138 **** 0001",
                "员工管理", "外部维护团队", "角色权限管理", "加入团队", "退出登录")));
        assertFalse(texts.contains("退出团队"));

        Map<String, Class<?>> screens = Map.of("消息通知", MessageListActivity.class, "员工管理", TeamManageActivity.class,
                "外部维护团队", OuterTeamListActivity.class, "角色权限管理", PermissionManageActivity.class,
                "加入团队", JoinTeamActivity.class, "账号与安全", AccountSafeActivity.class, "关于", AboutActivity.class,
                "张伟", ChangeCompanyNameActivity.class);
        screens.forEach((row, screen) -> {
            Screens.click(main, row);
            assertEquals(row, screen.getName(), nextStarted().getComponent().getClassName());
        });
    }

    @Test
    public void staffWithoutStaffRightsSeesOnlyQuitTeam() {
        Activity main = systemTab(Session.STAFF);
        List<String> texts = Screens.texts(main);
        assertFalse(main.findViewById(R.id.iv_apply_point).isShown());
        assertTrue(texts.toString(), texts.containsAll(List.of("李娜", "退出团队", "消息通知")));
        assertFalse(texts.toString(), texts.contains("员工管理") || texts.contains("外部维护团队")
                || texts.contains("角色权限管理") || texts.contains("加入团队"));
    }

    @Test
    public void logoutAsksThenClearsTheSessionAndOpensLogin() {
        Activity main = systemTab(Session.MANAGER);
        Screens.click(main, "退出登录");
        Screens.click(main, "确认退出");
        assertFalse(CurrentUser.getInstance().isLogined());
        assertTrue(main.isFinishing());
        assertEquals(LoginByCodeActivity.class, Screens.follow().getClass());
    }
}
