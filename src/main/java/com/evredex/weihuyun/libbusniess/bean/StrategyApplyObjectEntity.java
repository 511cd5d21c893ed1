/*
 * Holds one page of the objects a monitoring policy is applied to. Data carries paging counts,
 * place and client totals, and a list of ApplyObject rows, each naming a place, hardware and
 * server type with a policy-object id and a client count. Unlike the strategy list bean, ids and
 * counts here are typed as int, so they default to 0 when absent. Both nested classes are
 * non-static inner classes tied to an enclosing instance.
 */
package com.evredex.weihuyun.libbusniess.bean;

import com.gartedor.libcommon.model.BaseModel;

import java.util.List;

public class StrategyApplyObjectEntity extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private int total;
        private int totalPage;
        /**
         * placeCnt and clientCnt are totals reported alongside the page, separate from the per-row
         * clientNum values; nothing here sums the rows to check them.
         */
        private int placeCnt;
        private int clientCnt;

        @Override
        public String toString() {
            // Prints result through each ApplyObject's toString, so the whole page appears in one
            // string.
            return "Data{" +
                    "total=" + total +
                    ", totalPage=" + totalPage +
                    ", placeCnt=" + placeCnt +
                    ", clientCnt=" + clientCnt +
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

        public int getPlaceCnt() {
            return placeCnt;
        }

        public void setPlaceCnt(int placeCnt) {
            this.placeCnt = placeCnt;
        }

        public int getClientCnt() {
            return clientCnt;
        }

        public void setClientCnt(int clientCnt) {
            this.clientCnt = clientCnt;
        }

        /**
         * Returns the stored list itself; null until set.
         */
        public List<ApplyObject> getResult() {
            return result;
        }

        public void setResult(List<ApplyObject> result) {
            this.result = result;
        }

        /**
         * Declared after its accessors; toString above reads it all the same.
         */
        private List<ApplyObject> result;

    }

    /**
     * One row of the page; serverTypeId stays a string while monitorPolicyObjectId and clientNum
     * are int.
     */
    public class ApplyObject {
        private String placeName;
        private String hardwareName;
        private String serverTypeId;
        private String serverTypeName;
        /**
         * Typed int here, while PplicyObject in the strategy list keeps the same-named field as a
         * string, so a value from one needs conversion before it can be assigned to the other.
         */
        private int monitorPolicyObjectId;
        private int clientNum;

        @Override
        public String toString() {
            return "ApplyObject{" +
                    "placeName='" + placeName + '\'' +
                    ", hardwareName='" + hardwareName + '\'' +
                    ", serverTypeId='" + serverTypeId + '\'' +
                    ", serverTypeName='" + serverTypeName + '\'' +
                    ", monitorPolicyObjectId=" + monitorPolicyObjectId +
                    ", clientNum=" + clientNum +
                    '}';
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

        public int getMonitorPolicyObjectId() {
            return monitorPolicyObjectId;
        }

        public void setMonitorPolicyObjectId(int monitorPolicyObjectId) {
            this.monitorPolicyObjectId = monitorPolicyObjectId;
        }

        public int getClientNum() {
            return clientNum;
        }

        public void setClientNum(int clientNum) {
            this.clientNum = clientNum;
        }
    }
}
