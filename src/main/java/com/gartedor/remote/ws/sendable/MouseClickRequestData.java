/*
 * Builds a mouse-click frame: a 4-byte command id followed by a protobuf MouseClickRequest holding
 * the position, the button and the key state.
 */
package com.gartedor.remote.ws.sendable;

import com.gartedor.libcommon.utils.DataConverUtils;
import com.evredex.remote.control.VncService;
import com.evredex.whynative.socket.constants.VncServiceCmdId;
import com.evredex.whynative.socket.sendable.WsSendable;

import java.nio.ByteBuffer;

public class MouseClickRequestData implements WsSendable {
    private int x;
    private int y;
    private int button;
    private int keyStatus;

    public MouseClickRequestData(int x, int y, int button, int keyStatus) {
        this.x = x;
        this.y = y;
        this.button = button;
        this.keyStatus = keyStatus;
    }

    @Override
    public byte[] parse() {
        // Button and key state are set as raw enum numbers. The coordinates are passed through as
        // given, with no scaling here.
        VncService.MouseClickRequest request = VncService.MouseClickRequest.newBuilder().setX(x).setY(y).setButtonValue(button).setKeyStatusValue(keyStatus).build();
        byte[] body = request.toByteArray();
        ByteBuffer buffer = ByteBuffer.allocate(body.length + 4);
        buffer.put(DataConverUtils.intToBytes(VncServiceCmdId.CmdMouseClickRequest));
        buffer.put(body);
        return buffer.array();
    }
}
