/*
 * Models a paged game-package response: Data holds the totals and one page of Game rows, and each
 * Game holds one package's fields plus builders of display text. In the DP texts from getDownStr,
 * getDownStr4SinglePlace and getDpStr, type 2 shows a dash instead of packageDp. Every size text
 * comes from getSizeStr. Data and Game are inner classes, so each instance is tied to an enclosing
 * GameEntity.
 */
package com.evredex.weihuyun.libbusniess.bean;

import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.utils.ByteUtil;

import java.io.Serializable;
import java.util.List;

public class GameEntity extends BaseModel {


    /**
     * data : {"total":0,"totalPage":0,"result":[{"type":1,"addedNum":0,"packageId":"1501860","packageName":"守望先锋（Overwatch）","packageType":"角色扮演","packageClass":"网页游戏","packageDp":"0.05","packageGroup":"0","packageVer":"1.39.5.1.40275","packageModifyTime":"2021-05-27 09:34:03","packageBytes":53687091200}]}
     */

    private Data data;

    @Override
    public String toString() {
        return "GameEntity{" +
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
     * total : 0
     * totalPage : 0
     * result : [{"type":1,"addedNum":0,"packageId":"1501860","packageName":"守望先锋（Overwatch）","packageType":"角色扮演","packageClass":"网页游戏","packageDp":"0.05","packageGroup":"0","packageVer":"1.39.5.1.40275","packageModifyTime":"2021-05-27 09:34:03","packageBytes":53687091200}]
     */

    public class Data {
        /**
         * These counts come from the paged response; nothing here checks them against the length
         * of result.
         */
        private int total;
        private int totalPage;
        private List<Game> result;

        /**
         * Prints only result; total and totalPage are left out of the text.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "result=" + result +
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

        public List<Game> getResult() {
            return result;
        }

        public void setResult(List<Game> result) {
            this.result = result;
        }


    }

    /**
     * type : 1
     * addedNum : 0
     * packageId : 1501860
     * packageName : 守望先锋（Overwatch）
     * packageType : 角色扮演
     * packageClass : 网页游戏
     * packageDp : 0.05
     * packageGroup : 0
     * packageVer : 1.39.5.1.40275
     * packageModifyTime : 2021-05-27 09:34:03
     * packageBytes : 53687091200
     */

    public class Game implements Serializable {
        private int addedNum;
        private String packageId;
        private String packageName;
        private String packageType;
        private String packageClass;
        private String packageDp;
        private String packageGroup;
        private String packageVer;
        private String packageModifyTime;
        /**
         * Byte size is kept as a long, since the sample response shows a value beyond the int
         * range.
         */
        private long packageBytes;
        /**
         * Source kind. The value 2 selects the dash and the first label in the text builders; any
         * other value, including the default 0, selects the DP value and the second label.
         */
        private int type;

        @Override
        public String toString() {
            return "Game{" +
                    "addedNum=" + addedNum +
                    ", packageId='" + packageId + '\'' +
                    ", packageName='" + packageName + '\'' +
                    ", packageType='" + packageType + '\'' +
                    ", packageClass='" + packageClass + '\'' +
                    ", packageDp='" + packageDp + '\'' +
                    ", packageGroup='" + packageGroup + '\'' +
                    ", packageVer='" + packageVer + '\'' +
                    ", packageModifyTime='" + packageModifyTime + '\'' +
                    ", packageBytes=" + packageBytes +
                    ", type=" + type +
                    '}';
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getPackageType() {
            return packageType;
        }

        public void setPackageType(String packageType) {
            this.packageType = packageType;
        }

        public String getPackageClass() {
            return packageClass;
        }

        public void setPackageClass(String packageClass) {
            this.packageClass = packageClass;
        }

        public String getPackageDp() {
            return packageDp;
        }

        public void setPackageDp(String packageDp) {
            this.packageDp = packageDp;
        }

        /**
         * Joins DP, size and added count with four-space gaps, except that the size and the count
         * touch directly. Example: type 1, packageDp "0.05" and addedNum 0 give the DP part
         * "0.05", then the size text followed at once by "0家", then the type label.
         */
        public String getDownStr() {
            return "全局DP: " + (type == 2 ? "-" : packageDp) + "    " + getSizeStr() + addedNum + "家" + "    " + getTypeStr();
        }
        /**
         * All builders use this size text; the byte-to-unit formatting is left entirely to
         * ByteUtil.byte2GM.
         */
        public String getSizeStr() {
            return ByteUtil.byte2GM(packageBytes);
        }

        /**
         * Same layout as getDownStr minus the added count, so the size and the type label are
         * separated by four spaces.
         */
        public String getDownStr4SinglePlace() {
            return "全局DP: " + (type == 2 ? "-" : packageDp) + "    " + getSizeStr() + "    " + getTypeStr();
        }

        public String getDpStr() {
            return "全局DP: " + (type == 2 ? "-" : packageDp);
        }

        /**
         * Returns the count with the unit character appended; for example, 0 becomes "0家".
         */
        public String getAddedNumStr() {
            return addedNum + "家";
        }

        public String getPackageGroup() {
            return packageGroup;
        }

        public void setPackageGroup(String packageGroup) {
            this.packageGroup = packageGroup;
        }

        public String getPackageVer() {
            return packageVer;
        }

        public void setPackageVer(String packageVer) {
            this.packageVer = packageVer;
        }

        public String getPackageModifyTime() {
            return packageModifyTime;
        }

        public void setPackageModifyTime(String packageModifyTime) {
            this.packageModifyTime = packageModifyTime;
        }

        public int getAddedNum() {
            return addedNum;
        }

        public void setAddedNum(int addedNum) {
            this.addedNum = addedNum;
        }

        public long getPackageBytes() {
            return packageBytes;
        }

        public void setPackageBytes(long packageBytes) {
            this.packageBytes = packageBytes;
        }

        /**
         * Unlike the other DP texts, this one prints packageDp as is, even for type 2.
         */
        public String getInfoStr() {
            return "编号: " + packageId + "  " + "全局DP: " + packageDp + "  " + "大小: " + getSizeStr();
        }


        //根据包编号拼出图标地址
        public String getImageUrl() {

            // packageId must parse as a decimal int, or Integer.valueOf throws
            // NumberFormatException. The first path segment is the id modulo 100 and the second is
            // the full id; for id 1501860 these are 60 and 1501860.
            return String.format("https://app-images.example/images/resource/%s/%s/icon_3.png",
                    (Integer.valueOf(getPackageId()) % 100),
                    getPackageId());
        }


        public String getPackageId() {
            return packageId;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Type 2 gets the first label and any other value gets the second; getSourceStr below
         * returns the same result.
         */
        public String getTypeStr() {
            return type == 2 ? "第三方下载" : "顺网产品";
        }

        public String getSourceStr() {
            return type == 2 ? "第三方下载" : "顺网产品";

        }
    }
}
