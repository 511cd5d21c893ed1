package com.evredex.weihuyun.libbusniess.bean;

import com.gartedor.libcommon.model.BaseModel;

/*团队信息：团队名称和管理员*/
public class TeamInfoEntity extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * userName is the team administrator's name.
     */
    public static class Data {
        private String teamName;
        private String userName;

        public String getTeamName() {
            return teamName;
        }

        public String getUserName() {
            return userName;
        }
    }
}
