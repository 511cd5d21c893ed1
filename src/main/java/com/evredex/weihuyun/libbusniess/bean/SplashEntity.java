package com.evredex.weihuyun.libbusniess.bean;

import com.gartedor.libcommon.model.BaseModel;

/*启动页广告*/
public class SplashEntity extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * picAddress is a path relative to the static file host. url, when not empty, opens on a tap.
     */
    public static class Data {
        private String picAddress;
        private String url;

        public String getPicAddress() {
            return picAddress;
        }

        public String getUrl() {
            return url;
        }
    }
}
