/*
 * Builds a key down/up frame: a 4-byte command id followed by a protobuf KeyDownUpRequest holding
 * the key code and the key state.
 */
package com.gartedor.remote.ws.sendable;

import com.gartedor.libcommon.utils.DataConverUtils;
import com.evredex.remote.control.VncService;
import com.evredex.whynative.socket.constants.VncServiceCmdId;
import com.evredex.whynative.socket.sendable.WsSendable;

import java.nio.ByteBuffer;

public class KeyDownUpRequestData implements WsSendable {
    private int key;
    private int keyStatus;

    public KeyDownUpRequestData(int key, int keyStatus) {
        this.key = key;
        this.keyStatus = keyStatus;
    }

    @Override
    public byte[] parse() {
        // The state is set as a raw enum number through setKeyStatusValue, so values the enum does
        // not define are still encoded unchanged.
        VncService.KeyDownUpRequest request = VncService.KeyDownUpRequest.newBuilder().setKey(key).setKeyStatusValue(keyStatus).build();
        byte[] body = request.toByteArray();
        ByteBuffer buffer = ByteBuffer.allocate(body.length + 4);
        buffer.put(DataConverUtils.intToBytes(VncServiceCmdId.CmdKeyDownUpRequest));
        buffer.put(body);
        return buffer.array();
    }
}
