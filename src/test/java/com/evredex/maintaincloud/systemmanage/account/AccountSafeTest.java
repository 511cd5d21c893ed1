package com.evredex.maintaincloud.systemmanage.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.systemmanage.account.changephone.CheckPhoneActivity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** The account-security screen shows the bound email and opens the check before each change. */
@RunWith(RobolectricTestRunner.class)
public class AccountSafeTest {

    static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void showsTheBoundEmailAndOpensTheCheckBeforeEachChange() {
        Session.logIn(Session.MANAGER);
        Activity safe = Screens.launch(AccountSafeActivity::launch);
        assertEquals("帐号安全", title(safe));
        assertTrue(Screens.texts(safe).containsAll(List.of("绑定邮箱", "boss@xinghuo.example")));
        Service.await(() -> CurrentUser.getInstance().isValidePhone());   // the account counts as checked

        Map<Integer, String> rows = Map.of(R.id.rl_change_email, "修改邮箱", R.id.rl_change_phone, "更换手机号",
                R.id.rl_change_pwd, "修改密码");
        rows.forEach((row, next) -> {
            safe.findViewById(row).performClick();
            Activity check = Screens.follow();
            assertEquals(CheckPhoneActivity.class, check.getClass());
            assertEquals(next, title(check));
            assertEquals(Session.MANAGER, ((TextView) check.findViewById(R.id.et_phone)).getText().toString());
        });
        safe.findViewById(R.id.rl_del_account).performClick();
        Activity logoff = Screens.follow();
        assertEquals(LogoffAccountActivity.class, logoff.getClass());
        assertEquals("注销帐号", title(logoff));
    }

    @Test
    public void anUncheckedEmailIsMarkedUnchecked() {
        Session.logIn(Session.newAccount());
        Activity safe = Screens.launch(AccountSafeActivity::launch);
        assertTrue(Screens.texts(safe).contains("未验证"));
    }
}
