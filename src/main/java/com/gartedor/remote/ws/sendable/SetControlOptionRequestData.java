/*
 * Builds a set-control-option frame: a 4-byte command id followed by a protobuf
 * SetControlOptionRequest.
 */
package com.gartedor.remote.ws.sendable;

import com.gartedor.libcommon.utils.DataConverUtils;
import com.evredex.remote.control.VncService;
import com.evredex.whynative.socket.constants.VncServiceCmdId;
import com.evredex.whynative.socket.sendable.WsSendable;

import java.nio.ByteBuffer;

public class SetControlOptionRequestData implements WsSendable {
    private int option;

    public SetControlOptionRequestData(int option) {
        this.option = option;
    }

    @Override
    public byte[] parse() {
        // The option is set as a raw enum number, so it is encoded even if the enum does not
        // define it. The chained calls on the next line produce the same layout as the other
        // request classes.
        VncService.SetControlOptionRequest request = VncService.SetControlOptionRequest.newBuilder().setOptionValue(option).build();
        byte[] body = request.toByteArray();
        return ByteBuffer.allocate(body.length + 4).put(DataConverUtils.intToBytes(VncServiceCmdId.CmdSetControlOptionRequest)).put(body).array();
    }
}
