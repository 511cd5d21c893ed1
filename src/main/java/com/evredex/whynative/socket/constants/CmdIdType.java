package com.evredex.whynative.socket.constants;

public interface CmdIdType {
    int PKTTYPE_AUTHREQUEST = 0x00000001;
    /**
     * A response sets the top bit of its request ID, so as a Java int every response value is
     * negative.
     */
    int PKTTYPE_AUTHREQUEST_RESPONSE = 0x80000001;
    int PKTTYPE_LOGOUTREQUEST = 0x00000002;
    int PKTTYPE_LOGOUTREQUEST_RESPONSE = 0x80000002;
    int PKTTYPE_HEARTBEATREQUEST = 0x00000003;
    int PKTTYPE_HEARTBEATREQUEST_RESPONSE = 0x80000003;
    int PKTTYPE_C2CSENDREQUEST = 0x00000004;
    int PKTTYPE_C2CSENDREQUEST_RESPONSE = 0x80000004;
    int PKTTYPE_C2SSENDREQUEST = 0x00000005;
    int PKTTYPE_C2SSENDREQUEST_RESPONSE = 0x80000005;
}
