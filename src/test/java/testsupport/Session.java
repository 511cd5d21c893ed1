package testsupport;

import com.evredex.weihuyun.libbusniess.bean.UpdateUserInfoEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.gartedor.libcommon.model.BaseModel;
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
        clicksEnabled();
    }

    /** ButterKnife re-enables clicks by a message on the main looper; one still queued when the last test ended was
     *  dropped with that looper, which would leave every ButterKnife click of the later tests ignored. */
    private static void clicksEnabled() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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

    /** Registers a new account (no name, no team name, no password, not certified) with an unused phone; returns the phone. */
    public static String newAccount() {
        Service.get();
        ApiServices api = Api.getApiServices(ApiServices.class);
        String phone = String.format("137%08d", new java.util.Random().nextInt(100_000_000));
        Service.call(api.sendVerifyCode(phone), BaseModel.class);
        BaseModel registered = Service.call(api.registerByCode(phone, Service.get().lastCode(phone)), BaseModel.class);
        if (!registered.isSuccess()) {
            throw new AssertionError(registered.getMsg());
        }
        return phone;
    }

    /** A new account named realName that applied to join MANAGER's team and, when approved, was let in; returns its phone. */
    public static String newTeamMember(String realName, boolean approved) {
        String phone = newAccount();
        String[] me = Service.get().signIn(phone);
        ApiServices api = Api.getApiServices(ApiServices.class);
        Service.call(api.changeUserName(me[0], me[1], "app", realName), BaseModel.class);
        Service.call(api.joinTeam(me[0], MANAGER, me[1], "app"), BaseModel.class);
        if (approved) {
            String[] manager = Service.get().signIn(MANAGER);
            Service.call(api.allowApply(manager[0], manager[1], "app", me[0]), BaseModel.class);
        }
        return phone;
    }

    public static final String MANAGER = "13800000001";   // admin123, every permission
    public static final String STAFF = "13800000002";     // staff123, role without employee/permission
}
