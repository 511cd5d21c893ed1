/*
 * Stand-in for the SwipeRecyclerView 1.0.x library (com.yanzhenjie:recyclerview-swipe, whose 1.0.x API
 * is not served on Maven Central): only the members this app calls.
 */
package com.yanzhenjie.recyclerview.swipe;

/**
 * Fills the menus of a new row; a row whose two menus stay empty does not swipe.
 */
public interface SwipeMenuCreator {

    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
