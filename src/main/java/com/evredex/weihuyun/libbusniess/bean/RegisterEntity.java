package com.evredex.weihuyun.libbusniess.bean;

import com.gartedor.libcommon.model.BaseModel;

/**
 * Answer to a login or registration. With code 40019 the account must first pass the identity
 * check, and data carries only the ssoToken for it.
 */
public class RegisterEntity extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String userId;
        private String token;
        private String ssoToken;

        public String getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }

        public String getSsoToken() {
            return ssoToken;
        }
    }
}
