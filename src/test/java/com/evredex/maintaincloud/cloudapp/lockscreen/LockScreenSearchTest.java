package com.evredex.maintaincloud.cloudapp.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.evredex.maintaincloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** Searching the auto-lock servers and revealing a found server's password. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenSearchTest {

    private static void search(Activity activity, String key) {
        EditText box = activity.findViewById(R.id.et_search);
        box.setText(key);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchFindsTheMatchingServersWhosePasswordCanBeRevealed() {
        Session.logIn(Session.MANAGER);
        Activity lock = Screens.launch(LockScreenActivity.Companion::launch);
        Screens.click(lock, "搜索");
        Activity searching = Screens.follow();
        assertEquals(LockScreenSearchActivity.class, searching.getClass());

        search(searching, "西湖");
        Service.await(() -> Screens.texts(searching).contains("星火网咖(西湖店)-西湖主服务器"));
        assertFalse(Screens.texts(searching).contains(LockScreenTest.EAST_MAIN));
        Screens.row(searching, "星火网咖(西湖店)-西湖主服务器").findViewById(R.id.tv_view_pwd).performClick();
        Service.await(() -> Screens.texts(searching).contains("当前密码：271828"));

        search(searching, "不存在的服务器");
        Service.await(() -> Screens.texts(searching).contains("没有符合条件的结果"));
    }
}
