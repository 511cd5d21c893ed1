/*
 * Holds the details of a protected machine's exception. Data has a total, a client count and a
 * list of Hardwares entries, and each entry names a piece of hardware with its id, type, report
 * time and alert path. Data also formats these values into display strings: hardware names one per
 * line, and a sentence built from the client count.
 */
package com.evredex.weihuyun.libbusniess.bean;

import com.gartedor.libcommon.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class ProtectMachineEntity extends BaseModel {//保护机查看详情实体类
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an enclosing ProtectMachineEntity.
     */
    public static class Data implements Serializable {
        private int total;
        private int clients;
        private List<Hardwares> hardwares;

        /**
         * Puts a newline before each name instead of between names, so entries A and B give
         * "\nA\nB"; a null or empty list gives "". It reads hardwareName directly, which Java
         * allows because both classes are nested in the same top-level class.
         */
        public String getHardwareStr() {
            if (hardwares == null || hardwares.size() <= 0) return "";
            StringBuilder sb = new StringBuilder();
            for (Hardwares hardware : hardwares) {
                sb.append("\n").append(hardware.hardwareName);
            }
            return sb.toString();
        }

        public String moreMachine() {
            // Formats clients into a fixed sentence with a leading newline, e.g. 3 gives
            // "\n3台客户机存在该异常"; moreMachine2 returns the same text without the newline.
            return String.format("\n%d台客户机存在该异常", clients);
        }

        public String moreMachine2() {
            return String.format("%d台客户机存在该异常", clients);
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getClients() {
            return clients;
        }

        public void setClients(int clients) {
            this.clients = clients;
        }

        public List<Hardwares> getHardwares() {
            return hardwares;
        }

        public void setHardwares(List<Hardwares> hardwares) {
            this.hardwares = hardwares;
        }
    }

    public static class Hardwares implements Serializable {
        private String hardwareName;
        private String hardwareId;
        private String hardwareType;
        private String reportTime;
        private String alertPath;

        public String getAlertPath() {
            return alertPath;
        }

        public void setAlertPath(String alertPath) {
            this.alertPath = alertPath;
        }

        public String getHardwareName() {
            return hardwareName;
        }

        public void setHardwareName(String hardwareName) {
            this.hardwareName = hardwareName;
        }

        public String getHardwareId() {
            return hardwareId;
        }

        public void setHardwareId(String hardwareId) {
            this.hardwareId = hardwareId;
        }

        public String getHardwareType() {
            return hardwareType;
        }

        public void setHardwareType(String hardwareType) {
            this.hardwareType = hardwareType;
        }

        public String getReportTime() {
            return reportTime;
        }

        public void setReportTime(String reportTime) {
            this.reportTime = reportTime;
        }
    }
}
