package com.evredex.maintaincloud.systemmanage.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.evredex.maintaincloud.MainActivity;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.systemmanage.account.changephone.CheckPhoneActivity;
import com.evredex.weihuyun.libbusniess.bean.UpdateUserInfoEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.gartedor.libcommon.nets.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** A manager of a one-person team applies to join another team, proving his phone by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class JoinTeamTest {

    private static void submit(Activity screen) {
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void applyingWithTheManagersPhoneAndTheSmsCodeJoinsHisTeam() {
        String phone = Session.newAccount();
        Session.logIn(phone);
        Activity join = Robolectric.buildActivity(JoinTeamActivity.class).setup().get();
        EditText managerPhone = join.findViewById(R.id.et_phone);
        managerPhone.setText(phone);
        submit(join);
        Service.await(() -> "请输入其他团队管理员手机号".equals(ShadowToast.getTextOfLatestToast()));
        managerPhone.setText(Session.MANAGER);
        submit(join);

        Activity check = Screens.follow();
        assertEquals(CheckPhoneActivity.class, check.getClass());
        check.findViewById(R.id.tv_send_code).performClick();
        Service.await(() -> Service.get().lastCode(phone) != null);
        EditText code = check.findViewById(R.id.et_code);
        code.setText("12345");
        assertFalse(check.findViewById(R.id.tv_submit).isEnabled());
        code.setText(Service.get().lastCode(phone));
        assertTrue(check.findViewById(R.id.tv_submit).isEnabled());
        submit(check);

        Activity tips = Screens.follow();
        assertEquals(JoinTeamTipsActivity.class, tips.getClass());
        assertTrue(Screens.texts(tips).contains("星火网维\n管理员:张伟"));
        submit(tips);
        Service.await(() -> "请勾选风险须知".equals(ShadowToast.getTextOfLatestToast()));
        tips.findViewById(R.id.tv_check).performClick();
        submit(tips);
        assertEquals(MainActivity.class, Screens.follow().getClass());

        CurrentUser me = CurrentUser.getInstance();
        UpdateUserInfoEntity info = Service.call(Api.getApiServices(ApiServices.class)
                .queryUserInfo(me.getUserId(), me.getToken(), "app"), UpdateUserInfoEntity.class);
        assertEquals("星火网维", info.getData().getTeamName());
    }
}
