package com.evredex.weihuyun.libbusniess.bean;

import com.gartedor.libcommon.model.BaseModel;

/*最新版本信息*/
public class NewVersionEntity extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * minVersionName is the oldest version still allowed; older ones must update. fileAddress is a
     * path relative to the static file host.
     */
    public static class Data {
        private String versionName;
        private String minVersionName;
        private String remark;
        private String fileAddress;

        public String getVersionName() {
            return versionName;
        }

        public String getMinVersionName() {
            return minVersionName;
        }

        public String getRemark() {
            return remark;
        }

        public String getFileAddress() {
            return fileAddress;
        }
    }
}
