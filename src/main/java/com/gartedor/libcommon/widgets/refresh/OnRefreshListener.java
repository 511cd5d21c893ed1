package com.gartedor.libcommon.widgets.refresh;

/**
 * SwipeToLoadLayout的回调：下拉刷新和上拉加载更多
 */
public interface OnRefreshListener {
    void onRefresh();

    void onLoadMore();
}
