/*
 * Models a paged list of screen-lock devices: Data holds the totals and one page of ScreenLockInfo
 * rows. Each row holds server fields plus three client-side flags for password display and request
 * progress. The derived methods turn integer codes into answers: status 1 means online, password 1
 * means open, and passwordStatus 1 to 3 each map to a label. Viewing the password needs both
 * password 1 and userType 1. getPasswordContent and getUpdateTime never return null; they replace
 * null or empty with an empty string.
 */
package com.evredex.weihuyun.libbusniess.bean;

import android.text.TextUtils;

import com.gartedor.libcommon.model.BaseModel;

import java.util.List;

public class LockScreenEntity extends BaseModel {


    /**
     * data : {"result":[{"hardwareId":61897,"placeId":123456,"placeName":"测试锁屏","hardwareName":"卡西欧1055","status":1,"ip":"192.168.1.126","guid":null,"serverTypeName":"分布式锁屏服务","password":1,"passwordStatus":1,"userType":1,"passwordContent":123456,"updateTime":"2021年07月28日 14:54:28"},{"hardwareId":61895,"placeId":123456,"placeName":"测试锁屏","hardwareName":"卡西欧1031","status":0,"ip":"192.168.1.128","guid":null,"password":0,"passwordStatus":2,"userType":1,"passwordContent":null},{"hardwareId":103212,"placeId":123456,"placeName":"测试锁屏","hardwareName":"卡西欧G9","status":1,"ip":"192.168.1.121","guid":null,"serverTypeName":"统一锁屏服务","password":1,"passwordStatus":3,"userType":1,"passwordContent":null},{"hardwareId":93104,"placeId":123456,"placeName":"测试锁屏","hardwareName":"卡西欧1023","status":1,"ip":"192.168.1.122","guid":"b096d079f023f4a9435170b90619bc1c","password":1,"passwordStatus":1,"userType":1,"passwordContent":null,"updateTime":"2021年07月28日 14:54:28"}],"total":4,"totalPage":1}
     */

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * This is an inner class, so each instance belongs to an enclosing LockScreenEntity;
     * ScreenLockInfo below is static and needs none.
     */
    public class Data {
        /**
         * result : [{"hardwareId":61897,"placeId":123456,"placeName":"测试锁屏","hardwareName":"卡西欧1055","status":1,"ip":"192.168.1.126","guid":null,"serverTypeName":"分布式锁屏服务","password":1,"passwordStatus":1,"userType":1,"passwordContent":123456,"updateTime":"2021年07月28日 14:54:28"},{"hardwareId":61895,"placeId":123456,"placeName":"测试锁屏","hardwareName":"卡西欧1031","status":0,"ip":"192.168.1.128","guid":null,"password":0,"passwordStatus":2,"userType":1,"passwordContent":null},{"hardwareId":103212,"placeId":123456,"placeName":"测试锁屏","hardwareName":"卡西欧G9","status":1,"ip":"192.168.1.121","guid":null,"serverTypeName":"统一锁屏服务","password":1,"passwordStatus":3,"userType":1,"passwordContent":null},{"hardwareId":93104,"placeId":123456,"placeName":"测试锁屏","hardwareName":"卡西欧1023","status":1,"ip":"192.168.1.122","guid":"b096d079f023f4a9435170b90619bc1c","password":1,"passwordStatus":1,"userType":1,"passwordContent":null,"updateTime":"2021年07月28日 14:54:28"}]
         * total : 4
         * totalPage : 1
         */

        private List<ScreenLockInfo> result;
        /**
         * These counts come from the paged response; the sample has total 4 and totalPage 1 for
         * its four rows.
         */
        private int total;
        private int totalPage;

        public List<ScreenLockInfo> getResult() {
            return result;
        }

        public void setResult(List<ScreenLockInfo> result) {
            this.result = result;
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

    }

    /**
     * One device row. The fields up to updateTime mirror the response. isShowPwd, isRequesting and
     * isRequestSuccess are local state that the sample response does not include, and all three
     * start false.
     */
    public static class ScreenLockInfo {


