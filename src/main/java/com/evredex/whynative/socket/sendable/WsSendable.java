package com.evredex.whynative.socket.sendable;

import java.io.Serializable;

public interface WsSendable extends Serializable {
  /**
   * Returns the whole frame, header and body; the implementations in this package return an empty
   * array, not null, on failure.
   */
  byte[] parse();
}
