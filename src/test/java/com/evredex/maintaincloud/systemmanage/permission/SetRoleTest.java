package com.evredex.maintaincloud.systemmanage.permission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.systemmanage.team.teammanage.TeamManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** The manager gives a staff member another role from the staff screen. */
@RunWith(RobolectricTestRunner.class)
public class SetRoleTest {

    @Test
    public void savedRoleIsKeptByTheServiceAndShownOnTheStaffRow() {
        String phone = Session.newTeamMember("角色丁", true);
        Session.logIn(Session.MANAGER);
        Activity team = Robolectric.buildActivity(TeamManageActivity.class).setup().get();
        Service.await(() -> Screens.texts(team).contains("角色丁（网管）"));
        Screens.click(team, phone);
        Screens.click(team, "设置角色");

        Activity setRole = Screens.follow();
        assertEquals(SetRoleActivity.class, setRole.getClass());
        RecyclerView permissions = setRole.findViewById(R.id.rv_permission);
        Service.await(() -> permissions.getAdapter().getItemCount() > 0);   // the roles arrived
        setRole.findViewById(R.id.ll_role).performClick();
        Screens.click(setRole, "夜班值守");
        Screens.click(setRole, "保存");
        Service.await(setRole::isFinishing);
        assertEquals("设置角色成功", ShadowToast.getTextOfLatestToast());

        shadowOf(team).receiveResult(setRole.getIntent(), shadowOf(setRole).getResultCode(), shadowOf(setRole).getResultIntent());
        Service.await(() -> Screens.texts(team).contains("角色丁（夜班值守）"));
        Activity reopened = Robolectric.buildActivity(TeamManageActivity.class).setup().get();
        Service.await(() -> Screens.texts(reopened).contains("角色丁（夜班值守）"));
    }
}
