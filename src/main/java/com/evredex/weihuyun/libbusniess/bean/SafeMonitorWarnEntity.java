package com.evredex.weihuyun.libbusniess.bean;

import com.gartedor.libcommon.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/*安全防护异常，按场所汇总*/
public class SafeMonitorWarnEntity extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private int total;
        private List<Result> result;

        public int getTotal() {
            return total;
        }

        public List<Result> getResult() {
            return result;
        }
    }

    /**
     * The warnings of one place. Serializable because the place detail screen gets it through its
     * Intent. warnIds lists the merged warning ids, comma separated.
     */
    public static class Result implements Serializable {
        private String warnIds;
        private int placeId;
        private String placeName;
        private int hardwareCnt;
        private String reportTime;

        public String getWarnIds() {
            return warnIds;
        }

        public int getPlaceId() {
            return placeId;
        }

        public String getPlaceName() {
            return placeName;
        }

        public int getHardwareCnt() {
            return hardwareCnt;
        }

        public String getReportTime() {
            return reportTime;
        }

        /**
         * How many machines the row covers: 3 gives "3台机器发现病毒木马", or "3台机器已处理" once
         * processed.
         */
        public String getCntStr(boolean processed) {
            return hardwareCnt + (processed ? "台机器已处理" : "台机器发现病毒木马");
        }
    }
}
