/*
 * Stand-in for the SwipeRecyclerView 1.0.x library (com.yanzhenjie:recyclerview-swipe, whose 1.0.x API
 * is not served on Maven Central): the row that SwipeMenuAdapter wraps around a content view.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the content view over the row's full width, the left menu just before it and the right menu
 * just after it, and scrolls sideways: a horizontal drag moves the row, and on release it settles open
 * when more than half of a menu shows, else closed. A tap on the content of an open row closes it.
 */
class SwipeMenuLayout extends ViewGroup implements Closeable {
    private static final int SETTLE_DURATION = 200;

    private final View contentView;
    private final View leftMenuView;
    private final View rightMenuView;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    private ValueAnimator animator;

    SwipeMenuLayout(Context context, View contentView, SwipeMenu leftMenu, SwipeMenu rightMenu) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.contentView = contentView;
        addView(contentView);
        leftMenuView = createMenuView(leftMenu, SwipeMenuRecyclerView.LEFT_DIRECTION);
        rightMenuView = createMenuView(rightMenu, SwipeMenuRecyclerView.RIGHT_DIRECTION);
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private View createMenuView(SwipeMenu menu, final int direction) {
        if (menu.getMenuItems().isEmpty()) {
            return null;
        }
        LinearLayout menuView = new LinearLayout(getContext());
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        menuView.setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.getText());
            if (item.getTextSize() > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTextSize());
            }
            button.setTextColor(item.getTextColor());
            button.setBackground(item.getBackground());
            final int menuPosition = i;
            button.setOnClickListener(v -> onMenuItemClick(menuPosition, direction));
            menuView.addView(button, new LinearLayout.LayoutParams(
                    item.getWidth() > 0 ? item.getWidth() : LayoutParams.WRAP_CONTENT,
                    item.getHeight() > 0 ? item.getHeight() : LayoutParams.MATCH_PARENT));
        }
        addView(menuView);
        return menuView;
    }

    private void onMenuItemClick(int menuPosition, int direction) {
        ViewParent parent = getParent();
        if (parent instanceof SwipeMenuRecyclerView) {
            SwipeMenuRecyclerView recyclerView = (SwipeMenuRecyclerView) parent;
            OnSwipeMenuItemClickListener listener = recyclerView.getSwipeMenuItemClickListener();
            int adapterPosition = recyclerView.getChildAdapterPosition(this);
            if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                listener.onItemClick(this, adapterPosition, menuPosition, direction);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? contentView.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = contentView.getMeasuredHeight();
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        int menuWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (leftMenuView != null) {
            leftMenuView.measure(menuWidthSpec, menuHeightSpec);
        }
        if (rightMenuView != null) {
            rightMenuView.measure(menuWidthSpec, menuHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        contentView.layout(0, 0, width, height);
        if (leftMenuView != null) {
            leftMenuView.layout(-leftMenuView.getMeasuredWidth(), 0, 0, height);
        }
        if (rightMenuView != null) {
            rightMenuView.layout(width, 0, width + rightMenuView.getMeasuredWidth(), height);
        }
    }

    private int minScroll() {
        return leftMenuView == null ? 0 : -leftMenuView.getMeasuredWidth();
    }

    private int maxScroll() {
        return rightMenuView == null ? 0 : rightMenuView.getMeasuredWidth();
    }

    boolean isMenuOpen() {
        return getScrollX() != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                // While a menu is open, a touch on the content belongs to this row: it closes the menu.
                float x = ev.getX() + getScrollX();
                return isMenuOpen() && x >= 0 && x <= getWidth();
            case MotionEvent.ACTION_MOVE:
                return checkDrag(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || checkDrag(ev)) {
                    int scrollX = Math.round(getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(minScroll(), Math.min(maxScroll(), scrollX)), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    int scrollX = getScrollX();
                    if (scrollX > 0 && scrollX * 2 > maxScroll()) {
                        smoothScrollTo(maxScroll());
                    } else if (scrollX < 0 && -scrollX * 2 > -minScroll()) {
                        smoothScrollTo(minScroll());
                    } else {
                        smoothScrollTo(0);
                    }
                } else if (isMenuOpen()) {
                    smoothCloseMenu();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void startTouch(MotionEvent ev) {
        downX = lastX = ev.getX();
        downY = ev.getY();
        dragging = false;
        if (animator != null) {
            animator.cancel();
        }
    }

    /** Starts a drag once the finger has moved sideways further than the touch slop and than it moved up or down. */
    private boolean checkDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        if (!dragging && dx > touchSlop && dx > dy && (minScroll() != 0 || maxScroll() != 0)) {
            dragging = true;
            lastX = ev.getX();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    private void smoothScrollTo(int x) {
        if (animator != null) {
            animator.cancel();
        }
        if (getScrollX() == x) {
            return;
        }
        animator = ValueAnimator.ofInt(getScrollX(), x);
        animator.setDuration(SETTLE_DURATION);
        animator.addUpdateListener(a -> scrollTo((Integer) a.getAnimatedValue(), 0));
        animator.start();
    }

    @Override
    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A row leaving the list comes back closed when it is reused.
        if (animator != null) {
            animator.cancel();
        }
        scrollTo(0, 0);
        super.onDetachedFromWindow();
    }
}
