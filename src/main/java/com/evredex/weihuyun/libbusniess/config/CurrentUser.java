package com.evredex.weihuyun.libbusniess.config;

import android.text.TextUtils;
import android.util.Base64;

import com.gartedor.libcommon.utils.PreferenceUtil;
import com.evredex.weihuyun.libbusniess.bean.RegisterEntity;
import com.evredex.weihuyun.libbusniess.bean.ShortcutEntity;
import com.evredex.weihuyun.libbusniess.bean.TeamInfoEntity;
import com.evredex.weihuyun.libbusniess.bean.UpdateUserInfoEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Process-wide user session. It is stored as Base64 Java serialization under "current_user". No
 * serialVersionUID is declared, so changing the fields can make a stored value unreadable, and
 * getInstance then falls back to a fresh, logged-out user.
 */
public class CurrentUser implements Serializable {

    private static CurrentUser sCurrentUser;

    private String permissionKeys[];
    private String roleName;
    private int showSecurity;
    private String token;
    private String realNamePy;
    private String addTime;

    public String getSecretAgreeTime() {
        return secretAgreeTime;
    }

    public void setSecretAgreeTime(String secretAgreeTime) {
        this.secretAgreeTime = secretAgreeTime;
    }

    public String getServerAgreeTime() {
        return serverAgreeTime;
    }

    public void setServerAgreeTime(String serverAgreeTime) {
        this.serverAgreeTime = serverAgreeTime;
    }

    private String serverAgreeTime;
    private String secretAgreeTime;
    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getLoginCount() {
        return loginCount;
    }

