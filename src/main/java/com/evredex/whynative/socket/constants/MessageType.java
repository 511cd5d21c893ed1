package com.evredex.whynative.socket.constants;

/**
 * Gate message types; each ack is its request plus one, though the numbers are not declared in
 * numeric order.
 */
public interface MessageType {
    int kUnknow = 0;

    int kAuthLogin = 1;
    int kAuthLoginAck = 2;
    /**
     * App login 33 and its ack 34 come after 32, not next to the login pair 1/2.
     */
    int kAuthAppLogin = 33;
    int kAuthLoginAppAck = 34;
    int kAuthLoginOut = 3;
    int kAuthLoginOutAck = 4;
    //心跳
    int kKeepAlive = 5;
    int kKeepAliveAck = 6;
    //服务器与客户端服务端，客户与客户端透传消息协议
    int kEWS2STunnel = 9;
    int kEWS2STunnelAck = 10;
    int kEWS2CTunnel = 11;
    int kEWS2CTunnelAck = 12;
    //硬件信息上报
    int kRptHardWareInfo = 13;
    int kRptHardWareInfoAck = 14;
    //websocket 用户登陆
    int kAuthWsLogin = 15;
    int kAuthLoginWsAck = 16;
    //网吧客户端在线状态主动上报
    int kRptIcafeClientOnlineState = 17;
    int kRptIcafeClientOnlineStateAck = 18;
    //网吧服务端在线状态上报
    int kRptIcafeServerOnlineState = 19;
    int kRptIcafeServerOnlineStateAck = 20;
    //上传网吧下安装的游戏信息
    int kRptInstalledGames = 21;
    int kRptInstalledGamesAck = 22;
    //查询当前云任务是否完成
    int kQueryCloudTask = 23;
    int kQueryCloudTaskAck = 24;
    //更新云任务
    int kRptCloudTaskResult = 25;
    int kRptCloudTaskResultAck = 26;
    //主动通知客户端云任务更新
    int kRptClientCloudTask = 27;
    int kRptClientCloudTaskRpt = 28;
    //版本信息查询
    int kQueryUpgradePackInfo = 29;
    int kQueryUpgradePackInfoAck = 30;
    //上传版本信息
    int kRptUpgradeVersionInfo = 31;
    int kRptUpgradeVersionInfoAck = 32;
}
