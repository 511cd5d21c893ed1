package com.evredex.maintaincloud.systemmanage.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evredex.maintaincloud.R;
import com.evredex.weihuyun.libbusniess.bean.RolePermissionListEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.gartedor.libcommon.nets.Api;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testsupport.Screens;
import testsupport.Service;
import testsupport.Session;

/** Creating a role with its permissions, and editing it again (on a screen tall enough for all permissions). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class AddRoleTest {

    private static CheckBox box(Activity role, String permission) {
        return Screens.row(role, permission).findViewById(R.id.cb);
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
    }

    private static Activity awaitPermissions(Activity role) {
        Service.await(() -> Screens.texts(role).contains("员工管理"));
        return role;
    }

    @Test
    public void newRoleKeepsItsTickedPermissionsAndOpensAgainForEditing() {
        Session.logIn(Session.MANAGER);
        Activity roles = Robolectric.buildActivity(PermissionManageActivity.class).setup().get();
        Screens.click(roles, "新增角色");
        Activity add = awaitPermissions(Screens.follow());
        assertEquals("添加角色", title(add));
        ((EditText) add.findViewById(R.id.et_role_name)).setText("店长助理");
        box(add, "员工管理").performClick();
        box(add, "权限管理").performClick();
        Screens.clickGuarded(add, "保存");
        Service.await(add::isFinishing);
        assertEquals("新增角色成功", ShadowToast.getTextOfLatestToast());

        shadowOf(roles).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
        Service.await(() -> Screens.texts(roles).contains("店长助理"));
        Screens.click(roles, "店长助理");
        Screens.click(roles, "编辑角色信息");
        Activity edit = awaitPermissions(Screens.follow());
        Service.await(() -> box(edit, "权限管理").isChecked());
        assertEquals("编辑角色", title(edit));
        assertTrue(box(edit, "员工管理").isChecked());
        assertFalse(box(edit, "远程控制").isChecked());
        EditText name = edit.findViewById(R.id.et_role_name);
        assertEquals("店长助理", name.getText().toString());
        name.setText("值班店长");
        Screens.clickGuarded(edit, "保存");
        Service.await(edit::isFinishing);
        assertEquals("编辑角色成功", ShadowToast.getTextOfLatestToast());

        shadowOf(roles).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), null);
        Service.await(() -> Screens.texts(roles).contains("值班店长"));
    }

    @Test
    public void childPermissionsNeedTheirParentAndBuiltInRolesKeepTheirName() {
        Session.logIn(Session.MANAGER);
        Activity add = awaitPermissions(Robolectric.buildActivity(AddRoleActivity.class).setup().get());
        Screens.clickGuarded(add, "保存");
        assertEquals("请输入角色姓名", ShadowToast.getTextOfLatestToast());

        box(add, "权限管理").performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(box(add, "权限管理").isChecked());
        assertEquals("请先勾选员工管理权限", ShadowToast.getTextOfLatestToast());
        box(add, "员工管理").performClick();
        box(add, "权限管理").performClick();
        assertTrue(box(add, "权限管理").isChecked());
        box(add, "员工管理").performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(box(add, "权限管理").isChecked());

        Activity roles = Robolectric.buildActivity(PermissionManageActivity.class).setup().get();
        Service.await(() -> Screens.texts(roles).contains("网管"));
        Screens.click(roles, "网管");
        Screens.click(roles, "编辑角色信息");
        Activity builtIn = Screens.follow();
        Service.await(() -> ((EditText) builtIn.findViewById(R.id.et_role_name)).getText().toString().equals("网管"));
        assertFalse(builtIn.findViewById(R.id.et_role_name).isEnabled());
        assertFalse(builtIn.findViewById(R.id.et_remark).isEnabled());
    }

    @Test
    @Config(qualifiers = "h560dp")
    public void ticksStayWithTheirPermissionsWhenTheListScrolls() {
        Session.logIn(Session.MANAGER);
        Activity roles = Robolectric.buildActivity(PermissionManageActivity.class).setup().get();
        Screens.click(roles, "新增角色");
        Activity add = Screens.follow();
        Service.await(() -> Screens.texts(add).contains("远程控制"));
        ((EditText) add.findViewById(R.id.et_role_name)).setText("巡检员");
        box(add, "远程控制").performClick();
        RecyclerView list = add.findViewById(R.id.rv_permission);
        while (!Screens.texts(add).contains("服务器自动锁屏")) {
            list.scrollBy(0, 100);
        }
        box(add, "服务器自动锁屏").performClick();
        list.scrollBy(0, -10_000);
        Screens.clickGuarded(add, "保存");
        Service.await(add::isFinishing);

        CurrentUser me = CurrentUser.getInstance();
        List<String> held = new ArrayList<>();
        for (RolePermissionListEntity.Data role : Service.call(Api.getApiServices(ApiServices.class)
                .getRolePermissionList(me.getUserId(), me.getToken(), "app"), RolePermissionListEntity.class).getData()) {
            if (role.getName().equals("巡检员")) {
                role.getModuleWithPermissionList().forEach(module -> module.getBasePermissionList().forEach(p -> held.add(p.getPermissionName())));
            }
        }
        assertEquals(List.of("远程控制", "服务器自动锁屏"), held);
    }
}
