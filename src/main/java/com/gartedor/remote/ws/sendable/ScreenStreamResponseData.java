/*
 * Builds a screen-stream response frame: a 4-byte command id followed by a protobuf
 * ScreenStreamResponse carrying the given id.
 */
package com.gartedor.remote.ws.sendable;

import com.gartedor.libcommon.utils.DataConverUtils;
import com.evredex.remote.control.VncService;
import com.evredex.whynative.socket.constants.VncServiceCmdId;
import com.evredex.whynative.socket.sendable.WsSendable;

import java.nio.ByteBuffer;

/**
 * 响应视频帧
 *
 */
public class ScreenStreamResponseData implements WsSendable {
    private int id;

    public ScreenStreamResponseData(int id) {
        this.id = id;
    }

    @Override
    public byte[] parse() {
        // No length field is written; the message runs from byte 4 to the end of the returned
        // array.
        VncService.ScreenStreamResponse response = VncService.ScreenStreamResponse.newBuilder().setId(id).build();
        byte[] body = response.toByteArray();
        ByteBuffer buffer = ByteBuffer.allocate(body.length + 4);
        buffer.put(DataConverUtils.intToBytes(VncServiceCmdId.CmdScreenStreamResponse));
        buffer.put(body);
        return buffer.array();
    }
}
