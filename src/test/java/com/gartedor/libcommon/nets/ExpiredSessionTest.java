package com.gartedor.libcommon.nets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evredex.maintaincloud.login.LoginActivity;
import com.evredex.weihuyun.libbusniess.bean.UpdateUserInfoEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.gartedor.libcommon.model.UserState;
import com.gartedor.libcommon.model.UserStateManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import testsupport.Service;
import testsupport.Session;

/** An answer with code 10001 (the service no longer knows the session) sends the user to the log-in screen. */
@RunWith(RobolectricTestRunner.class)
public class ExpiredSessionTest {

    private final List<String> heard = new ArrayList<>();

    private void callWithStaleToken() {
        Api.getData(Api.getApiServices(ApiServices.class).queryUserInfo(CurrentUser.getInstance().getUserId(),
                "stale-token", "app"), UpdateUserInfoEntity.class, new OnResultListener<UpdateUserInfoEntity>() {
            @Override public void onSuccess(UpdateUserInfoEntity bean) { heard.add("success"); }
            @Override public void onError(String errStr) { heard.add(errStr); }
        });
    }

    /** The activities started while the main looper runs for a second (time enough for every answer). */
    private static List<Intent> startedWithinASecond() {
        List<Intent> started = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                started.add(next);
            }
        }
        return started;
    }

    @After
    public void leaveNoLogInPending() {
        UserStateManager.curUserState = UserState.UNKNOW;   // as the next good answer would
    }

    @Test
    public void expiredSessionOpensTheLogInScreenOnceUntilAnAnswerSucceeds() {
        CurrentUser user = Session.logIn(Session.STAFF);
        callWithStaleToken();
        callWithStaleToken();
        List<Intent> started = startedWithinASecond();
        assertEquals(1, started.size());
        assertEquals(LoginActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, started.get(0).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertEquals(List.of(), heard);

        Service.call(Api.getApiServices(ApiServices.class).queryUserInfo(user.getUserId(), user.getToken(), "app"),
                UpdateUserInfoEntity.class);
        callWithStaleToken();
        assertEquals(1, startedWithinASecond().size());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
