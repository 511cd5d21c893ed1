package com.evredex.whynative.socket.constants;

/**
 * Inner command types carried in a C2CTunnel; each ack is its request plus one (1/2, 5/6, 7/8).
 */
public interface C2CTunnelMsgType {
    int kUnknow = 0;
    int kMachine = 1;
    int kMachineAck = 2;
    int kInstallGames = 5;
    int kInstallGamesAck = 6;
    int kDeleteGames = 7;
    int kDeleteGamesAck = 8;
    int kInstallGlGames = 27;
    int kDeleteGlGames = 29;
}
