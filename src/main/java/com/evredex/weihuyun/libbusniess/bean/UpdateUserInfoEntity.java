package com.evredex.weihuyun.libbusniess.bean;

import android.text.TextUtils;

import com.gartedor.libcommon.model.BaseModel;

/*当前用户信息*/
public class UpdateUserInfoEntity extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String userId;
        private String kedouId;
        private String phone;
        private String email;
        private String realName;
        private String realNamePy;
        private String teamName;
        /**
         * "1" is the team administrator.
         */
        private String userType;
        private String roleName;
        private String addTime;
        private String expire;
        private String lastLoginTime;
        private String loginCount;
        private String secretAgreeTime;
        private String serverAgreeTime;
        /**
         * The privacy policy or the service agreement changed and must be agreed again.
         */
        private boolean needSecret;
        private boolean needServer;
        /**
         * 1 asks the user to review the account security after login.
         */
        private int showSecurity;
        /**
         * Real-name certification passed.
         */
        private boolean certState;
        private String[] permissionKeys;

        public String getUserId() {
            return userId;
        }

        public String getKedouId() {
            return kedouId;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public String getRealName() {
            return realName;
        }

        public String getRealNamePy() {
            return realNamePy;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getUserType() {
            return userType;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getExpire() {
            return expire;
        }

        public String getLastLoginTime() {
            return lastLoginTime;
        }

        public String getLoginCount() {
            return loginCount;
        }

        public String getSecretAgreeTime() {
            return secretAgreeTime;
        }

        public String getServerAgreeTime() {
            return serverAgreeTime;
        }

        public boolean isNeedSecret() {
            return needSecret;
        }

        public boolean isNeedServer() {
            return needServer;
        }

        public int getShowSecurity() {
            return showSecurity;
        }

        public boolean isCertState() {
            return certState;
        }

        public String[] getPermissionKeys() {
            return permissionKeys;
        }

        /**
         * The user has no real name yet and must enter one first.
         */
        public boolean needInputName() {
            return TextUtils.isEmpty(realName);
        }
    }
}