    public void setLoginCount(String loginCount) {
        this.loginCount = loginCount;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    private String teamName;
    private String loginCount;
    private String lastLoginTime;
    private String expire;
    private String email;
    public boolean isValideEmail() {
        return isValideEmail;
    }

    public void setValideEmail(boolean valideEmail) {
        isValideEmail = valideEmail;
    }

    public boolean isValidePhone() {
        return isValidePhone;
    }

    public void setValidePhone(boolean validePhone) {
        isValidePhone = validePhone;
    }

    private boolean isValideEmail;
    private boolean isValidePhone;

    public String getRealNamePy() {
        return realNamePy;
    }

    public void setRealNamePy(String realNamePy) {
        this.realNamePy = realNamePy;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getKedouId() {
        return kedouId;
    }

    public void setKedouId(String kedouId) {
        this.kedouId = kedouId;
    }

    private String userId;
    private String kedouId;
    private String userType;


    public String getRealName() {
        return TextUtils.isEmpty(realName) ? "" : realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    private String realName;

    /**
     * phone is kept in encoded form and decoded on every read.
     */
    public String getPhone() {
        return descrypt(phone);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    private String phone;

    public List<ShortcutEntity.Data> getAppList() {
        return appList;
    }

    public void setAppList(List<ShortcutEntity.Data> appList) {
        this.appList = appList;
    }

    private List<ShortcutEntity.Data> appList = new ArrayList<>();


    private CurrentUser() {

    }

    /**
     * Created lazily on first call. If the stored value cannot be deserialized, including the
     * empty one written by logout, a fresh instance is used instead. A fresh instance is not saved
     * until saveMe runs.
     */
    public static CurrentUser getInstance() {
        if (sCurrentUser == null) {
            String currentuserStr = PreferenceUtil.getInstance().getString("current_user", "");
            if (currentuserStr == null) {
                sCurrentUser = new CurrentUser();
            } else {
                ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(currentuserStr.getBytes(), Base64.DEFAULT));
                ObjectInputStream ois = null;
                try {
                    ois = new ObjectInputStream(bais);
                    sCurrentUser = (CurrentUser) ois.readObject();
                } catch (Exception e) {
                    sCurrentUser = new CurrentUser();
                }
            }
        }
        return sCurrentUser;
    }

    /**
     * This and the other helpers that read sCurrentUser use the shared instance, not this, so
     * getInstance must have run first.
     */
    public boolean isManager() {
        return "1".equals(sCurrentUser.getUserType());
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * 如果token为空就说明没有登录
     *
     * @return
     */
    public boolean isLogined() {
        return !TextUtils.isEmpty(sCurrentUser.getToken());
    }

    public  String getToken() {
        return token;
    }

    public  void setToken(String token) {
        this.token = token;
    }

    public boolean isNeedInputName() {
        return TextUtils.isEmpty(sCurrentUser.getRealName());
    }

    /**
     * update_guide_show is read before clear() because clear() wipes it. It is then written back,
     * and isAgree is forced to true, so a logout keeps both.
     */
    public void logout() {
        boolean isShowed = PreferenceUtil.getInstance().getBoolean("update_guide_show", false);// 版本引导页用户是否看到过
        PreferenceUtil.getInstance().clear();
        PreferenceUtil.getInstance().put("current_user", ""); // 重置当前登录信息
        PreferenceUtil.getInstance().put("isAgree", true);// 保持协议同意状态
        PreferenceUtil.getInstance().put("update_guide_show", isShowed);// 恢复版本引导页状态
        // The in-memory user is replaced and not saved. The stored "current_user" is already
        // empty, so a restart also starts logged out.
        sCurrentUser = new CurrentUser();
    }

    /**
     * These changes stay in memory until some later call runs saveMe.
     */
    public void quitTeam() {
        sCurrentUser.setLeaderName("");
        sCurrentUser.setTeamName("");
        sCurrentUser.setUserType("2");
    }

    public void changeUserName(String realName) {
        sCurrentUser.setRealName(realName);
    }

    public void changeTeamName(String teamName) {
        sCurrentUser.setTeamName(teamName);
    }

    /**
     * Writes the whole object, token included. On IOException the previously stored value stays as
     * it was.
     */
    public void saveMe() {
        if (sCurrentUser != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = null;
            try {
                oos = new ObjectOutputStream(baos);
                oos.writeObject(sCurrentUser);
                String appListBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
                PreferenceUtil.getInstance().put("current_user", appListBase64);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    public void saveRegisterInfo(RegisterEntity registerEntity) {
        sCurrentUser.setUserId(registerEntity.getData().getUserId());
        sCurrentUser.setToken(registerEntity.getData().getToken());
        saveMe();
    }

    /**
     * A null data leaves everything unchanged and saves nothing. Otherwise every listed field is
     * overwritten, nulls included.
     */
    public void afterUpdateUserInfo(UpdateUserInfoEntity entity) {
        UpdateUserInfoEntity.Data data = entity.getData();
        if (data == null) {
            return;
        }
        sCurrentUser.setAddTime(data.getAddTime());
        sCurrentUser.setEmail(data.getEmail());
        sCurrentUser.setExpire(data.getExpire());
        sCurrentUser.setKedouId(data.getKedouId());
        sCurrentUser.setLastLoginTime(data.getLastLoginTime());
        sCurrentUser.setLoginCount(data.getLoginCount());
        sCurrentUser.setNeedSecret(data.isNeedSecret());
        sCurrentUser.setNeedServer(data.isNeedServer());
        sCurrentUser.setPhone(data.getPhone());
        sCurrentUser.setRealName(data.getRealName());
        sCurrentUser.setRealNamePy(data.getRealNamePy());
        sCurrentUser.setSecretAgreeTime(data.getSecretAgreeTime());
        sCurrentUser.setServerAgreeTime(data.getServerAgreeTime());
        sCurrentUser.setTeamName(data.getTeamName());
        sCurrentUser.setUserId(data.getUserId());
        sCurrentUser.setUserType(data.getUserType());
        sCurrentUser.setShowSecurity(data.getShowSecurity());
        sCurrentUser.setPermissionKeys(data.getPermissionKeys());
        sCurrentUser.setRoleName(data.getRoleName());
        saveMe();
    }

    /**
     * data must be non-null here, since it is dereferenced without a check.
     */
    public void afterUpdateTeamInfo(TeamInfoEntity entity) {
        TeamInfoEntity.Data data = entity.getData();
        sCurrentUser.setTeamName(data.getTeamName());
        sCurrentUser.setLeaderName(data.getUserName());
        saveMe();
    }

    public void afterCheckEmail(boolean isValidEmail) {
        sCurrentUser.setValideEmail(isValidEmail);
        saveMe();
    }

    public void afterCheckPhone(boolean isValidePhone) {
        sCurrentUser.setValidePhone(isValidePhone);
        saveMe();
    }

    public void peopleManageRedPoint(boolean needRed){
        sCurrentUser.setHasApply(needRed);
        saveMe();
    }

    public void updateUnreadMsgCnt(int unreadMsgCnt){
        sCurrentUser.setUnreadMsgCnt(unreadMsgCnt);
        saveMe();
    }

    public void afterSetEmail(String email) {
        sCurrentUser.setEmail(email);
        saveMe();
    }

    private boolean needServer;

    private boolean needSecret;

    private String leaderName;

    private int unreadMsgCnt;

    public int getUnreadMsgCnt() {
        return unreadMsgCnt;
    }

    public void setUnreadMsgCnt(int unreadMsgCnt) {
        this.unreadMsgCnt = unreadMsgCnt;
    }

    public boolean isHasApply() {
        return hasApply;
    }

    public void setHasApply(boolean hasApply) {
        this.hasApply = hasApply;
    }

    private boolean hasApply;

    public boolean isNeedServer() {
        return needServer;
    }

    public boolean isNeedSecret() {
        return needSecret;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    /**
     * Never returns null. getRealName behaves the same way.
     */
    public String getTeamName() {
        return TextUtils.isEmpty(teamName) ? "" : teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    /**
     * 手机号中间四位以星号显示
     *
     * @return
     */
    public String getEncodePhoneNumber() {
        String phoneNumber = sCurrentUser.getPhone();
        return new StringBuilder(phoneNumber.substring(0, 3)).append(" **** ").append(phoneNumber.substring(7, 11)).toString();
    }

    @Override
    public String toString() {
        return "CurrentUser{" +
                "userId='" + userId + '\'' +
                ", kedouId='" + kedouId + '\'' +
                ", realName='" + realName + '\'' +
                ", realNamePy='" + realNamePy + '\'' +
                ", userType='" + userType + '\'' +
                ", teamName='" + teamName + '\'' +
                ", phone='" + phone + '\'' +
                ", addTime='" + addTime + '\'' +
                ", loginCount='" + loginCount + '\'' +
                ", lastLoginTime='" + lastLoginTime + '\'' +
                ", expire='" + expire + '\'' +
                ", email='" + email + '\'' +
                ", serverAgreeTime='" + serverAgreeTime + '\'' +
                ", secretAgreeTime='" + secretAgreeTime + '\'' +
                ", needServer='" + needServer + '\'' +
                ", needSecret='" + needSecret + '\'' +
                '}';
    }

    /**
     * 解密
     *
     * @param face
     * @return
     */
    private String descrypt(String face) {
        StringBuilder result = new StringBuilder();

        if (!face.isEmpty()) {
            Map<String, String> map = new HashMap<>(10);
            map.put("C,E,k", "0");
            map.put("K,d,F", "1");
            map.put("G,H,M", "2");
            map.put("B,O,p", "3");
            map.put("U,P,I", "4");
            map.put("T,S,a", "5");
            map.put("Y,A,n", "6");
            map.put("R,v,b", "7");
            map.put("J,X,Z", "8");
            map.put("W,g,L", "9");

            Set<String> keys = map.keySet();

            for (char c : face.toCharArray()) {
                for (String key : keys) {
                    if (key.contains(c + "")) {
                        result.append(map.get(key));
                    }
                }
            }
        }

        if (result.length() == 0) {
            result.append(face);
        }
        return result.toString();
    }

    public boolean getNeedServer() {
        return needServer;
    }

    public void setNeedServer(boolean needServer) {
        this.needServer = needServer;
    }

    public boolean getNeedSecret() {
        return needSecret;
    }

    public void setNeedSecret(boolean needSecret) {
        this.needSecret = needSecret;
    }

    public int getShowSecurity() {
        return showSecurity;
    }

    public void setShowSecurity(int showSecurity) {
        this.showSecurity = showSecurity;
    }

    public String[] getPermissionKeys() {
        return permissionKeys;
    }

    public void setPermissionKeys(String[] permissionKeys) {
        this.permissionKeys = permissionKeys;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

}
