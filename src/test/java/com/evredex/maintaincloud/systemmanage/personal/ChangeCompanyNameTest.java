package com.evredex.maintaincloud.systemmanage.personal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.welcome.RealNameActivity;
import com.evredex.weihuyun.libbusniess.bean.UpdateUserInfoEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.gartedor.libcommon.nets.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** A new registrant names themself and their team, and goes on to the real-name check. */
@RunWith(RobolectricTestRunner.class)
public class ChangeCompanyNameTest {

    @Test
    public void newRegistrantMustNameTheTeamThenGoesOnToRealName() {
        CurrentUser user = Session.logIn(Session.newAccount());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeCompanyNameActivity.class)
                .putExtra("from", ChangeCompanyNameActivity.FROM_REGISTER);
        Activity screen = Screens.start(intent);
        ((EditText) screen.findViewById(R.id.et_name1)).setText("钱多多");
        screen.findViewById(com.evredex.weihuyun.R.id.tv_right).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("团队名称不可为空", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_name2)).setText("多多网维");
        screen.findViewById(com.evredex.weihuyun.R.id.tv_right).performClick();
        assertEquals(RealNameActivity.class, Screens.follow().getClass());
        UpdateUserInfoEntity.Data held = Service.call(Api.getApiServices(ApiServices.class)
                .queryUserInfo(user.getUserId(), user.getToken(), "app"), UpdateUserInfoEntity.class).getData();
        assertEquals("钱多多", held.getRealName());
        assertEquals("多多网维", held.getTeamName());
    }
}
