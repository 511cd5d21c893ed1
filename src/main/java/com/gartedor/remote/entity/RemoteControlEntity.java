package com.gartedor.remote.entity;

import java.io.Serializable;

/**
 * 旧版远控连接参数（webrtc / 转发 websocket 通道），由 Gson 从接口数据填充。
 * RemoteNativeParam 持有它并随 Intent 序列化，所以它和内部类都实现 Serializable。
 */
public class RemoteControlEntity implements Serializable {

    //连接方式："2" websocket，"3" webrtc通道
    private String controlType;
    private long barId;
    private ServerInfoBean serverInfo;
    private AgentConnectBean agentConnect;
    private String turn_url;
    private String stun_url;
    private String username;
    private String credential;

    public String getControlType() {
        return controlType;
    }

    public long getBarId() {
        return barId;
    }

    public ServerInfoBean getServerInfo() {
        return serverInfo;
    }

    public AgentConnectBean getAgentConnect() {
        return agentConnect;
    }

    public String getTurn_url() {
        return turn_url;
    }

    public String getStun_url() {
        return stun_url;
    }

    public String getUsername() {
        return username;
    }

    public String getCredential() {
        return credential;
    }

    /**
     * 通道服务器和 p2p 服务器地址，端口为字符串
     */
    public static class ServerInfoBean implements Serializable {
        private String serverIp;
        private String serverPort;
        private String p2pserverIp;
        private String p2pserverPort;

        public String getServerIp() {
            return serverIp;
        }

        public String getServerPort() {
            return serverPort;
        }

        public String getP2pserverIp() {
            return p2pserverIp;
        }

        public String getP2pserverPort() {
            return p2pserverPort;
        }
    }

    /**
     * 远端 pc 的 websocket 地址
     */
    public static class AgentConnectBean implements Serializable {
        private String toWebSocketIp;
        private String toWebSocketPortPC;

        public String getToWebSocketIp() {
            return toWebSocketIp;
        }

        public String getToWebSocketPortPC() {
            return toWebSocketPortPC;
        }
    }
}
