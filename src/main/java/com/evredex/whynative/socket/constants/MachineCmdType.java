package com.evredex.whynative.socket.constants;

/**
 * Values sent as the Machine type: shutdown 1, reboot 2, site name 5.
 */
public interface MachineCmdType {
    int EUnknowCmd = 0;
    int EShutDown = 1;
    int EReboot = 2;
    int EWakeOnLan = 3;
    int ERemote = 4;
    int ESiteName = 5;
    int EAddGame = 700;
    int EDelGame = 702;
}
