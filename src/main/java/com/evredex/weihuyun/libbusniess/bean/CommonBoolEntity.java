/*
 * Holds a single boolean result on top of the shared base model; data stays false until set.
 */
package com.evredex.weihuyun.libbusniess.bean;

import com.gartedor.libcommon.model.BaseModel;

public class CommonBoolEntity extends BaseModel {
    private boolean data;

    @Override
    public String toString() {
        return "CommonBoolEntity{" +
                "data=" + data +
                '}';
    }

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
