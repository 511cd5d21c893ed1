package com.evredex.weihuyun.libbusniess.bean;

import com.gartedor.libcommon.model.BaseModel;

import java.util.List;

/*场所中发现异常的客户机*/
public class ProtectClientEntity extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private int total;
        private List<String> clients;

        public int getTotal() {
            return total;
        }

        public List<String> getClients() {
            return clients;
        }

        /**
         * The count in parentheses, for example "(3)", appended to the place name.
         */
        public String getTotalStr() {
            return "(" + total + ")";
        }
    }
}
