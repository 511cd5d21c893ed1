/*
 * Holds a login response: the user info under data and an SsoInfo with two account strings.
 * getSxwRespone and setSxwRespone are a second pair of accessors for the same data field, so a
 * value set through one pair is read back through the other.
 */
package com.evredex.weihuyun.libbusniess.bean;

import com.gartedor.libcommon.model.BaseModel;

public class LoginEntity extends BaseModel {

    private UserInfo data;

    private SsoInfo ssoInfo;

    public UserInfo getSxwRespone() {
        return data;
    }

    public void setSxwRespone(UserInfo respone) {
        data = respone;
    }


    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }

    public SsoInfo getSsoInfo() {
        return ssoInfo;
    }

    public void setSsoInfo(SsoInfo ssoInfo) {
        this.ssoInfo = ssoInfo;
    }

    @Override
    public String toString() {
        // data and ssoInfo may be null. They are printed as "null".
        return "LoginEntity{" +
                "data=" + data +
                ", ssoInfo=" + ssoInfo +
                '}';
    }

    /**
     * This is an inner class, so an instance is tied to an enclosing LoginEntity. Its toString
     * puts each string in single quotes, so a null one shows as 'null'.
     */
    public class SsoInfo {
        private String QQ;
        private String WX;

        public String getWX() {
            return WX;
        }

        public void setWX(String WX) {
            this.WX = WX;
        }

        public String getQQ() {
            return QQ;
        }

        public void setQQ(String QQ) {
            this.QQ = QQ;
        }

        @Override
        public String toString() {
            return "SsoInfo{" +
                    "QQ='" + QQ + '\'' +
                    ", WX='" + WX + '\'' +
                    '}';
        }
    }
}
