package com.evredex.whynative.socket.constants;

/**
 * VNC command IDs; a response is its request with the top bit set, e.g. 0x80000000 | 0x101 =
 * 0x80000101, which is negative as a Java int.
 */
public interface VncServiceCmdId {
    //Tcp服务器控制器
    int CmdKeepAliveRequest = 2;    //心跳请求
    int CmdKeepAliveResponse = 0x80000000 | 2;//应答
    int CmdLoginRequest = 1;
    int CmdLoginResponse = 0x80000000 | 1;
    int CmdScreenStreamPush = 3;//屏幕流推送
    int CmdScreenStreamResponse = 0x80000000 | 3;//应答
    int CmdStartCaptureRequest = 4;//开始捕捉
    int CmdStartCaptureResponse = 0x80000000 | 4;//应答
    int CmdMouseMoveRequest = 5;//鼠标移动
    int CmdMouseClickRequest = 6;//鼠标点击
    int CmdMouseWheelRequest = 7;//鼠标滚轮
    int CmdKeyDownUpRequest = 8;//键盘点击
    int CmdKeySimulateRequest = 9;//键盘模拟
    int CmdInputStringRequest = 10;//输入字符串
    /**
     * IDs 11 to 15 are unassigned between the input-string request and picture blocks.
     */
    int CmdPicBlockStream = 16;     //图片流推送
    int CmdAudioPush = 17;//声音流推送
    int CmdStartCaptureAudioRequest = 18;
    int CmdStartCaptureAudioResponse = 18;
    /*System Command*/
    int CmdTestSpeedRequest = 0x50;          //测试网络速度
    int CmdTestSpeedResponse = 0x80000000 | 0x50;
    int CmdSendMessageRequest = 0x30;        //发送文本消息
    int CmdSendMessageResponse = 0x80000000 | 0x30;
    /**
     * A notify with no matching response ID.
     */
    int CmdUserInfoNotify = 0x31;            //用户信息通知
    /*Screen Command*/
    int CmdSetQualityRequest = 0x20;
    int CmdSetQualityResponse = 0x80000000 | 0x20;
    int CmdSetResolutionRatioRequest = 0x21;
    int CmdSetResolutionRatioResponse = 0x80000000 | 0x21;
    int CmdScaleScreenRequest = 0x22;
    int CmdScaleScreenResponse = 0x80000000 | 0x22;
    int CmdSetPictureFormatRequest = 0x24;   //set picturer format, jpg/png/bmp...
    int CmdSetPictureFormatResponse = 0x80000000 | 0x24;
    /**
     * Wallpaper 0x23 is declared after picture format 0x24; declaration order is not numeric
     * order.
     */
    int CmdSetWallPaperRequest = 0x23;
    int CmdSetWallPaperResponse = 0x80000000 | 0x23;
    int CmdSetControlOptionRequest = 0x25;
    int CmdSetControlOptionResponse = 0x80000000 | 0x25;
    /*File Command*/
    int CmdDiskListRequest = 0x100;
    int CmdDiskListResponse = 0x80000000 | 0x100;
    int CmdFileListRequest = 0x101;
    int CmdFileListResponse = 0x80000000 | 0x101;
    int CmdDeleteFileRequest = 0x102;
    int CmdDeleteFileResponse = 0x80000000 | 0x102;
    int CmdRenameFileRequest = 0x103;
    int CmdRenameFileResponse = 0x80000000 | 0x103;
    int CmdMoveFileRequest = 0x104;
    int CmdMoveFileResponse = 0x80000000 | 0x104;
    int CmdCopyFileRequest = 0x105;
    int CmdCopyFileResponse = 0x80000000 | 0x105;
    int CmdCreateDirectoryRequest = 0x106;       //创建文件夹
    int CmdCreateDirectoryResponse = 0x80000000 | 0x106;
    /*ResolvPath目录*/
    int CmdDirFileListRequest = 0x130;
    int CmdDirFileListResponse = 0x80000000 | 0x130;
    int CmdFileInfoReqeust = 0x131;
    int CmdFileInfoResponse = 0x80000000 | 0x131;

    /*Windows Command*/
    int CmdSyncFileInfoRequest = 0x132;     //同步文件(Console < - Viewer)
    int CmdSyncFileInfoResponse = 0x80000000 | 0x132;
    int CmdSyncFileBlockRequest = 0x133;
    int CmdSyncFileBlockResponse = 0x80000000 | 0x133;
    int CmdSyncFileFinishRequest = 0x134;
    int CmdSyncFileFinishResponse = 0x80000000 | 0x134;

    /*windows file clip board sync*/
    int CmdUpLoadFileInfoRequest = 0x150;//同步文件(Console - > Viewer)
    int CmdUpLoadFileInfoResponse = 0x80000000 | 0x150;
    int CmdUpLoadFileBlockRequest = 0x151;
    int CmdUpLoadFileBlockResponse = 0x80000000 | 0x151;
    int CmdUpLoadFileFinishRequest = 0x152;
    int CmdUpLoadFileFinishResponse = 0x80000000 | 0x152;

    /**
     * Clipboard notifies have no response IDs.
     */
    int CmdClipboardFileNotify = 0x153;
    int CmdClipBoardContentNoitfy = 0x154;
}
