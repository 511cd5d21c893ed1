package com.evredex.whynative.socket.constants;

/**
 * Contiguous action codes from 0 to 11; the number identifies each action, so existing values must
 * not shift.
 */
public interface KeySimulate {
    int enumKeySimulate_CtrlAltDel = 0;//CTRL+ALT+DEL
    int enumKeySimulate_WinL       = 1;
    int enumKeySimulate_Reboot     = 2;//重启
    int enumKeySimulate_Shutdown   = 3;//关机
    int enumKeySimulate_WinR       = 4;
    int enumKeySimulate_SysConfig  = 5;
    int enumKeySimulate_Manage     = 6;
    int enumKeySimulate_Cmd        = 7;
    int enumKeySimulate_ControlPanel = 8;
    int enumKeySimulate_Regedit      = 9;
    int enumKeySimulate_GroupPolicy  = 10;
    int enumKeySimulate_TaskMgr      = 11;
}
