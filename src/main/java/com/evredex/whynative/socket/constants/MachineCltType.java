package com.evredex.whynative.socket.constants;

public interface MachineCltType {
    int EUnknowType = 0;
    /**
     * Restart and shutdown messages send 1 here; the site-name message sends 0.
     */
    int EMachineServer = 1;
    int EMachineClient = 2;
}
