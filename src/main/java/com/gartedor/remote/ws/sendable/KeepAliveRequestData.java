/*
 * Builds a keep-alive frame: a 4-byte command id followed by a protobuf KeepAliveRequest stamped
 * with the current time.
 */
package com.gartedor.remote.ws.sendable;

import com.gartedor.libcommon.utils.DataConverUtils;
import com.evredex.remote.control.VncService;
import com.evredex.whynative.socket.constants.VncServiceCmdId;
import com.evredex.whynative.socket.sendable.WsSendable;

import java.nio.ByteBuffer;

public class KeepAliveRequestData implements WsSendable {
    @Override
    public byte[] parse() {
        // Milliseconds are divided by 1000 before the int cast, giving whole seconds; for example,
        // 5,999 ms becomes 5.
        VncService.KeepAliveRequest request = VncService.KeepAliveRequest.newBuilder().setTime((int) (System.currentTimeMillis() / 1000)).build();
        byte[] body = request.toByteArray();
        ByteBuffer buffer = ByteBuffer.allocate(body.length + 4);
        buffer.put(DataConverUtils.intToBytes(VncServiceCmdId.CmdKeepAliveRequest));
        buffer.put(body);
        return buffer.array();
    }
}
