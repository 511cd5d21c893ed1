package com.evredex.whynative.socket.constants;

public final class RemoteConstants {
  /**
   * Same value as REMOTE_MACHINE_SERVER, so the two can't be told apart by value alone.
   */
  public static final int REMOTE_CONNECTION_WS = 1;
  public static final int REMOTE_MACHINE_SERVER = 1;
  public static final int REMOTE_MACHINE_CLIENT = 2;
  public static final String REMOTE_CONTROL = "1";//远程连接
  public static final String REMOTE_MONITOR = "2";//监拍

  public static final int PC_TYPE = 0;
  public static final int ROUTER_TYPE = 1;
  public static final int ROUTER_PORT = 9720;
  public static final int PC_PORT = 9710;
  /**
   * Not final, so it can be reassigned at runtime.
   */
  public static String LOOPBACK_ADDRESS = "127.0.0.1";
}
