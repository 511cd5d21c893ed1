package com.evredex.maintaincloud.systemmanage.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.evredex.maintaincloud.R;
import com.evredex.weihuyun.libbusniess.bean.UpdateUserInfoEntity;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.gartedor.libcommon.nets.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** A role's members: adding staff to the role, then moving one to another role (on a tall screen, as PermissionManageTest). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class RoleUserListTest {

    @Test
    public void staffAddedToARoleIsListedThereUntilMovedToAnotherRole() {
        String phone = Session.newTeamMember("巡店丙", true);
        Session.logIn(Session.MANAGER);
        PermissionManageTest.newRole("巡店");
        Activity roles = Robolectric.buildActivity(PermissionManageActivity.class).setup().get();
        Service.await(() -> Screens.texts(roles).contains("巡店"));
        Screens.click(roles, "巡店");
        Screens.click(roles, "角色成员管理");
        Activity members = Screens.follow();
        assertEquals(RoleUserListActivity.class, members.getClass());

        Screens.click(members, "添加成员");
        Activity add = Screens.follow();
        Screens.click(add, "搜索");
        EditText search = add.findViewById(R.id.et_search);
        search.setText(phone);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Service.await(() -> Screens.texts(add).contains("巡店丙"));
        Screens.click(add, "巡店丙");
        Screens.clickGuarded(add, "确定");
        Service.await(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        shadowOf(members).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
        Service.await(() -> Screens.texts(members).contains(phone));

        Screens.click(members, "巡店丙");
        Screens.click(members, "更换角色");
        Activity change = Screens.follow();
        Service.await(() -> Screens.texts(change).contains("夜班值守"));
        Screens.click(change, "夜班值守");
        Screens.clickGuarded(change, "确定");
        Service.await(change::isFinishing);
        assertEquals("更换角色成功", ShadowToast.getTextOfLatestToast());
        shadowOf(members).receiveResult(change.getIntent(), shadowOf(change).getResultCode(), null);
        Service.await(() -> !Screens.texts(members).contains(phone));

        String[] session = Service.get().signIn(phone);
        assertEquals("夜班值守", Service.call(Api.getApiServices(ApiServices.class)
                .queryUserInfo(session[0], session[1], "app"), UpdateUserInfoEntity.class).getData().getRoleName());
        members.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(members).getResultCode());
    }

    @Test
    public void searchFindsTheRolesStaffByPhoneOrSaysNoneMatch() {
        String phone = Session.newTeamMember("夜巡丁", true);
        Session.logIn(Session.MANAGER);
        int role = PermissionManageTest.newRole("夜巡", phone);
        Activity members = Screens.launch(c -> RoleUserListActivity.Companion.launch(c, role, "夜巡"));
        Screens.click(members, "搜索");
        Activity search = Screens.follow();
        EditText key = search.findViewById(R.id.et_search);
        key.setText(phone);
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Service.await(() -> Screens.texts(search).contains("夜巡丁"));
        key.setText(Session.MANAGER);
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Service.await(() -> Screens.texts(search).contains("没有符合条件的结果"));
        assertFalse(Screens.texts(search).contains("夜巡丁"));
    }

    @Test
    public void aMemberWhoseRoleIsNotListedCanBeGivenTheFirstRole() {
        String phone = Session.newTeamMember("换角戊", true);
        int userId = Integer.parseInt(Service.get().signIn(phone)[0]);
        Session.logIn(Session.MANAGER);
        Activity change = Screens.launch(c -> ChangeRoleActivity.Companion.launch(c, 0, userId));
        Service.await(() -> Screens.texts(change).contains("管理员"));
        Screens.click(change, "管理员");
        Screens.clickGuarded(change, "确定");
        Service.await(change::isFinishing);
        assertEquals("更换角色成功", ShadowToast.getTextOfLatestToast());

        String[] session = Service.get().signIn(phone);
        assertEquals("管理员", Service.call(Api.getApiServices(ApiServices.class)
                .queryUserInfo(session[0], session[1], "app"), UpdateUserInfoEntity.class).getData().getRoleName());
    }
}
