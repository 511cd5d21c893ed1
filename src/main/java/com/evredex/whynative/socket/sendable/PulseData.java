package com.evredex.whynative.socket.sendable;

import com.gartedor.libcommon.utils.DataConverUtils;
import com.evredex.whynative.socket.constants.CmdIdType;
import com.evredex.whynative.socket.constants.MachineCltType;
import com.evredex.whynative.socket.constants.MessageType;

import java.io.ByteArrayOutputStream;

import timber.log.Timber;

import static com.evredex.whynative.socket.constants.SocketConfig.GATE_MSG_HEADER_SIZE;

/**
 * Heartbeat frame: header only, no body.
 */
public class PulseData implements WsSendable {

  @Override
  public byte[] parse() {
    try {

      byte[] bytes = new byte[0];
      // The body is empty, so the length field is exactly 24.
      byte[] headerLength = DataConverUtils.intToBytes(GATE_MSG_HEADER_SIZE + bytes.length);       // int32     包头+包体长度
      byte[] cmdType = DataConverUtils.intToBytes(CmdIdType.PKTTYPE_HEARTBEATREQUEST);         // int32     命令 ID
      byte[] cltType = DataConverUtils.intToBytes(MachineCltType.EUnknowType);
      byte[] blackListMtoH = DataConverUtils.intToBytes(0);         // int32     保留字段
      // Heartbeats carry no site, so the site field is 0.
      byte[] venueId = DataConverUtils.intToBytes(0);         // int32     场所id
      byte[] messageType = DataConverUtils.intToBytes(MessageType.kKeepAlive);         // int32     消息类型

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
      Timber.e("心跳包exception：" + e.getLocalizedMessage());
    }
    // Returned only when writing failed, after the message is logged.
    return new byte[0];
  }
}
