package com.evredex.weihuyun.libbusniess.bean;

import android.text.TextUtils;

import com.gartedor.libcommon.model.BaseModel;

import java.util.List;

/*监控异常列表*/
public class AbnormalEntity extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * One page of warnings. total counts every warning of the query, not only this page.
     */
    public static class Data {
        private int total;
        private int totalPage;
        private List<AbnormalBean> result;

        public int getTotal() {
            return total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<AbnormalBean> getResult() {
            return result;
        }
    }

    /**
     * One warning of a place. warnIds lists every warning id merged into this row, comma
     * separated; a remark is recorded against all of them.
     */
    public static class AbnormalBean {
        private String warnIds;
        private String placeId;
        private String placeName;
        /**
         * 1 server, 2 client.
         */
        private int hardwareType;
        private String addTime;
        private String remark;
        private String content;
        private String detail;
        private String monitorTarget;
        private String monitorSubTarget;
        private String processResult;
        private String startTime;
        private String endTime;
        /**
         * UI flag of a processed row: its details are shown.
         */
        private boolean isExpand;

        public String getWarnIds() {
            return warnIds;
        }

        public String getPlaceId() {
            return placeId;
        }

        public String getPlaceName() {
            return placeName;
        }

        public int getHardwareType() {
            return hardwareType;
        }

        public String getHardwareTypeStr() {
            if (hardwareType == 1) {
                return "服务器";
            } else if (hardwareType == 2) {
                return "客户机";
            }
            return "";
        }

        public String getAddTime() {
            return addTime;
        }

        public String getRemark() {
            return remark;
        }

        public String getContent() {
            return content;
        }

        /**
         * The monitored target and sub-target, for example "CPU-使用率". Either may be missing.
         */
        public String getClassStr() {
            String target = TextUtils.isEmpty(monitorTarget) ? "" : monitorTarget;
            if (TextUtils.isEmpty(monitorSubTarget)) {
                return target;
            }
            return target.isEmpty() ? monitorSubTarget : target + "-" + monitorSubTarget;
        }

        /**
         * The full detail when the server gives one, otherwise the short content.
         */
        public String getContentStr() {
            return TextUtils.isEmpty(detail) ? content : detail;
        }

        public String getProcessResult() {
            return processResult;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public boolean isExpand() {
            return isExpand;
        }

        public void setExpand(boolean expand) {
            isExpand = expand;
        }
    }
}
