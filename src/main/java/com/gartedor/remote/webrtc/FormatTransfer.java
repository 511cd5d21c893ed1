package com.gartedor.remote.webrtc;

/**
 * Declares no members and has no behaviour.
 */
public class FormatTransfer {
}
