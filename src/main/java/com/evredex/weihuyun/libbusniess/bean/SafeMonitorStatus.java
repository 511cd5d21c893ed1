package com.evredex.weihuyun.libbusniess.bean;

import com.gartedor.libcommon.model.BaseModel;

import java.util.List;

/*安全防护告警开关*/
public class SafeMonitorStatus extends BaseModel {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One alert switch. alertType is the name shown beside the switch and is sent back with it.
     */
    public static class Data {
        private String safeMonitorId;
        private String alertType;
        private boolean open;

        public String getSafeMonitorId() {
            return safeMonitorId;
        }

        public String getAlertType() {
            return alertType;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }
    }
}
