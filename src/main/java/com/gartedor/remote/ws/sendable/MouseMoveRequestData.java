/*
 * Builds a mouse-move frame: a 4-byte command id followed by a protobuf MouseMoveRequest carrying
 * x and y as given.
 */
package com.gartedor.remote.ws.sendable;

import com.gartedor.libcommon.utils.DataConverUtils;
import com.evredex.remote.control.VncService;
import com.evredex.whynative.socket.constants.VncServiceCmdId;
import com.evredex.whynative.socket.sendable.WsSendable;

import java.nio.ByteBuffer;

public class MouseMoveRequestData implements WsSendable {
    private int x;
    private int y;

    public MouseMoveRequestData(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public byte[] parse() {
        // No length field is written; the message runs from byte 4 to the end of the returned
        // array.
        VncService.MouseMoveRequest request = VncService.MouseMoveRequest.newBuilder().setX(x).setY(y).build();
        byte[] body = request.toByteArray();
        ByteBuffer buffer = ByteBuffer.allocate(body.length + 4);
        buffer.put(DataConverUtils.intToBytes(VncServiceCmdId.CmdMouseMoveRequest));
        buffer.put(body);
        return buffer.array();
    }
}
