package com.evredex.whynative.socket.constants;

public interface MouseButton {
    /**
     * Middle is 1 and right is 2.
     */
    int enumMouseButton_Left = 0;
    int enumMouseButton_Middle = 1;
    int enumMouseButton_Right = 2;
}
