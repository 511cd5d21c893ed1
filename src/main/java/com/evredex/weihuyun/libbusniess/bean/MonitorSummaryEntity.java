/*
 * Carries a monitoring summary of three integer counts, online, monitored and exception, inside a
 * single Data object reached through getData.
 */
package com.evredex.weihuyun.libbusniess.bean;

import com.gartedor.libcommon.model.BaseModel;

import java.io.Serializable;

/*监控总概*/
public class MonitorSummaryEntity extends BaseModel {

    /**
     * Null until set; getData returns it as is, so callers reading the counts must check it first.
     */
    private Data data;

    @Override
    public String toString() {
        return "MonitorSummaryEntity{" +
                "data=" + data +
                '}';
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing
     * MonitorSummaryEntity; each count defaults to 0 when not set.
     */
    public class Data implements Serializable {
        private int onlineNum;
        private int monitorNum;
        private int exceptionNum;

        @Override
        public String toString() {
            return "Data{" +
                    "onlineNum=" + onlineNum +
                    ", monitorNum=" + monitorNum +
                    ", exceptionNum=" + exceptionNum +
                    '}';
        }

        public int getOnlineNum() {
            return onlineNum;
        }

        public void setOnlineNum(int onlineNum) {
            this.onlineNum = onlineNum;
        }

        public int getMonitorNum() {
            return monitorNum;
        }

        public void setMonitorNum(int monitorNum) {
            this.monitorNum = monitorNum;
        }

        public int getExceptionNum() {
            return exceptionNum;
        }

        public void setExceptionNum(int exceptionNum) {
            this.exceptionNum = exceptionNum;
        }
    }
}
