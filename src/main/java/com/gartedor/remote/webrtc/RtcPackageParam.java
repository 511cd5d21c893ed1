package com.gartedor.remote.webrtc;

import java.nio.ByteBuffer;

/**
 * Pairs a package length and a data length with the buffer that holds the bytes. The Integer
 * fields stay null until they are set.
 */
public class RtcPackageParam {
    private Integer package_length;
    private Integer data_length;
    private ByteBuffer bb;

    public ByteBuffer getBb() {
        return bb;
    }

    public void setBb(ByteBuffer bb) {
        this.bb = bb;
    }

    public Integer getPackage_length() {
        return package_length;
    }

    public void setPackage_length(Integer package_length) {
        this.package_length = package_length;
    }

    public Integer getData_length() {
        return data_length;
    }

    public void setData_length(Integer data_length) {
        this.data_length = data_length;
    }
}
