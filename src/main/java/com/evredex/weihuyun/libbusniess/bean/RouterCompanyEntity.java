package com.evredex.weihuyun.libbusniess.bean;

import com.gartedor.libcommon.model.BaseModel;

import java.util.List;

/*可选的路由器品牌*/
public class RouterCompanyEntity extends BaseModel {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data {
        private String routerCompanyId;
        private String company;

        public String getRouterCompanyId() {
            return routerCompanyId;
        }

        public String getCompany() {
            return company;
        }
    }
}
