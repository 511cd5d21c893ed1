/*
 * Stand-in for the SwipeRecyclerView 1.0.x library (com.yanzhenjie:recyclerview-swipe, whose 1.0.x API
 * is not served on Maven Central): only the members this app calls.
 */
package com.yanzhenjie.recyclerview.swipe;

/**
 * A row whose swipe menu can be closed; handed to {@link OnSwipeMenuItemClickListener}.
 */
public interface Closeable {

    /** Slides the open menu back so the row's content fills it again. */
    void smoothCloseMenu();
}
