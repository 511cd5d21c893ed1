package com.evredex.maintaincloud.systemmanage.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evredex.weihuyun.libbusniess.bean.TeamListEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** The manager's role list, and deleting a custom role from it (on a tall screen: the team's roles pile up in the shared store). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PermissionManageTest {

    /** A custom role of the signed-in manager's team with only the remote permission, given to these staff; returns its id. */
    static int newRole(String name, String... staffPhones) {
        CurrentUser me = CurrentUser.getInstance();
        ApiServices api = Api.getApiServices(ApiServices.class);
        assertTrue(Service.call(api.addRolePermission(name, "", "101", me.getUserId(), me.getToken(), "app"), BaseModel.class).isSuccess());
        for (TeamListEntity.Member role : Service.call(api.queryTeamList(me.getUserId(), me.getToken(), "app"), TeamListEntity.class).getData()) {
            if (role.getName().equals(name)) {
                for (String phone : staffPhones) {
                    Service.call(api.updatePermissionRole(Service.get().signIn(phone)[0], role.getPermissionRoleId(),
                            me.getUserId(), me.getToken(), "app"), BaseModel.class);
                }
                return role.getPermissionRoleId();
            }
        }
        throw new AssertionError(name);
    }

    private static Activity roles() {
        Activity roles = Robolectric.buildActivity(PermissionManageActivity.class).setup().get();
        Service.await(() -> Screens.texts(roles).contains("管理员"));
        return roles;
    }

    @Test
    public void customRoleWithoutMembersIsDeletedFromTheList() {
        Session.logIn(Session.MANAGER);
        newRole("临时巡检");
        Activity roles = roles();
        assertTrue(Screens.texts(Screens.row(roles, "临时巡检")).contains("自定义角色（人数：0）"));

        Screens.click(roles, "临时巡检");
        Screens.click(roles, "删除角色");
        assertTrue(Screens.texts(roles).contains("是否要删除该角色？"));
        Screens.click(roles, "删除角色");
        Service.await(() -> !Screens.texts(roles).contains("临时巡检"));
        assertEquals("删除角色成功", ShadowToast.getTextOfLatestToast());
        assertFalse(Screens.texts(roles()).contains("临时巡检"));
    }

    @Test
    public void onlyEmptyCustomRolesCanBeDeletedOthersLeadToTheirMembers() {
        String member = Session.newTeamMember("值守乙", true);
        Session.logIn(Session.MANAGER);
        newRole("周末值守", member);
        Activity roles = roles();

        Screens.click(roles, "网管");
        List<String> builtIn = Screens.texts(roles);
        assertTrue(builtIn.toString(), builtIn.contains("角色成员管理") && !builtIn.contains("删除角色"));
        Screens.click(roles, "取消");

        assertTrue(Screens.texts(Screens.row(roles, "周末值守")).contains("自定义角色（人数：1）"));
        Screens.click(roles, "周末值守");
        Screens.click(roles, "删除角色");
        assertTrue(Screens.texts(roles).contains("该角色已关联员工，需先将关联的员工重新分配角色，才能删除该角色"));
        Screens.click(roles, "前往分配");
        Activity members = Screens.follow();
        assertEquals(RoleUserListActivity.class, members.getClass());
        Service.await(() -> Screens.texts(members).contains("值守乙"));
    }
}
