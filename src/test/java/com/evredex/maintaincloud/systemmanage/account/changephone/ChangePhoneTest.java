package com.evredex.maintaincloud.systemmanage.account.changephone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.login.loginbycode.LoginByCodeActivity;
import com.evredex.maintaincloud.systemmanage.account.AccountSafeActivity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** Moving the account to a new phone number, after an SMS check of the old one. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest {

    @Test
    public void newNumberTakesOverTheAccountAndTheUserLogsInAgain() {
        String phone = Session.newAccount();
        String userId = Session.logIn(phone).getUserId();
        Activity safe = Robolectric.buildActivity(AccountSafeActivity.class).setup().get();
        safe.findViewById(R.id.rl_change_phone).performClick();
        Activity check = Screens.follow();
        assertEquals("更换手机号", ((TextView) check.findViewById(R.id.tv_title)).getText().toString());
        Screens.enterSentCode(check, phone);
        check.findViewById(R.id.tv_submit).performClick();

        Activity setPhone = Screens.follow();
        assertEquals(SetPhoneActivity.class, setPhone.getClass());
        String newPhone = "135" + phone.substring(3);
        ((EditText) setPhone.findViewById(R.id.et_phone)).setText(newPhone);
        Screens.enterSentCode(setPhone, newPhone);
        setPhone.findViewById(R.id.tv_submit).performClick();

        assertEquals(LoginByCodeActivity.class, Screens.follow().getClass());
        assertEquals("您需要重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(CurrentUser.getInstance().isLogined());
        assertEquals(userId, Service.get().signIn(newPhone)[0]);
    }
}
