/*
 * Models a place list for an expandable, multi-type list. Each Data is either a place (empty
 * hardwareId, item type 0) or a server under a place (hardwareId set, item type 1), and a place's
 * serverList supplies its sub items. After serverList is filled, setServerIdList must be called to
 * link each server back to its place and collect the server ids; until then the children have no
 * parent and getServerIdList returns an empty list. GamePlaceEntity and GameData wrap a paged
 * response of the same Data rows and can extract their place ids.
 */
package com.evredex.weihuyun.libbusniess.bean;

import android.text.TextUtils;

import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.widgets.recycleadapter.entity.AbstractExpandableItem;
import com.gartedor.libcommon.widgets.recycleadapter.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MemberBarEntity extends BaseModel {


    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }


    /**
     * One class serves both levels, so places and servers share one item type. getItemType and
     * getSubItems choose the role at run time.
     */
    public static class Data extends AbstractExpandableItem<Data> implements MultiItemEntity, Serializable {

        private List<Data> serverList;
        private List<String> serverIdList;
        private String hardwareName;
        private String hardwareId;
        private int clientNum;
        private int serverNum;
        private int routerNum;
        /**
         * Not included in toString; stays false until setSelected is called.
         */
        private boolean isSelected = false;

        /**
         * A non-empty hardwareId marks a server row; a place row has hardwareId null or empty.
         */
        public boolean isSubItem() {
            return !TextUtils.isEmpty(hardwareId);
        }
        private int onlineServerNum;
        public String getGuid() {
            return guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }

        private int onlineClientNum;
        private String guid;
        private int status;

        @Override
        public List<Data> getSubItems() {
            return getServerList();
        }

        private String placeId;
        private int userType;
        private int placeGroupId;
        private String placeName;
        private String groupName;
        private String placeStatus;
        /**
         * Back reference to the owning place, filled in by the parent's setServerIdList.
         */
        private Data parentData;
        private String parentViewId;

        public List<Data> getServerList() {
            return serverList;
        }

        public void setServerList(List<Data> serverList) {
            this.serverList = serverList;
        }

        /**
         * Builds a fresh id list on each call, so repeated calls do not duplicate ids. Each server
         * gets parentViewId set to this place's placeId and parentData set to this item, and a
         * null serverList leaves the id list empty. Example: servers with ids a and b give
         * serverIdList [a, b].
         */
        public void setServerIdList() {
            serverIdList = new ArrayList<>();
            if (serverList != null) {
                for (Data data : serverList) {
                    data.setParentViewId(placeId);
                    data.setParentData(this);
                    serverIdList.add(data.getHardware_id());
                }
            }
        }

        public String getHardware_id() {
            return hardwareId;
        }

        public void setHardware_id(String hardwareId) {
            this.hardwareId = hardwareId;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "placeId='" + placeId + '\'' +
                    ", userType=" + userType +
                    ", placeGroupId=" + placeGroupId +
                    ", clientNum=" + clientNum +
                    ", serverNum=" + serverNum +
                    ", onlineServerNum=" + onlineServerNum +
                    ", onlineClientNum=" + onlineClientNum +
                    ", status=" + status +
                    ", placeName='" + placeName + '\'' +
                    ", groupName='" + groupName + '\'' +
                    ", placeStatus='" + placeStatus + '\'' +
                    ", serverList=" + serverList +
                    ", hardwareName='" + hardwareName + '\'' +
                    ", hardwareId='" + hardwareId + '\'' +
                    '}';
        }

        public Data getParentData() {
            return parentData;
        }

        public void setParentData(Data parentData) {
            this.parentData = parentData;
        }

        public String getParentViewId() {
            return parentViewId;
        }

        public void setParentViewId(String parentViewId) {
            this.parentViewId = parentViewId;
        }

        public String getHardware_name() {
            return hardwareName;
        }

        public void setHardware_name(String hardwareName) {
            this.hardwareName = hardwareName;
        }

        public String getPlaceStatus() {
            return placeStatus;
        }

        public void setPlaceStatus(String placeStatus) {
            this.placeStatus = placeStatus;
        }

        /**
         * Without a prior setServerIdList call this returns a new empty list that is not stored,
         * so adding to it has no effect on the item.
         */
        public List<String> getServerIdList() {
            if (serverIdList == null) {
                return new ArrayList<>();
            } else {

                return serverIdList;
            }
        }

        /**
         * Online over total servers; for example, 3 online of 5 gives 3/5.
         */
        public String getServerNumStr() {
            return onlineServerNum + "/" + serverNum;
        }

        /**
         * Counts the loaded serverList rather than reading serverNum, so it needs a non-null
         * serverList; the suffix is a fixed unit label.
         */
        public String getServerStr() {
            return serverList.size() + "台";
        }

        public String getClientStr() {
            return clientNum + "台";
        }

        /**
         * Online over total clients; for example, 7 online of 10 gives 7/10.
         */
        public String getClientNumStr() {
            return onlineClientNum + "/" + clientNum;
        }

        /**
         * Uses the same status codes as the machine rows: 1 is online, 2 is partly online, and any
         * other value is neither.
         */
        public boolean isOnline() {
            return status == 1;
        }

        public boolean isPartOnLine() {
            return status == 2;
        }


        public int getServerNum() {
            return serverNum;
        }

        public void setServerNum(int serverNum) {
            this.serverNum = serverNum;
        }

        public int getRouterNum() {
            return routerNum;
        }

        public void setRouterNum(int routerNum) {
            this.routerNum = routerNum;
        }

        public int getOnlineServerNum() {
            return onlineServerNum;
        }

        public void setOnlineServerNum(int onlineServerNum) {
            this.onlineServerNum = onlineServerNum;
        }

        public int getOnlineClientNum() {
            return onlineClientNum;
        }

        public void setOnlineClientNum(int onlineClientNum) {
            this.onlineClientNum = onlineClientNum;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusStr() {
            return String.valueOf(status);
        }

        public String getPlaceId() {
            return placeId;
        }

        public void setPlaceId(String placeId) {
            this.placeId = placeId;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public String getUserTypeStr() {
            return String.valueOf(userType);
        }


        public int getPlaceGroupId() {
            return placeGroupId;
        }

        public void setPlaceGroupId(int placeGroupId) {
            this.placeGroupId = placeGroupId;
        }

        public String getPlaceGroupIdStr() {
            return String.valueOf(placeGroupId);
        }

        public int getClientNum() {
            return clientNum;
        }

        public void setClientNum(int clientNum) {
            this.clientNum = clientNum;
        }


        public String getPlaceName() {
            return placeName;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        @Override
        public int getItemType() {
            return isSubItem() ? 1 : 0;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        /**
         * Every item reports level 0, server rows included, whatever isSubItem returns.
         */
        @Override
        public int getLevel() {
            return 0;
        }
    }

    /**
     * Outer wrapper for a paged place response whose payload is GameData.
     */
    public class GamePlaceEntity extends BaseModel {
        private GameData data;

        public GameData getData() {
            return data;
        }

        public void setData(GameData data) {
            this.data = data;
        }
    }

    /**
     * One page of Data rows, together with the overall item count and the page count.
     */
    public class GameData {
        private List<Data> result;
        private int total;
        private int totalPage;

        public List<Data> getResult() {
            return result;
        }

        public void setResult(List<Data> result) {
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

        /**
         * Converts each row's placeId string to an Integer, keeping list order. The result list
         * must be non-null and every placeId must be a plain integer, because Integer.valueOf
         * throws NumberFormatException otherwise, including on null. Example: rows with placeId 12
         * and 40 give [12, 40].
         */
        public List<Integer> getPlaceIds() {
            List<Integer> data = new ArrayList<>();
            for (Data d : this.result) {
                data.add(Integer.valueOf(d.getPlaceId()));
            }
            return data;
        }
    }
}
