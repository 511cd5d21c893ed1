/*
 * Describes routers attached to a guid: Data holds the guid and a list of Router entries, and each
 * Router stores connection fields such as url, http type, account and license. Router also has
 * text helpers that split the url into host, port and path. getPort both returns the port and
 * records any path after it in routerPath, so getRouterPath only reports that path after getPort
 * has run on the same url.
 */
package com.evredex.weihuyun.libbusniess.bean;

import android.text.TextUtils;

import com.gartedor.libcommon.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class RouterEntity extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private String guid;
        private List<Router> routers;

        public String getGuid() {
            return guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public List<Router> getRouter() {
            return routers;
        }

        public void setRouter(List<Router> routers) {
            this.routers = routers;
        }
    }

    public static class Router implements Serializable {
        /**
         * Plain flag with getter and setter; it defaults to false and only setEmpty changes it.
         */
        public boolean isEmpty() {
            return isEmpty;
        }

        public void setEmpty(boolean empty) {
            isEmpty = empty;
        }

        @Override
        public String toString() {
            return "Router{" +
                    "routerId='" + routerId + '\'' +
                    ", placeId='" + placeId + '\'' +
                    ", routerCompanyId='" + routerCompanyId + '\'' +
                    ", company='" + company + '\'' +
                    ", routerName='" + routerName + '\'' +
                    ", httpType='" + httpType + '\'' +
                    ", url='" + url + '\'' +
                    ", account='" + account + '\'' +
                    ", passwd='" + passwd + '\'' +
                    ", license='" + license + '\'' +
                    ", addUser='" + addUser + '\'' +
                    ", addTime='" + addTime + '\'' +
                    ", iconAddress='" + iconAddress + '\'' +
                    ", isEmpty=" + isEmpty +
                    '}';
        }

        public String getIconAddress() {
            return iconAddress;
        }

        public void setIconAddress(String iconAddress) {
            this.iconAddress = iconAddress;
        }

        public String getRouterId() {
            return routerId;
        }

        public void setRouterId(String routerId) {
            this.routerId = routerId;
        }

        public String getPlaceId() {
            return placeId;
        }

        public void setPlaceId(String placeId) {
            this.placeId = placeId;
        }

        public String getRouterCompanyId() {
            return routerCompanyId;
        }

        public void setRouterCompanyId(String routerCompanyId) {
            this.routerCompanyId = routerCompanyId;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getRouterName() {
            return routerName;
        }

        public void setRouterName(String routerName) {
            this.routerName = routerName;
        }

        public String getHttpType() {
            return httpType;
        }

        public void setHttpType(String httpType) {
            this.httpType = httpType;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIpUrl() {
            return url.replace("https", "").replace("http", "");
        }

        public boolean isLegalIp() {
            // Only tests whether url contains a colon: "host:8080" passes and "host" does not.
            return url.contains(":");
        }

        public String getIp() {
            // Returns the text before the first colon, e.g. "host:8080/admin" gives "host", or the
            // whole url when there is no colon.
            if (url.contains(":")) {
                return url.split(":")[0];
            }
            return url;
        }

        /**
         * Reads the text after the first colon. All digits are parsed directly, so "host:8080"
         * gives 8080. Otherwise, if the text contains a slash, the part from the slash on is
         * stored as routerPath and the digits before it are parsed, so "host:8080/admin" gives
         * 8080 and the path "/admin". Any other shape, such as "host:abc", returns 0.
         */
        public int getPort() {
            // Any exception is swallowed and yields 0. This covers a null url, "host:" (split
            // drops the trailing empty part, so index 1 is out of bounds), and an empty or
            // oversized port that Integer.valueOf rejects.
            try {
                if (url.contains(":")) {
                    String[] split = url.split(":");
                    String port = split[1];
                    if (TextUtils.isDigitsOnly(port)) {
                        return Integer.valueOf(split[1]);
                    }
                    if (port.contains("/")) {
                        setRouterPath(port.substring(port.indexOf("/")));
                        return Integer.valueOf(port.split("/")[0]);
                    }
                }
            } catch (Exception ignore) {
            }
            return 0;
        }

        public String getRouterPath() {
            // Returns "" in place of null or empty, so callers can append it without a check. It
            // stays "" until getPort has parsed a url that has a path.
            return TextUtils.isEmpty(routerPath) ? "" : routerPath;
        }

        public void setRouterPath(String routerPath) {
            this.routerPath = routerPath;
        }

        public boolean isHttps() {
            // Case-insensitive, so "HTTPS" also counts; a null httpType gives false because the
            // literal is the receiver.
            return "https".equalsIgnoreCase(httpType);
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getPasswd() {
            return passwd;
        }

        public void setPasswd(String passwd) {
            this.passwd = passwd;
        }

        public String getLicense() {
            return license;
        }

        public void setLicense(String license) {
            this.license = license;
        }

        public String getAddUser() {
            return addUser;
        }

        public void setAddUser(String addUser) {
            this.addUser = addUser;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        private String routerId;
        private String placeId;
        private String routerCompanyId;
        private String company;
        private String routerName;
        /**
         * Scheme held apart from url; only isHttps reads it here.
         */
        private String httpType;
        /**
         * Expected as a host with an optional ":port" and "/path"; the helpers above split it at
         * the first colon.
         */
        private String url;
        private String account;
        private String passwd;
        private String license;
        private String addUser;
        private String addTime;
        private String iconAddress;
        private boolean isEmpty;
        private String routerPath;//从url的端口部分之后拆分出的路径
    }
}
