package com.evredex.whynative.socket.sendable;

import com.gartedor.libcommon.utils.DataConverUtils;
import com.evredex.remote.control.SwGateWay;
import com.evredex.weihuyun.libbusniess.utils.UploadLogUtil;
import com.evredex.whynative.socket.constants.C2CTunnelMsgType;
import com.evredex.whynative.socket.constants.CmdIdType;
import com.evredex.whynative.socket.constants.MachineCltType;
import com.evredex.whynative.socket.constants.MessageType;

import java.io.ByteArrayOutputStream;

import timber.log.Timber;

import static com.evredex.whynative.socket.constants.SocketConfig.GATE_MSG_HEADER_SIZE;

/**
 * Builds a gate frame that tunnels a DeleteGames request for one game at one site; six int32
 * header fields (24 bytes) come before the body.
 */
public class DelGameData implements WsSendable {
  public static final int DEL_GAME_FROM_LIST = 1;//从列表中删除
  public static final int DEL_GAME_FROM_DISK = 2;//完全删除文件夹
  private int placeId;
  private int id;

  /**
   * 1.删除列表
   * 2.删除游戏
   */
  private int delOption;

  /**
   * 1.顺网产品类型 其他.第三方下载类型
   */
  private int sourceType;

  /**
   * The game log is written when the object is built, not when parse runs, so it is logged even if
   * the frame is never sent.
   */
  public DelGameData(int placeId, int gameId, int option, int sourceType) {
    this.placeId = placeId;
    this.id = gameId;
    this.delOption = option;
    this.sourceType = sourceType;
    UploadLogUtil.addGameLog(String.valueOf(placeId), "2",
      (sourceType == 1 ? "删除顺网产品类型游戏。" : "删除第三方下载类型游戏。") + "场所编号：" + placeId + "。"
        + "游戏编号：" + gameId);
  }

  @Override
  public byte[] parse() {
    try {
      byte[] bytes;
      // Carries exactly one game ID; delOption is expected to be DEL_GAME_FROM_LIST or
      // DEL_GAME_FROM_DISK.
      SwGateWay.DeleteGames clientObj = SwGateWay.DeleteGames.newBuilder()
        .setSiteId(placeId)
        .addGameIds(id)
        .setDeleteOption(delOption)
        .build();
      // Source type 1 tunnels as inner type 7 (kDeleteGames), any other value as 29
      // (kDeleteGlGames).
      Timber.e("删除游戏：" + clientObj.toString());
      // 游戏内容
      bytes = SwGateWay.C2CTunnel.newBuilder()
        .setInnerCmdTypeValue(sourceType == 1 ? C2CTunnelMsgType.kDeleteGames : C2CTunnelMsgType.kDeleteGlGames)
        .setInnerPkg(clientObj.toByteString())   // 注意 这里面必须为 protobuf 的字节数组
        .build().toByteArray();

      int contentLength = bytes.length;
      // Length counts header plus body: a 30-byte body gives 54.
      byte[] headerLength = DataConverUtils.intToBytes(contentLength + GATE_MSG_HEADER_SIZE);       // int32     包头+包体长度
      byte[] cmdType = DataConverUtils.intToBytes(CmdIdType.PKTTYPE_C2CSENDREQUEST);         // int32     命令 ID
      byte[] cltType = DataConverUtils.intToBytes(MachineCltType.EUnknowType);
      byte[] blackListMtoH = DataConverUtils.intToBytes(0);         // int32     保留字段
      byte[] venueId = DataConverUtils.intToBytes(placeId);         // int32     场所id
      byte[] messageType = DataConverUtils.intToBytes(MessageType.kEWS2STunnel);       // int32     消息类型

      // Write order must match the gate header layout; the body follows the last header field.
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      byteArrayOutputStream.write(headerLength);
      byteArrayOutputStream.write(cmdType);
      byteArrayOutputStream.write(cltType);
      byteArrayOutputStream.write(blackListMtoH);
      byteArrayOutputStream.write(venueId);
      byteArrayOutputStream.write(messageType);
      byteArrayOutputStream.write(bytes);
      return byteArrayOutputStream.toByteArray();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Any failure yields an empty array, never null.
    return new byte[0];
  }
}
