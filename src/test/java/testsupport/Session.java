package testsupport;

import com.evredex.weihuyun.libbusniess.bean.UpdateUserInfoEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.PreferenceUtil;

/** The app's own session (CurrentUser, preferences) set up as a log-in leaves it, for tests of jobs behind the log-in. */
public final class Session {

    /** A fresh install: no session, no privacy consent (the app's statics outlive Robolectric's per-test reset). */
    public static void fresh() {
        Service.get();
        CurrentUser.getInstance().logout();
        PreferenceUtil.getInstance().clear();
    }

    /** Signed in as the seeded user with this phone, consent given, user info loaded as the log-in screens load it. */
    public static CurrentUser logIn(String phone) {
        fresh();
        PreferenceUtil.getInstance().put("isAgree", true);
        String[] session = Service.get().signIn(phone);
        CurrentUser user = CurrentUser.getInstance();
        user.setUserId(session[0]);
        user.setToken(session[1]);
        user.saveMe();
        UpdateUserInfoEntity[] info = new UpdateUserInfoEntity[1];
        Api.getData(Api.getApiServices(ApiServices.class).queryUserInfo(session[0], session[1], "app"),
                UpdateUserInfoEntity.class, new OnResultListener<UpdateUserInfoEntity>() {
                    @Override public void onSuccess(UpdateUserInfoEntity bean) { info[0] = bean; }
                });
        Service.await(() -> info[0] != null);
        user.afterUpdateUserInfo(info[0]);
        return user;
    }

    public static final String MANAGER = "13800000001";   // admin123, every permission
    public static final String STAFF = "13800000002";     // staff123, role without employee/permission
}
