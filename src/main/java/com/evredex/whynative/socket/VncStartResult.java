/*
 * Holds what the native VNC start call returns: the port, the connection type, an error code and a
 * session id. The getter turns p2p_type into a display label: 1 gives "穿透", and any other value
 * gives "中转".
 */
package com.evredex.whynative.socket;

public class VncStartResult {
    private String p2p_type_str;
    public int port;
    public int p2p_type; // 是否p2p打洞
    public int error_code;
    public String session_id;

    public VncStartResult(int port, int p2p_type, int error_code, String session_id) {
        this.port = port;
        this.p2p_type = p2p_type;
        this.error_code = error_code;
        this.session_id = session_id;
    }

    public String getP2p_type_str() {
        if (p2p_type == 1) {
            return "穿透";
        }
        return "中转";
    }

    /**
     * Uses the getter rather than the field, so the label always matches the current p2p_type.
     */
    @Override
    public String toString() {
        return "VncStartResult{" +
                "port=" + port +
                ", p2p_type=" + p2p_type +
                ", error_code=" + error_code +
                ", p2p_type_str='" + getP2p_type_str() + '\'' +
                ", session_id='" + session_id + '\'' +
                '}';
    }
}
