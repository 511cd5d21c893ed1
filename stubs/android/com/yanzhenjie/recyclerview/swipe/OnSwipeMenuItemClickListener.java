/*
 * Stand-in for the SwipeRecyclerView 1.0.x library (com.yanzhenjie:recyclerview-swipe, whose 1.0.x API
 * is not served on Maven Central): only the members this app calls.
 */
package com.yanzhenjie.recyclerview.swipe;

/**
 * Told when an item of a swipe menu is tapped.
 */
public interface OnSwipeMenuItemClickListener {

    /**
     * @param closeable       the row whose menu holds the item
     * @param adapterPosition the row's adapter position
     * @param menuPosition    the item's index in its menu
     * @param direction       {@link SwipeMenuRecyclerView#LEFT_DIRECTION} or {@link SwipeMenuRecyclerView#RIGHT_DIRECTION}
     */
    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
