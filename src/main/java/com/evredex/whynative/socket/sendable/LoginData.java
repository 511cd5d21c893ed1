package com.evredex.whynative.socket.sendable;

import com.gartedor.libcommon.utils.DataConverUtils;
import com.evredex.remote.control.SwGateWay;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.whynative.socket.constants.CmdIdType;
import com.evredex.whynative.socket.constants.MachineCltType;
import com.evredex.whynative.socket.constants.MessageType;

import java.io.ByteArrayOutputStream;

import timber.log.Timber;

import static com.evredex.whynative.socket.constants.SocketConfig.GATE_MSG_HEADER_SIZE;

/**
 * Auth frame built from the current user's token, uid and user type, sent as kAuthAppLogin.
 */
public class LoginData implements WsSendable {

  @Override
  public byte[] parse() {
    try {
      // User ID and type are parsed from strings; a null or non-numeric value makes
      // Integer.valueOf throw, and parse returns an empty array.
      SwGateWay.WSLogin login = SwGateWay.WSLogin.newBuilder()
        .setToken(CurrentUser.getInstance().getToken())
        .setUid(Integer.valueOf(CurrentUser.getInstance().getUserId()))
        .setUserType(Integer.valueOf(CurrentUser.getInstance().getUserType()))
        .build();
      // 不输出 token
      Timber.e("socket login ---> uid: " + login.getUid() + ", userType: " + login.getUserType());

      byte[] dataBytes = login.toByteArray();

      int contentLength = dataBytes.length;

      // Length is body length plus the 24-byte header.
      byte[] headerLength = DataConverUtils.intToBytes(contentLength + GATE_MSG_HEADER_SIZE);       // int32     包头+包体长度
      byte[] cmdType = DataConverUtils.intToBytes(CmdIdType.PKTTYPE_AUTHREQUEST);         // int32     命令 ID
      byte[] cltType = DataConverUtils.intToBytes(MachineCltType.EUnknowType);
      byte[] blackListMtoH = DataConverUtils.intToBytes(0);         // int32     保留字段
      // Login is not tied to a site, so the site field is 0.
      byte[] venueId = DataConverUtils.intToBytes(0);         // int32     场所id
      byte[] messageType = DataConverUtils.intToBytes(MessageType.kAuthAppLogin);         // int32     消息类型

      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      byteArrayOutputStream.write(headerLength);
      byteArrayOutputStream.write(cmdType);
      byteArrayOutputStream.write(cltType);
      byteArrayOutputStream.write(blackListMtoH);
      byteArrayOutputStream.write(venueId);
      byteArrayOutputStream.write(messageType);
      byteArrayOutputStream.write(dataBytes);

      return byteArrayOutputStream.toByteArray();
    } catch (Exception e) {
      Timber.e(e, "socket login data build failed");
    }

    // Reached after any failure; the exception is logged above.
    return new byte[0];
  }
}
