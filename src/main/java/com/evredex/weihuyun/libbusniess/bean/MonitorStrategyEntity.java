/*
 * Holds a paged list of monitoring policies as plain getter and setter beans. The top-level object
 * carries one Data, Data carries paging counts and a list of PolicyBean, and each PolicyBean
 * carries a list of PplicyObject entries naming the places and hardware it applies to. The nested
 * classes are non-static inner classes, so every instance keeps a hidden reference to an enclosing
 * MonitorStrategyEntity. Apart from the toString methods, the only method that does more than get
 * or set a field is PolicyBean.getAuthorObject, which joins two fields into one display line.
 */
package com.evredex.weihuyun.libbusniess.bean;

import com.gartedor.libcommon.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/*监控策略列表*/
public class MonitorStrategyEntity extends BaseModel {
    /**
     * Single payload of the response; null until set, in which case toString prints data=null.
     */
    private Data data;

    @Override
    public String toString() {
        // Delegates to Data.toString, which prints each PolicyBean and, through it, each
        // PplicyObject, so the output nests the whole tree in one string.
        return "MonitorStrategyEntity{" +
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
     * One target a policy is applied to, identified by policy-object id, policy id, place,
     * hardware and guid, plus display names and a client count. Every value is kept as a string
     * exactly as received, including updateTime and clientNum, so numeric or date use needs
     * parsing by the caller.
     */
    public class PplicyObject {
        private String monitorPolicyObjectId;
        private String monitorPolicyId;
        private String placeId;
        private String hardwareId;
        private String guid;
        private String updateTime;
        private String placeName;
        private String hardwareName;
        private String serverTypeId;
        private String serverTypeName;
        private String clientNum;

        @Override
        public String toString() {
            // Prints every field with string values quoted; a null field appears as null.
            return "PlicyObject{" +
                    "monitorPolicyObjectId='" + monitorPolicyObjectId + '\'' +
                    ", monitorPolicyId='" + monitorPolicyId + '\'' +
                    ", placeId='" + placeId + '\'' +
                    ", hardwareId='" + hardwareId + '\'' +
                    ", guid='" + guid + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", placeName='" + placeName + '\'' +
                    ", hardwareName='" + hardwareName + '\'' +
                    ", serverTypeId='" + serverTypeId + '\'' +
                    ", serverTypeName='" + serverTypeName + '\'' +
                    ", clientNum='" + clientNum + '\'' +
                    '}';
        }

        public String getMonitorPolicyObjectId() {
            return monitorPolicyObjectId;
        }

        public void setMonitorPolicyObjectId(String monitorPolicyObjectId) {
            this.monitorPolicyObjectId = monitorPolicyObjectId;
        }

        public String getMonitorPolicyId() {
            return monitorPolicyId;
        }

        public void setMonitorPolicyId(String monitorPolicyId) {
            this.monitorPolicyId = monitorPolicyId;
        }

        public String getPlaceId() {
            return placeId;
        }

        public void setPlaceId(String placeId) {
            this.placeId = placeId;
        }

        public String getHardwareId() {
            return hardwareId;
        }

        public void setHardwareId(String hardwareId) {
            this.hardwareId = hardwareId;
        }

        public String getGuid() {
            return guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getPlaceName() {
            return placeName;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public String getHardwareName() {
            return hardwareName;
        }

        public void setHardwareName(String hardwareName) {
            this.hardwareName = hardwareName;
        }

        public String getServerTypeId() {
            return serverTypeId;
        }

        public void setServerTypeId(String serverTypeId) {
            this.serverTypeId = serverTypeId;
        }

        public String getServerTypeName() {
            return serverTypeName;
        }

        public void setServerTypeName(String serverTypeName) {
            this.serverTypeName = serverTypeName;
        }

        public String getClientNum() {
            return clientNum;
        }

        public void setClientNum(String clientNum) {
            this.clientNum = clientNum;
        }
    }

    /**
     * One policy row: id, name, the policyObject text, author, an editable flag and the hardware
     * type held both as a code and as text, plus the list of objects it covers.
     */
    public class PolicyBean {
        private String monitorPolicyId;
        private String policyName;
        private String policyObject;
        private String addUserName;
        /**
         * Kept as a string; no code here interprets its values.
         */
        private String editable;
        private String hardwareTypeStr;
        private String hardwareType;

        @Override
        public String toString() {
            // Includes policyObjectList, so each PplicyObject's own toString is printed inline and
            // the string grows with the list.
            return "PolicyBean{" +
                    "monitorPolicyId='" + monitorPolicyId + '\'' +
                    ", policyName='" + policyName + '\'' +
                    ", policyObject='" + policyObject + '\'' +
                    ", addUserName='" + addUserName + '\'' +
                    ", editable='" + editable + '\'' +
                    ", hardwareTypeStr='" + hardwareTypeStr + '\'' +
                    ", hardwareType='" + hardwareType + '\'' +
                    ", policyObjectList=" + policyObjectList +
                    '}';
        }

        public String getMonitorPolicyId() {
            return monitorPolicyId;
        }

        public void setMonitorPolicyId(String monitorPolicyId) {
            this.monitorPolicyId = monitorPolicyId;
        }

        public String getPolicyName() {
            return policyName;
        }

        public void setPolicyName(String policyName) {
            this.policyName = policyName;
        }

        public String getPolicyObject() {
            return policyObject;
        }

        public void setPolicyObject(String policyObject) {
            this.policyObject = policyObject;
        }

        public String getAddUserName() {
            return addUserName;
        }

        public void setAddUserName(String addUserName) {
            this.addUserName = addUserName;
        }

        public String getEditable() {
            return editable;
        }

        public void setEditable(String editable) {
            this.editable = editable;
        }

        public String getHardwareTypeStr() {
            return hardwareTypeStr;
        }

        /**
         * Builds a display line from addUserName and policyObject separated by one space, reading
         * through the getters. For example "admin" and "3" give "admin 3", and a null field prints
         * as "null".
         */
        public String getAuthorObject() {
            return getAddUserName() + " " + getPolicyObject();
        }

        public void setHardwareTypeStr(String hardwareTypeStr) {
            this.hardwareTypeStr = hardwareTypeStr;
        }

        public String getHardwareType() {
            return hardwareType;
        }

        public void setHardwareType(String hardwareType) {
            this.hardwareType = hardwareType;
        }

        public List<PplicyObject> getPolicyObjectList() {
            return policyObjectList;
        }

        public void setPolicyObjectList(List<PplicyObject> policyObjectList) {
            this.policyObjectList = policyObjectList;
        }

        /**
         * Declared after its accessors; field order has no effect on the getters, setters or
         * toString above.
         */
        private List<PplicyObject> policyObjectList;
    }

    /**
     * Paged result: total and totalPage are counts as received, and result holds the rows for the
     * current page. Nothing here checks that the size of result agrees with total.
     */
    public class Data implements Serializable {
        private int total;
        private int totalPage;
        private List<PolicyBean> result;

        @Override
        public String toString() {
            return "Data{" +
                    "total=" + total +
                    ", totalPage=" + totalPage +
                    ", result=" + result +
                    '}';
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it show up in this
         * Data.
         */
        public List<PolicyBean> getResult() {
            return result;
        }

        public void setResult(List<PolicyBean> result) {
            this.result = result;
        }
    }
}
