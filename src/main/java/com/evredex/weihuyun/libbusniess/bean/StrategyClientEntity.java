package com.evredex.weihuyun.libbusniess.bean;

import com.gartedor.libcommon.model.BaseModel;

import java.util.List;

/*可应用监控策略的服务器或场所（客户机）*/
public class StrategyClientEntity extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private int total;
        private List<StrategyClientBean> result;

        public int getTotal() {
            return total;
        }

        public List<StrategyClientBean> getResult() {
            return result;
        }
    }

    /**
     * A server row (hardware fields set) or a place row for its clients (clientNum set).
     * havePolicy is the name of the policy already applied, empty when none.
     */
    public static class StrategyClientBean {
        private String placeId;
        private String placeName;
        private String hardwareId;
        private String hardwareName;
        private String guid;
        private String serverTypeName;
        private int clientNum;
        private String havePolicy;
        /**
         * UI flag: chosen in a multiple choice.
         */
        private boolean isChecked;

        public String getPlaceId() {
            return placeId;
        }

        public String getPlaceName() {
            return placeName;
        }

        public String getHardwareId() {
            return hardwareId;
        }

        public String getHardwareName() {
            return hardwareName;
        }

        public String getGuid() {
            return guid;
        }

        public String getServerTypeName() {
            return serverTypeName;
        }

        public int getClientNum() {
            return clientNum;
        }

        public String getHavePolicy() {
            return havePolicy;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}
