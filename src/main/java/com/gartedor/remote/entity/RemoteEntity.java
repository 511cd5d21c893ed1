/*
 * Response model extending BaseModel with one RemoteInfo payload in data, which is null until set.
 */
package com.gartedor.remote.entity;

import com.gartedor.libcommon.model.BaseModel;

public class RemoteEntity extends BaseModel {
    private RemoteInfo data;

    public RemoteInfo getData() {
        return data;
    }

    public void setData(RemoteInfo data) {
        this.data = data;
    }
}
