package com.gartedor.remote.webrtc;

/**
 * Default exchange server host and port. The setters override them per instance.
 */
@Deprecated
public class RtcConnParam {
    /**
     * 交换用的 服务器ip
     */
    private String HOST = "192.168.199.170";
    /**
     * 交换用的 服务器端口号
     */
    private int PORT = 9911;

    public String getHOST() {
        return HOST;
    }

    public void setHOST(String HOST) {
        this.HOST = HOST;
    }

    public int getPORT() {
        return PORT;
    }

    public void setPORT(int PORT) {
        this.PORT = PORT;
    }
}
