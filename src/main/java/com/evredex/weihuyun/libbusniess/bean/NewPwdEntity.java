package com.evredex.weihuyun.libbusniess.bean;

import com.gartedor.libcommon.model.BaseModel;

/*锁屏服务器当前密码*/
public class NewPwdEntity extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String password;
        private String updateTime;

        public String getPassword() {
            return password;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }
}
