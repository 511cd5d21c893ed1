package com.evredex.maintaincloud.cloudapp.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.evredex.maintaincloud.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** The servers' auto-lock status by tab, and revealing a server's current lock password. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    static final String EAST_MAIN = "星火网咖(东门店)-东门主服务器";
    static final String EAST_BACKUP = "星火网咖(东门店)-东门备份服务器";

    /** The page of the tab at this position (all, on, off). */
    private static View page(Activity lock, int position) {
        return ((FragmentActivity) lock).getSupportFragmentManager().getFragments().get(position).requireView();
    }

    @Test
    public void serversShowTheirLockStatusAndAServerWithLockOnRevealsItsPassword() {
        Session.logIn(Session.MANAGER);
        Activity lock = Screens.launch(LockScreenActivity.Companion::launch);
        Service.await(() -> Screens.texts(lock).contains(EAST_BACKUP));
        List<String> main = Screens.texts(Screens.row(lock, EAST_MAIN));
        assertEquals(List.of(EAST_MAIN, "已开启", "内网IP：192.168.1.2", "密码状态：最新", "查看密码"), main);
        assertEquals(View.GONE, Screens.row(lock, EAST_BACKUP).findViewById(R.id.tv_view_pwd).getVisibility());
        Service.await(() -> Screens.texts(page(lock, 2)).contains(EAST_BACKUP));
        assertFalse(Screens.texts(page(lock, 2)).contains(EAST_MAIN));

        Screens.row(lock, EAST_MAIN).findViewById(R.id.tv_view_pwd).performClick();
        Service.await(() -> Screens.texts(lock).contains("当前密码：583920"));
        assertTrue(Screens.texts(lock).contains("密码最后更新时间：2024-05-20 00:00:00"));
    }
}
