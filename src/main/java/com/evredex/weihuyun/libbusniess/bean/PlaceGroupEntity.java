/*
 * Holds a list of place groups, each a Data row with id, group name, place count, a real name and
 * an add time, all as strings. Two methods wrap the count into fixed display text.
 */
package com.evredex.weihuyun.libbusniess.bean;

import com.gartedor.libcommon.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/*网吧分组列表实体.*/
public class PlaceGroupEntity extends BaseModel {
    /**
     * A list rather than a single object; null until set, and this outer class defines no toString
     * of its own.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public class Data implements Serializable {
        private String placeGroupId;
        private String groupName;
        /**
         * Kept as a string, so the two display methods below use it as text without parsing.
         */
        private String placeCnt;
        private String realName;
        private String addTime;

        @Override
        public String toString() {
            return "Data{" +
                    "placeGroupId='" + placeGroupId + '\'' +
                    ", groupName='" + groupName + '\'' +
                    ", placeCnt='" + placeCnt + '\'' +
                    ", realName='" + realName + '\'' +
                    ", addTime='" + addTime + '\'' +
                    '}';
        }

        /**
         * Appends the fixed suffix directly to placeCnt, so a count of "5" yields "5家网吧" and a
         * null count yields "null家网吧".
         */
        public String getPlaceCntStr(){
            return placeCnt + "家网吧";
        }
        /**
         * Wraps the count in the fixed prefix and parentheses: "5" gives "网吧(5家)".
         */
        public String getPlaceNumStr(){
            return "网吧(" + placeCnt + "家)";
        }
        public String getPlaceGroupId() {
            return placeGroupId;
        }

        public void setPlaceGroupId(String placeGroupId) {
            this.placeGroupId = placeGroupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getPlaceCnt() {
            return placeCnt;
        }

        public void setPlaceCnt(String placeCnt) {
            this.placeCnt = placeCnt;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }
    }
}
