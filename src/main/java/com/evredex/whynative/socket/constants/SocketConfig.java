package com.evredex.whynative.socket.constants;

public class SocketConfig {
  private SocketConfig() {
  }
  public static final String ADDRESS = "wss://gate.example:9913/ws";
  /**
   * In milliseconds: 55 * 1000 = 55000.
   */
  public static final long HEART_BEAT_RATE = 55 * 1000;//每隔55秒进行一次对长连接的心跳检测
  public static final int VNC_MSG_HEADER_SIZE = 4;
  /**
   * Six int32 fields of 4 bytes each: 6 * 4 = 24.
   */
  public static final int GATE_MSG_HEADER_SIZE = 24;
}
