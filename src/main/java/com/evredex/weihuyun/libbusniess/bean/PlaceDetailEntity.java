package com.evredex.weihuyun.libbusniess.bean;

import com.gartedor.libcommon.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/*场所详情：基本信息和备忘录*/
public class PlaceDetailEntity extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Serializable because the detail pages get it through their arguments.
     */
    public static class Data implements Serializable {
        private String placeId;
        private String placeName;
        private String contact;
        private String phone;
        private String province;
        private String city;
        private String zone;
        private String street;
        private String placeGroupId;
        private String groupName;
        /**
         * Names of the team members who maintain this place.
         */
        private List<String> innerUsers;
        /**
         * Names of the outer teams that maintain this place.
         */
        private List<String> outerUsers;
        /**
         * True when the current user's team owns the place, so its maintainers may be shown.
         */
        private boolean owner;
        private List<Memory> memos;

        public String getPlaceId() {
            return placeId;
        }

        public String getPlaceName() {
            return placeName;
        }

        public String getContact() {
            return contact;
        }

        public String getPhone() {
            return phone;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getZone() {
            return zone;
        }

        /**
         * Province, city and zone joined without separator, as the area picker writes them.
         * Missing parts are skipped.
         */
        public String getAddress() {
            StringBuilder sb = new StringBuilder();
            if (province != null) sb.append(province);
            if (city != null) sb.append(city);
            if (zone != null) sb.append(zone);
            return sb.toString();
        }

        public String getStreet() {
            return street;
        }

        public String getPlaceGroupId() {
            return placeGroupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public List<String> getInnerUsers() {
            return innerUsers;
        }

        public List<String> getOuterUsers() {
            return outerUsers;
        }

        public boolean isOwner() {
            return owner;
        }

        public List<Memory> getMemos() {
            return memos;
        }
    }

    /**
     * One memo of the place. Serializable because the editor gets it through its Intent.
     */
    public static class Memory implements Serializable {
        private String placeBookId;
        private String title;
        private String remark;
        private String addTime;

        public String getPlaceBookId() {
            return placeBookId;
        }

        public String getTitle() {
            return title;
        }

        public String getRemark() {
            return remark;
        }

        public String getAddTime() {
            return addTime;
        }
    }
}
