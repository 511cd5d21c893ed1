package com.evredex.whynative.socket.sendable;

import com.gartedor.libcommon.utils.DataConverUtils;
import com.evredex.remote.control.SwGateWay;
import com.evredex.whynative.socket.constants.C2CTunnelMsgType;
import com.evredex.whynative.socket.constants.CmdIdType;
import com.evredex.whynative.socket.constants.MachineCltType;
import com.evredex.whynative.socket.constants.MachineCmdType;
import com.evredex.whynative.socket.constants.MessageType;

import java.io.ByteArrayOutputStream;

import static com.evredex.whynative.socket.constants.SocketConfig.GATE_MSG_HEADER_SIZE;

/**
 * Tunnels a reboot Machine command for the machine with the given GUID at one site.
 */
public class RestartData implements WsSendable {

  private int placeId;
  private String guid;

  public RestartData(int placeId, String guid) {
    this.placeId = placeId;
    this.guid = guid;

  }

  @Override
  public byte[] parse() {
    try {

      byte[] bytes;
      // Client type 1 is EMachineServer and type 2 is EReboot; ShutDownData differs only by
      // sending type 1.
      SwGateWay.Machine clientObj = SwGateWay.Machine.newBuilder()
        .setSiteId(placeId)
        .setCltTypeValue(MachineCltType.EMachineServer)
        .setGuid(guid).setTypeValue(MachineCmdType.EReboot).build();

      // Inner type 1 matches kMachine in C2CTunnelMsgType.
      bytes = SwGateWay.C2CTunnel.newBuilder()
        .setInnerCmdTypeValue(C2CTunnelMsgType.kMachine)
        .setInnerPkg(clientObj.toByteString())   // 注意 这里面必须为 protobuf 的字节数组
        .build().toByteArray();

      int contentLength = bytes.length;
      byte[] headerLength = DataConverUtils.intToBytes(contentLength + GATE_MSG_HEADER_SIZE);       // int32     包头+包体长度
      byte[] cmdType = DataConverUtils.intToBytes(CmdIdType.PKTTYPE_C2CSENDREQUEST);         // int32     命令 ID
      byte[] cltType = DataConverUtils.intToBytes(MachineCltType.EUnknowType);
      byte[] blackListMtoH = DataConverUtils.intToBytes(0);         // int32     保留字段
      // The site ID goes both in this header field and inside the Machine body.
      byte[] venueId = DataConverUtils.intToBytes(placeId);         // int32     场所id
      byte[] messageType = DataConverUtils.intToBytes(MessageType.kEWS2STunnel);       // int32     消息类型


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

    }
    // Any failure, such as a null guid, yields an empty array; nothing is logged.
    return new byte[0];
  }
}
