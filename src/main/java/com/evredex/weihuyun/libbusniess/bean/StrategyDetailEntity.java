/*
 * Holds one monitoring policy's detail. Data gives the policy name and a list of Detail rows. Each
 * row describes one monitored item by type code, type description, target, sub-target and a config
 * string. Every member is a plain accessor with no parsing, so config is passed on as the raw text
 * received.
 */
package com.evredex.weihuyun.libbusniess.bean;

import com.gartedor.libcommon.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class StrategyDetailEntity extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing StrategyDetailEntity; both
     * fields are null until set.
     */
    public class Data implements Serializable {
        public String getPolicyName() {
            return policyName;
        }

        public void setPolicyName(String policyName) {
            this.policyName = policyName;
        }

        private String policyName;
        private List<Detail> policyDetail;

        public List<Detail> getPolicyDetail() {
            return policyDetail;
        }

        public void setPolicyDetail(List<Detail> policyDetail) {
            this.policyDetail = policyDetail;
        }
    }

    /**
     * Non-static inner class; monitorType is its only int field and reads 0 when unset, while the
     * string fields read null.
     */
    public class Detail implements Serializable {
        private String monitorTypeDesc;

        public String getMonitorTypeDesc() {
            return monitorTypeDesc;
        }

        public void setMonitorTypeDesc(String monitorTypeDesc) {
            this.monitorTypeDesc = monitorTypeDesc;
        }

        public String getMonitorTarget() {
            return monitorTarget;
        }

        public void setMonitorTarget(String monitorTarget) {
            this.monitorTarget = monitorTarget;
        }

        public String getMonitorSubTarget() {
            return monitorSubTarget;
        }

        public void setMonitorSubTarget(String monitorSubTarget) {
            this.monitorSubTarget = monitorSubTarget;
        }

        private String monitorTarget;
        private String monitorSubTarget;
        /**
         * Kept as one opaque string; no method here parses or checks its format.
         */
        private String config;

        public String getConfig() {
            return config;
        }

        public void setConfig(String config) {
            this.config = config;
        }

        public int getMonitorType() {
            return monitorType;
        }

        public void setMonitorType(int monitorType) {
            this.monitorType = monitorType;
        }

        private int monitorType;
    }
}
