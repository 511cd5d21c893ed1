package com.evredex.weihuyun.libbusniess.bean;

import com.gartedor.libcommon.model.BaseModel;

/**
 * Answer to a checked code in the forgotten-password flow: the account it belongs to and the
 * value that lets that account set a new password.
 */
public class PhoneCodeEntity extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String userId;
        private String validate;

        public String getUserId() {
            return userId;
        }

        public String getValidate() {
            return validate;
        }
    }
}
