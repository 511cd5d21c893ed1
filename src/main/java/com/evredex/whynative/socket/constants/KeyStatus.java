package com.evredex.whynative.socket.constants;

public interface KeyStatus {
    /**
     * Down is 0, so an unset int field reads as a press, not a release.
     */
    int enumKeyStatus_Down = 0;
    int enumKeyStatus_Up = 1;
    int enumKeyStatus_Double = 2;
}
