/*
 * Stand-in for the SwipeRecyclerView 1.0.x library (com.yanzhenjie:recyclerview-swipe, whose 1.0.x API
 * is not served on Maven Central): only the members this app calls.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows get the swipe menus of the {@link SwipeMenuRecyclerView} that shows them:
 * the row's content view is wrapped with its menus before the view holder is made.
 */
public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = onCreateContentView(parent, viewType);
        SwipeMenuCreator creator = parent instanceof SwipeMenuRecyclerView
                ? ((SwipeMenuRecyclerView) parent).getSwipeMenuCreator() : null;
        if (creator != null) {
            SwipeMenu leftMenu = new SwipeMenu();
            SwipeMenu rightMenu = new SwipeMenu();
            creator.onCreateMenu(leftMenu, rightMenu, viewType);
            if (!leftMenu.getMenuItems().isEmpty() || !rightMenu.getMenuItems().isEmpty()) {
                contentView = new SwipeMenuLayout(parent.getContext(), contentView, leftMenu, rightMenu);
            }
        }
        return onCompatCreateViewHolder(contentView, viewType);
    }

    /** The row's own view, without menus. */
    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    /** @param realContentView the row as shown: the content view, wrapped with its menus when it has any */
    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);
}
