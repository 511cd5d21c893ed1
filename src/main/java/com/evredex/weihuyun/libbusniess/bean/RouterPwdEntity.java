package com.evredex.weihuyun.libbusniess.bean;

import com.gartedor.libcommon.model.BaseModel;

/*路由器登录账号、密码和授权码*/
public class RouterPwdEntity extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String account;
        private String passwd;
        private String license;

        public String getAccount() {
            return account;
        }

        public String getPasswd() {
            return passwd;
        }

        public String getLicense() {
            return license;
        }
    }
}
