package com.evredex.weihuyun.libbusniess.bean;

import com.gartedor.libcommon.model.BaseModel;

import java.util.List;

/*安全防护场所列表*/
public class SafeMonitorPlaceEntity extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private int total;
        private List<Result> result;

        public int getTotal() {
            return total;
        }

        public List<Result> getResult() {
            return result;
        }
    }

    public static class Result {
        private int placeId;
        private String placeName;
        /**
         * One-line description of the place shown under its name.
         */
        private String placeDetail;
        /**
         * UI flag: chosen in a multiple choice.
         */
        private boolean isChecked;

        public int getPlaceId() {
            return placeId;
        }

        public String getPlaceName() {
            return placeName;
        }

        public String getPlaceDetail() {
            return placeDetail;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}
