/*
 * Builds the login frame: a 4-byte command id followed by a protobuf LoginRequest that combines
 * the session ids with the current user's details.
 */
package com.gartedor.remote.ws.sendable;

import com.google.protobuf.ByteString;
import com.gartedor.libcommon.utils.DataConverUtils;
import com.gartedor.libcommon.utils.PreferenceUtil;
import com.evredex.remote.control.VncService;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.whynative.socket.constants.VncServiceCmdId;
import com.evredex.whynative.socket.sendable.WsSendable;

import java.nio.ByteBuffer;

import me.jessyan.autosize.utils.LogUtils;

public class RemoteLoginData implements WsSendable {
    String source_guid;
    String session_id;


    /**
     * Only the session id is logged; both ids are kept for use in parse.
     */
    public RemoteLoginData(String source_guid, String session_id) {
        this.source_guid = source_guid;
        this.session_id = session_id;
        LogUtils.e("---->session_id:" + session_id);
    }

    @Override
    public byte[] parse() {
        String remoteCode = PreferenceUtil.getInstance().getString("assistant_code", "");
        // The user id, token and real name are read from CurrentUser when parse runs, not at
        // construction. The remote code comes from the preference key "assistant_code", with an
        // empty default. The token goes into the password field as UTF-8 bytes, with user type
        // "app" and only-trans-file 0.
        VncService.LoginRequest login = VncService.LoginRequest.newBuilder().setUser(CurrentUser.getInstance().getUserId()).setPassword(ByteString.copyFromUtf8(CurrentUser.getInstance().getToken())).setName(CurrentUser.getInstance().getRealName()).setUserType("app").setOnlyTransFile(0).setRemoteCode(remoteCode).setSourceGuid(source_guid).setSessionId(session_id).build();
        byte[] body = login.toByteArray();
        ByteBuffer buffer = ByteBuffer.allocate(body.length + 4);
        buffer.put(DataConverUtils.intToBytes(VncServiceCmdId.CmdLoginRequest));
        buffer.put(body);
        return buffer.array();
    }
}
