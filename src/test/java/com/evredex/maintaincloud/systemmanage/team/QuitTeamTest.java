package com.evredex.maintaincloud.systemmanage.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.MainActivity;
import com.evredex.maintaincloud.login.loginbycode.LoginByCodeActivity;
import com.evredex.weihuyun.libbusniess.bean.UpdateUserInfoEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.gartedor.libcommon.nets.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** A staff member leaves his team after ticking the risk notice, and has to log in again. */
@RunWith(RobolectricTestRunner.class)
public class QuitTeamTest {

    @Test
    public void quittingAfterTheTickLeavesTheTeamAndLogsOut() {
        String phone = Session.newTeamMember("退出庚", true);
        Session.logIn(phone);   // as a password log-in leaves it: the team's leader is not loaded yet
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main, "系统管理");
        Service.await(() -> "张伟".equals(CurrentUser.getInstance().getLeaderName()));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        Screens.click(main, "退出团队");
        Activity quit = Screens.follow();
        assertTrue(Screens.texts(quit).toString(), Screens.texts(quit).contains("星火网维\n管理员:张伟"));

        quit.findViewById(R.id.tv_submit).performClick();
        Service.await(() -> "请勾选风险须知".equals(ShadowToast.getTextOfLatestToast()));
        quit.findViewById(R.id.tv_check).performClick();
        ShadowLooper.idleMainLooper();
        quit.findViewById(R.id.tv_submit).performClick();

        assertEquals(LoginByCodeActivity.class, Screens.follow().getClass());
        assertEquals("您需要重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(CurrentUser.getInstance().isLogined());
        assertTrue(quit.isFinishing());
        String[] session = Service.get().signIn(phone);
        UpdateUserInfoEntity info = Service.call(Api.getApiServices(ApiServices.class)
                .queryUserInfo(session[0], session[1], "app"), UpdateUserInfoEntity.class);
        assertEquals("", info.getData().getTeamName());
    }
}
