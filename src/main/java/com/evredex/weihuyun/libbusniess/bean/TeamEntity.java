package com.evredex.weihuyun.libbusniess.bean;

import com.gartedor.libcommon.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/*团队成员列表*/
public class TeamEntity extends BaseModel {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One member. Serializable because the place-assignment and role screens get it through their
     * Intent.
     */
    public static class Data implements Serializable {
        private String userId;
        private String realName;
        private String phone;
        private String teamName;
        private String roleName;
        private int permissionRoleId;
        /**
         * Number of places the member maintains.
         */
        private int places;
        /**
         * 0 applying to join, 1 member, 2 left the team, 3 outer team.
         */
        private int teamType;
        /**
         * The member's identity in the team, 2 or 3 (see SetIdentityActivity).
         */
        private int userType;
        /**
         * UI only: the member's row in the list it was picked from.
         */
        private transient int position;

        public String getUserId() {
            return userId;
        }

        public String getRealName() {
            return realName;
        }

        public String getPhone() {
            return phone;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getRoleName() {
            return roleName;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public int getPermissionRoleId() {
            return permissionRoleId;
        }

        public int getPlaces() {
            return places;
        }

        public int getTeamType() {
            return teamType;
        }

        public int getUserType() {
            return userType;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
