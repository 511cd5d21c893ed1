package com.gartedor.libcommon.widgets.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gartedor.libcommon.R;

/**
 * 下拉刷新、上拉加载更多的布局。内容为id是swipe_target的子控件（一般是RecyclerView），
 * 头部和底部提示由本控件创建。
 * 内容滑到顶部后继续下拉、超过头部高度松手即刷新；滑到底部后继续上拉、超过底部高度松手即加载更多。
 * setRefreshing(true)/setLoadingMore(true)也会开始刷新/加载，并回调OnRefreshListener。
 */
public class SwipeToLoadLayout extends ViewGroup {

    private static final int STATUS_IDLE = 0;
    private static final int STATUS_REFRESHING = 1;
    private static final int STATUS_LOADING_MORE = 2;

    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_DURATION = 200;

    private View mTargetView;
    private IndicatorView mHeaderView;
    private IndicatorView mFooterView;
    private final int mHeaderHeight;
    private final int mFooterHeight;
    private final int mTouchSlop;

    private OnRefreshListener mListener;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private int mStatus = STATUS_IDLE;

    /**
     * 内容的偏移：大于0为下拉，小于0为上拉
     */
    private float mOffset;
    private int mAppliedOffset;
    private ValueAnimator mAnimator;

    private boolean mIsBeingDragged;
    private boolean mDragDown;
    private int mActivePointerId = MotionEvent.INVALID_POINTER_ID;
    private float mInitialDownY;
    private float mLastY;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (60 * density + 0.5f);
        mFooterHeight = (int) (60 * density + 0.5f);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTargetView = findViewById(R.id.swipe_target);
        mHeaderView = new IndicatorView(getContext(), "下拉刷新", "释放立即刷新", "正在刷新...");
        mFooterView = new IndicatorView(getContext(), "上拉加载更多", "释放立即加载", "正在加载...");
        addView(mHeaderView);
        addView(mFooterView);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public boolean isRefreshEnabled() {
        return mRefreshEnabled;
    }

    public void setRefreshEnabled(boolean enable) {
        mRefreshEnabled = enable;
    }

    public boolean isLoadMoreEnabled() {
        return mLoadMoreEnabled;
    }

    public void setLoadMoreEnabled(boolean enable) {
        mLoadMoreEnabled = enable;
    }

    public boolean isRefreshing() {
        return mStatus == STATUS_REFRESHING;
    }

