package com.evredex.whynative.socket.sendable;

import com.gartedor.libcommon.utils.DataConverUtils;
import com.evredex.remote.control.SwGateWay;
import com.evredex.whynative.socket.constants.C2CTunnelMsgType;
import com.evredex.whynative.socket.constants.CmdIdType;
import com.evredex.whynative.socket.constants.MachineCltType;
import com.evredex.whynative.socket.constants.MessageType;

import java.io.ByteArrayOutputStream;
import java.util.List;

import timber.log.Timber;

import static com.evredex.whynative.socket.constants.SocketConfig.GATE_MSG_HEADER_SIZE;

/**
 * Builds a gate frame tunnelling one InstallGames request that carries every listed ID.
 */
public class InstallGameData implements WsSendable {
  private List<Integer> ids;
  private int placeId;

  /**
   * 1.顺网产品类型 其他.第三方下载类型
   */
  private int sourceType;

  public InstallGameData(int placeId, List<Integer> ids, int gameType) {
    this.placeId = placeId;
    // The list is kept by reference and only read in parse, so later changes to it change what is
    // sent.
    this.ids = ids;
    this.sourceType = gameType;
  }

  @Override
  public byte[] parse() {
    try {

      byte[] bytes;
      SwGateWay.InstallGames clientObj = SwGateWay.InstallGames.newBuilder()
        .setSiteId(placeId)
        .addAllGameIds(ids)
        .build();

      // Source type 1 tunnels as inner type 5 (kInstallGames), any other value as 27
      // (kInstallGlGames).
      Timber.e("install games ---->" + clientObj.toString());
      // 游戏内容
      bytes = SwGateWay.C2CTunnel.newBuilder()
        .setInnerCmdTypeValue(sourceType == 1 ? C2CTunnelMsgType.kInstallGames : C2CTunnelMsgType.kInstallGlGames)
        .setInnerPkg(clientObj.toByteString())   // 注意 这里面必须为 protobuf 的字节数组
        .build().toByteArray();

      int contentLength = bytes.length;
      // Length includes the 24-byte header: a 20-byte body gives 44.
      byte[] headerLength = DataConverUtils.intToBytes(contentLength + GATE_MSG_HEADER_SIZE);       // int32     包头+包体长度
      byte[] cmdType = DataConverUtils.intToBytes(CmdIdType.PKTTYPE_C2CSENDREQUEST);         // int32     命令 ID
      byte[] cltType = DataConverUtils.intToBytes(MachineCltType
        .EUnknowType);
      byte[] blackListMtoH = DataConverUtils.intToBytes(0);         // int32     保留字段
      byte[] venueId = DataConverUtils.intToBytes(placeId);         // int32     场所id
      byte[] messageType = DataConverUtils.intToBytes(MessageType.kEWS2STunnel);       // int32     消息类型

      // Write order must match the gate header layout, with the body last.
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
