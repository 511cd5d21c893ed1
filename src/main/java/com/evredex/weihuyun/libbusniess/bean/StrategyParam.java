/*
 * Builds the request body that applies a policy to a set of targets: policyId names the policy,
 * and objects lists InnerBean entries that each identify a target by place id, hardware id and
 * guid. toJson turns the whole object into JSON with Gson, so the field names become the JSON
 * keys.
 */
package com.evredex.weihuyun.libbusniess.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class StrategyParam implements Serializable {

    private String policyId;
    /**
     * Null until set; Gson leaves out null fields by default, so an unset list omits the objects
     * key.
     */
    private List<InnerBean> objects;

    public String toJson(){
        return new Gson().toJson(this);
    }
    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public List<InnerBean> getObjects() {
        return objects;
    }

    public void setObjects(List<InnerBean> objects) {
        this.objects = objects;
    }

    /**
     * Static nested class, so it can be created without a StrategyParam.
     */
    public static class InnerBean {
        private String placeId;
        private String hardwareId;
        private String guid;

        public String getPlaceId() {
            return placeId;
        }

        public void setPlaceId(String placeId) {
            this.placeId = placeId;
        }

        public String getHardwareId() {
            return hardwareId;
        }

        public void setHardwareId(String hardwareId) {
            this.hardwareId = hardwareId;
        }

        public String getGuid() {
            return guid;
        }

        public void setGuid(String guid) {
            this.guid = guid;
        }
    }
}
