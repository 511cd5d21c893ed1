package com.gartedor.remote.ws.sendable;

import com.evredex.remote.control.VncService;
import com.evredex.whynative.socket.sendable.WsSendable;

public class SetControlOptionRequestData implements WsSendable {
    private int option;

    public SetControlOptionRequestData(int option) {
        this.option = option;
    }

    @Override
    public byte[] parse() {
        // option is passed as a raw enum number through setOptionValue.
        VncService.SetControlOptionRequest request = VncService.SetControlOptionRequest.newBuilder().setOptionValue(option).build();
        return new byte[0];
    }
}
