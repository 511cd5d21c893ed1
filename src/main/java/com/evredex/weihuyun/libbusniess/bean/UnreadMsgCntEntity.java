package com.evredex.weihuyun.libbusniess.bean;

import com.gartedor.libcommon.model.BaseModel;

public class UnreadMsgCntEntity extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so every Data needs an enclosing UnreadMsgCntEntity instance.
     */
    public class Data {
        private int notReadCnt;

        public int getNotReadCnt() {
            return notReadCnt;
        }

        public void setNotReadCnt(int notReadCnt) {
            this.notReadCnt = notReadCnt;
        }

        /**
         * Badge text: 42 gives "42", 100 gives "...", and 0 or a negative count gives an empty
         * string.
         */
        public String getNotReadCntStr() {
            if (notReadCnt > 99) {
                return  "...";
            }
            if (notReadCnt<=0) {
                return  "";
            }
            return "" + notReadCnt;
        }
    }
}
