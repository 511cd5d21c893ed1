/*
 * Holds a list response of machines, where each Data row carries identity fields, a numeric
 * status, network fields and a last-seen text. Its derived getters turn status codes into online
 * checks and choose display text with fallbacks. The rows implement Serializable so they can be
 * serialized as Java objects.
 */
package com.evredex.weihuyun.libbusniess.bean;

import android.text.TextUtils;

import com.gartedor.libcommon.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class MachineEntity extends BaseModel {


    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }


    public class Data implements Serializable {

        private int hardwareId;
        private int placeId;
        private String guid;
        private int status;
        private String pcName;
        private String ip;
        private String mac;
        private String lastTime;
        private String hardwareName;
        /**
         * Gson matches the JSON key isPC to this field; the getter isPC() and setter setPC follow
         * the boolean naming pattern.
         */
        private boolean isPC;

        /**
         * Status 1 means online and status 2 partially online. Any other code, including the
         * default 0, makes both checks false.
         */
        public boolean isOnline() {
            return status == 1;
        }

        public boolean isPartOnLine() {
            return status == 2;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "hardwareId=" + hardwareId +
                    ", placeId=" + placeId +
                    ", guid=" + guid +
                    ", status=" + status +
                    ", pcName='" + pcName + '\'' +
                    ", ip='" + ip + '\'' +
                    ", mac='" + mac + '\'' +
                    ", lastTime='" + lastTime + '\'' +
                    ", isPC='" + isPC + '\'' +
                    ", hardwareName='" + hardwareName + '\'' +
                    '}';
        }

        public String getHardwareName() {
            return hardwareName;
        }

        public void setHardwareName(String hardwareName) {
            this.hardwareName = hardwareName;
        }

        public boolean isPC() {
            return isPC;
        }

        public void setPC(boolean PC) {
            isPC = PC;
        }

        public int getHardwareId() {
            return hardwareId;
        }

        public void setHardwareId(int hardwareId) {
            this.hardwareId = hardwareId;
        }

        /**
         * Uses the same fallback as the detail record: hardwareName unless it is null or empty,
         * otherwise pcName.
         */
        public String getMachineDisplayName() {
            return TextUtils.isEmpty(hardwareName) ? pcName : hardwareName;
        }

        public int getPlaceId() {
            return placeId;
        }

        public void setPlaceId(int placeId) {
            this.placeId = placeId;
        }

        public String getGuid() {
            return guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getPcName() {
            return pcName;
        }

        public void setPcName(String pcName) {
            this.pcName = pcName;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public String getLastTime() {
            return lastTime;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }

        /**
         * Removes the fixed prefix wherever it occurs in lastTime and returns what remains. A null
         * or empty value, or one that is only the prefix, gives the fixed fallback text. Example:
         * the prefix followed by a time string returns just the time string.
         */
        public String getLastTimeStr() {
            if (TextUtils.isEmpty(lastTime)) {
                return "离线时间过长";
            } else {
                String replace = lastTime.replace("离线时间:", "");
                return replace.length() > 0 ? replace : "离线时间过长";
            }


        }

    }
}
