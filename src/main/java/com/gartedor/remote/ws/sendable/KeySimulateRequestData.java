/*
 * Builds a simulated-key frame: a 4-byte command id followed by a protobuf KeySimulateRequest.
 */
package com.gartedor.remote.ws.sendable;

import com.gartedor.libcommon.utils.DataConverUtils;
import com.evredex.remote.control.VncService;
import com.evredex.whynative.socket.constants.VncServiceCmdId;
import com.evredex.whynative.socket.sendable.WsSendable;

import java.nio.ByteBuffer;

public class KeySimulateRequestData implements WsSendable {
    private int key;

    public KeySimulateRequestData(int key) {
        this.key = key;
    }

    @Override
    public byte[] parse() {
        // The key is set as a raw enum number, so any int is encoded whether or not the enum
        // defines it.
        VncService.KeySimulateRequest request = VncService.KeySimulateRequest.newBuilder().setKeyValue(key).build();
        byte[] body = request.toByteArray();
        ByteBuffer buffer = ByteBuffer.allocate(body.length + 4);
        buffer.put(DataConverUtils.intToBytes(VncServiceCmdId.CmdKeySimulateRequest));
        buffer.put(body);
        return buffer.array();
    }
}
