/*
 * Builds the wire bytes for an input-string request: a 4-byte command id followed by a protobuf
 * InputStringRequest that holds the content.
 */
package com.gartedor.remote.ws.sendable;

import com.gartedor.libcommon.utils.DataConverUtils;
import com.evredex.remote.control.VncService;
import com.evredex.whynative.socket.constants.VncServiceCmdId;
import com.evredex.whynative.socket.sendable.WsSendable;

import java.nio.ByteBuffer;

public class InputStringRequestData implements WsSendable {
    private String content;

    public InputStringRequestData(String content) {
        this.content = content;
    }

    @Override
    public byte[] parse() {
        VncService.InputStringRequest request = VncService.InputStringRequest.newBuilder().setContent(content).build();
        byte[] body = request.toByteArray();
        // The buffer is sized exactly for the id and the body, so intToBytes must return 4 bytes.
        // More would overflow the buffer; fewer would leave trailing zeros.
        ByteBuffer buffer = ByteBuffer.allocate(body.length + 4);
        buffer.put(DataConverUtils.intToBytes(VncServiceCmdId.CmdInputStringRequest));
        buffer.put(body);
        return buffer.array();
    }
}