        /**
         * hardwareId : 61897
         * placeId : 123456
         * placeName : 测试锁屏
         * hardwareName : 卡西欧1055
         * status : 1
         * ip : 192.168.1.126
         * guid : null
         * serverTypeName : 分布式锁屏服务
         * password : 1
         * passwordStatus : 1--最新，2-非最新，3，外部委托场所不可查看
         * userType : 1，1--管理员可以查看，2--普通用户不可查看
         * passwordContent : 123456
         * updateTime : 2021年07月28日 14:54:28
         */


        private int hardwareId;
        private int placeId;
        private String placeName;
        private String hardwareName;
        /**
         * Connection state code, read by isOnline.
         */
        private int status;
        private String ip;
        private String guid;
        private String serverTypeName;
        /**
         * On/off code, read by isOpen and canViewPwd.
         */
        private int password;
        /**
         * Freshness code, read by getPwdStatus; the sample uses 1, 2 and 3.
         */
        private int passwordStatus;
        /**
         * Role code; canViewPwd accepts only 1.
         */
        private int userType;
        /**
         * Kept as a String, although the sample response sends it as a number or null; the getter
         * hides null.
         */
        private String passwordContent;
        private boolean isShowPwd; //用来判断是否需要将password 的汉子表示出来 执行点击动作之后就变为了true
        private String updateTime;
        /**
         * Both flags start false, and only their setters change them.
         */
        private boolean isRequesting = false;//是否正在请求
        private boolean isRequestSuccess = false;//请求是否成功

        public int getHardwareId() {
            return hardwareId;
        }

        public void setHardwareId(int hardwareId) {
            this.hardwareId = hardwareId;
        }

        public int getPlaceId() {
            return placeId;
        }

        public void setPlaceId(int placeId) {
            this.placeId = placeId;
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getServerTypeName() {
            return serverTypeName;
        }

        public void setServerTypeName(String serverTypeName) {
            this.serverTypeName = serverTypeName;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public int getPasswordStatus() {
            return passwordStatus;
        }

        public void setPasswordStatus(int passwordStatus) {
            this.passwordStatus = passwordStatus;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public int getPassword() {
            return password;
        }

        public void setPassword(int password) {
            this.password = password;
        }

        public String getGuid() {
            return guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        public String getPasswordContent() {
            // Null and empty both become "", so callers can show or compare the value without a
            // null check.
            return TextUtils.isEmpty(passwordContent) ? "" : passwordContent;
        }

        public void setPasswordContent(String passwordContent) {
            this.passwordContent = passwordContent;
        }

        public boolean isShowPwd() {
            return isShowPwd;
        }

        public void setShowPwd(boolean showPwd) {
            isShowPwd = showPwd;
        }

        public String getUpdateTime() {
            // The sample's second row has no updateTime, which this getter turns into "".
            return TextUtils.isEmpty(updateTime) ? "" : updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public boolean isRequesting() {
            return isRequesting;
        }

        /**
         * The progress setters take plain booleans. The class does not tie isRequesting and
         * isRequestSuccess together, so both can be true at once.
         */
        public void setRequesting(boolean requesting) {
            isRequesting = requesting;
        }

        public boolean isRequestSuccess() {
            return isRequestSuccess;
        }

        public void setRequestSuccess(boolean requestSuccess) {
            isRequestSuccess = requestSuccess;
        }

        /**
         * Only status 1 counts as online; the sample's 0 and any other value read as offline.
         */
        public boolean isOnline() {
            return status == 1;
        }

        /**
         * Only password 1 counts as open; 0 and any other value read as closed.
         */
        public boolean isOpen() {
            return password == 1;
        }

        /**
         * Maps the freshness code to a label. Codes 1, 2 and 3 each have one, and any other value,
         * including the default 0, gives an empty string.
         */
        public String getPwdStatus() {
            switch (passwordStatus) {
                case 1:
                    return "最新";
                case 2:
                    return "非最新";
                case 3:
                    return "外部委托场所不可查看";
                default:
                    return "";
            }
        }

        public boolean canViewPwd() {
            // Requires both the open code and userType 1. The sample's third row has password 1
            // and userType 1, so it passes even though its passwordStatus is 3, because
            // passwordStatus is not checked here.
            return password == 1 && userType == 1;
        }


    }
}