    /**
     * true：显示刷新头部并回调onRefresh（已在刷新或加载中时忽略）；false：结束刷新
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (mRefreshEnabled && mStatus == STATUS_IDLE) {
                startRefresh();
            }
        } else if (mStatus == STATUS_REFRESHING) {
            mStatus = STATUS_IDLE;
            animateOffsetTo(0);
        }
    }

    public boolean isLoadingMore() {
        return mStatus == STATUS_LOADING_MORE;
    }

    /**
     * true：显示加载底部并回调onLoadMore（已在刷新或加载中时忽略）；false：结束加载
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (mLoadMoreEnabled && mStatus == STATUS_IDLE) {
                startLoadMore();
            }
        } else if (mStatus == STATUS_LOADING_MORE) {
            mStatus = STATUS_IDLE;
            animateOffsetTo(0);
        }
    }

    private void startRefresh() {
        mStatus = STATUS_REFRESHING;
        mHeaderView.showLoading();
        animateOffsetTo(mHeaderHeight);
        post(() -> {
            if (mStatus == STATUS_REFRESHING && mListener != null) {
                mListener.onRefresh();
            }
        });
    }

    private void startLoadMore() {
        mStatus = STATUS_LOADING_MORE;
        mFooterView.showLoading();
        animateOffsetTo(-mFooterHeight);
        post(() -> {
            if (mStatus == STATUS_LOADING_MORE && mListener != null) {
                mListener.onLoadMore();
            }
        });
    }

    // ---------------------------------------------------------------- offset

    private void animateOffsetTo(float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(animation -> setOffset((float) animation.getAnimatedValue()));
        mAnimator.start();
    }

    private boolean isAnimating() {
        return mAnimator != null && mAnimator.isRunning();
    }

    private void setOffset(float offset) {
        mOffset = offset;
        int newOffset = Math.round(offset);
        int delta = newOffset - mAppliedOffset;
        if (delta != 0) {
            mAppliedOffset = newOffset;
            if (mTargetView != null) {
                mTargetView.offsetTopAndBottom(delta);
            }
            mHeaderView.offsetTopAndBottom(delta);
            mFooterView.offsetTopAndBottom(delta);
            invalidate();
        }
    }

    // ---------------------------------------------------------------- measure / layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int contentWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int contentHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (child == mHeaderView || child == mFooterView) {
                child.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(child == mHeaderView ? mHeaderHeight : mFooterHeight, MeasureSpec.EXACTLY));
            } else {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                child.measure(
                        MeasureSpec.makeMeasureSpec(Math.max(0, contentWidth - lp.leftMargin - lp.rightMargin), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, contentHeight - lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getMeasuredWidth() - getPaddingRight();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        int offset = mAppliedOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || child == mHeaderView || child == mFooterView) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childTop = top + lp.topMargin + (child == mTargetView ? offset : 0);
            child.layout(left + lp.leftMargin, childTop,
                    left + lp.leftMargin + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
        mHeaderView.layout(left, top + offset - mHeaderHeight, right, top + offset);
        mFooterView.layout(left, bottom + offset, right, bottom + offset + mFooterHeight);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---------------------------------------------------------------- touch

    private boolean canChildScrollUp() {
        return mTargetView != null && mTargetView.getVisibility() == VISIBLE && mTargetView.canScrollVertically(-1);
    }

    private boolean canChildScrollDown() {
        return mTargetView != null && mTargetView.getVisibility() == VISIBLE && mTargetView.canScrollVertically(1);
    }

    /**
     * 按移动距离判断是否开始拖动，开始时记下方向
     */
    private void checkStartDrag(float y) {
        if (mIsBeingDragged || mStatus != STATUS_IDLE || isAnimating()) {
            return;
        }
        float dy = y - mInitialDownY;
        if (dy > mTouchSlop && mRefreshEnabled && !canChildScrollUp()) {
            mIsBeingDragged = true;
            mDragDown = true;
            mLastY = mInitialDownY + mTouchSlop;
        } else if (dy < -mTouchSlop && mLoadMoreEnabled && !canChildScrollDown()) {
            mIsBeingDragged = true;
            mDragDown = false;
            mLastY = mInitialDownY - mTouchSlop;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = ev.getPointerId(0);
                mInitialDownY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    return false;
                }
                checkStartDrag(ev.getY(index));
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 内容没有消费DOWN（如内容为空或被隐藏）时由本控件接管
                mActivePointerId = ev.getPointerId(0);
                mInitialDownY = ev.getY();
                mIsBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    return false;
                }
                float y = ev.getY(index);
                checkStartDrag(y);
                if (mIsBeingDragged) {
                    float offset = mOffset + (y - mLastY) * DRAG_RATE;
                    mLastY = y;
                    if (mDragDown) {
                        offset = Math.max(0, Math.min(offset, mHeaderHeight * 2));
                        mHeaderView.showPulling(offset >= mHeaderHeight);
                    } else {
                        offset = Math.min(0, Math.max(offset, -mFooterHeight * 2));
                        mFooterView.showPulling(-offset >= mFooterHeight);
                    }
                    setOffset(offset);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                int index = ev.getActionIndex();
                mActivePointerId = ev.getPointerId(index);
                mLastY = ev.getY(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    finishDrag();
                }
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
        }
        return true;
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        int pointerIndex = ev.getActionIndex();
        if (ev.getPointerId(pointerIndex) == mActivePointerId) {
            int newIndex = pointerIndex == 0 ? 1 : 0;
            mActivePointerId = ev.getPointerId(newIndex);
            mLastY = ev.getY(newIndex);
        }
    }

    private void finishDrag() {
        if (mDragDown && mOffset >= mHeaderHeight) {
            startRefresh();
        } else if (!mDragDown && -mOffset >= mFooterHeight) {
            startLoadMore();
        } else {
            animateOffsetTo(0);
        }
    }

    /**
     * 头部/底部的提示：进度条 + 文字
     */
    private static class IndicatorView extends LinearLayout {
        private final ProgressBar progressBar;
        private final TextView textView;
        private final String pullText;
        private final String releaseText;
        private final String loadingText;

        IndicatorView(Context context, String pullText, String releaseText, String loadingText) {
            super(context);
            this.pullText = pullText;
            this.releaseText = releaseText;
            this.loadingText = loadingText;
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            float density = context.getResources().getDisplayMetrics().density;

            progressBar = new ProgressBar(context);
            int size = (int) (20 * density + 0.5f);
            LayoutParams progressParams = new LayoutParams(size, size);
            progressParams.rightMargin = (int) (8 * density + 0.5f);
            progressBar.setVisibility(GONE);
            addView(progressBar, progressParams);

            textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setTextColor(0xFF999999);
            textView.setText(pullText);
            addView(textView);
        }

        void showPulling(boolean canRelease) {
            progressBar.setVisibility(GONE);
            textView.setText(canRelease ? releaseText : pullText);
        }

        void showLoading() {
            progressBar.setVisibility(VISIBLE);
            textView.setText(loadingText);
        }
    }
}
