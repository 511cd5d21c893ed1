package com.evredex.weihuyun.libbusniess.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evredex.weihuyun.libbusniess.bean.RegisterEntity;
import com.evredex.weihuyun.libbusniess.bean.UpdateUserInfoEntity;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.evredex.weihuyun.libbusniess.utils.RolePermissionUtil;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.MD5Utils;
import com.gartedor.libcommon.utils.PreferenceUtil;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Service;

/** CurrentUser keeps the session the service hands out, and RolePermissionUtil gates by its keys. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    private static <T> T call(rx.Observable<String> request, Class<T> type) {
        AtomicReference<Object> answer = new AtomicReference<>();
        Api.getData(request, (Class) type, new OnResultListener<Object>() {
            @Override public void onSuccess(Object bean) { answer.set(bean); }
            @Override public void onError(String errStr) { answer.set(errStr); }
        });
        Service.await(() -> answer.get() != null);
        return type.cast(answer.get());
    }

    private static void logIn(String phone, String password) {
        ApiServices api = Api.getApiServices(ApiServices.class);
        RegisterEntity login = call(api.loginByAccount(phone, MD5Utils.getMD5(password)), RegisterEntity.class);
        assertTrue(login.isSuccess());
        CurrentUser.getInstance().saveRegisterInfo(login);
        CurrentUser user = CurrentUser.getInstance();
        user.afterUpdateUserInfo(call(api.queryUserInfo(user.getUserId(), user.getToken(), "app"), UpdateUserInfoEntity.class));
    }

    @Test
    public void staffSessionSurvivesARestartAndIsGatedByItsRole() throws Exception {
        Service.get();
        logIn("13800000002", "staff123");
        assertTrue(RolePermissionUtil.INSTANCE.hasRemotePermission());
        assertFalse(RolePermissionUtil.INSTANCE.hasEmployeePermission());
        assertFalse(CurrentUser.getInstance().isManager());
        String token = CurrentUser.getInstance().getToken();

        Field instance = CurrentUser.class.getDeclaredField("sCurrentUser");   // a new process
        instance.setAccessible(true);
        instance.set(null, null);
        assertEquals(token, CurrentUser.getInstance().getToken());
        assertTrue(CurrentUser.getInstance().isLogined());
    }

    @Test
    public void managerHoldsEveryKeyAndLogoutKeepsOnlyTheConsent() {
        Service.get();
        logIn("13800000001", "admin123");
        assertTrue(CurrentUser.getInstance().isManager());
        assertTrue(RolePermissionUtil.INSTANCE.hasEmployeePermission());
        assertTrue(RolePermissionUtil.INSTANCE.hasLockPermission());

        PreferenceUtil.getInstance().put("update_guide_show", true);
        CurrentUser.getInstance().logout();
        assertFalse(CurrentUser.getInstance().isLogined());
        assertTrue(PreferenceUtil.getInstance().getBoolean("isAgree", false));
        assertTrue(PreferenceUtil.getInstance().getBoolean("update_guide_show", false));
        assertEquals("", PreferenceUtil.getInstance().getString("current_user", "x"));
    }
}
