/*
 * Stand-in for the EasySwipeMenuLayout library (com.github.anzaizai:EasySwipeMenuLayout, not served on
 * Maven Central): only the members this app calls, plus the contentView / rightMenuView layout
 * attributes (declared in stubs/res/values/easyswipemenulayout_attrs.xml).
 */
package com.guanaj.easyswipemenulibrary;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row that swipes left to show a menu on its right. The children are named by the attributes
 * {@code app:contentView} and {@code app:rightMenuView} (without them: the first child is the
 * content, the second the menu). The content fills the row, the menu sits just after it; a
 * horizontal drag moves the row and on release it settles open when more than half of the menu
 * shows. Only one row stays open: opening another closes it, and a tap on the open row's content
 * closes it.
 */
public class EasySwipeMenuLayout extends ViewGroup {
    private static final int SETTLE_DURATION = 200;
    private static EasySwipeMenuLayout openLayout;

    private final int contentViewId;
    private final int rightMenuViewId;
    private final int touchSlop;
    private View contentView;
    private View rightMenuView;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;
    private ValueAnimator animator;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        contentViewId = referenceAttribute(attrs, "contentView");
        rightMenuViewId = referenceAttribute(attrs, "rightMenuView");
    }

    /** The id a layout attribute of this name refers to (read by name, so no R class is needed). */
    private static int referenceAttribute(AttributeSet attrs, String name) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (name.equals(attrs.getAttributeName(i))) {
                    return attrs.getAttributeResourceValue(i, View.NO_ID);
                }
            }
        }
        return View.NO_ID;
    }

    /** Closes the menu. */
    public void resetStatus() {
        smoothScrollTo(0);
    }

    private void findChildren() {
        contentView = contentViewId != View.NO_ID ? findViewById(contentViewId) : getChildCount() > 0 ? getChildAt(0) : null;
        rightMenuView = rightMenuViewId != View.NO_ID ? findViewById(rightMenuViewId) : getChildCount() > 1 ? getChildAt(1) : null;
        if (contentView != null && contentView.getParent() != this) {
            contentView = null;
        }
        if (rightMenuView != null && (rightMenuView.getParent() != this || rightMenuView == contentView)) {
            rightMenuView = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findChildren();
        int width = 0;
        int height = 0;
        if (contentView != null && contentView.getVisibility() != GONE) {
            measureChildWithMargins(contentView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) contentView.getLayoutParams();
            width = contentView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = contentView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        width = resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        height = resolveSize(Math.max(height + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec);
        if (rightMenuView != null && rightMenuView.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) rightMenuView.getLayoutParams();
            int menuWidthSpec = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int menuHeight = height - getPaddingTop() - getPaddingBottom() - lp.topMargin - lp.bottomMargin;
            int menuHeightSpec = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(Math.max(0, menuHeight),
                    lp.height == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            rightMenuView.measure(menuWidthSpec, menuHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = getPaddingLeft();
        if (contentView != null && contentView.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) contentView.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            contentView.layout(left, top, left + contentView.getMeasuredWidth(), top + contentView.getMeasuredHeight());
            right = left + contentView.getMeasuredWidth() + lp.rightMargin;
        }
        if (rightMenuView != null && rightMenuView.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) rightMenuView.getLayoutParams();
            int left = right + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            rightMenuView.layout(left, top, left + rightMenuView.getMeasuredWidth(), top + rightMenuView.getMeasuredHeight());
        }
        if (getScrollX() > maxScroll()) {
            scrollTo(maxScroll(), 0);
        }
    }

    private int maxScroll() {
        if (rightMenuView == null || rightMenuView.getVisibility() == GONE) {
            return 0;
        }
        MarginLayoutParams lp = (MarginLayoutParams) rightMenuView.getLayoutParams();
        return rightMenuView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    private boolean isMenuOpen() {
        return getScrollX() != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                // While the menu is open, a touch on the content belongs to this row: it closes the menu.
                return isMenuOpen() && ev.getX() + getScrollX() <= getWidth();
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
                    scrollTo(Math.max(0, Math.min(maxScroll(), scrollX)), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && getScrollX() * 2 > maxScroll()) {
                    smoothScrollTo(maxScroll());
                } else {
                    smoothScrollTo(0);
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
        if (!dragging && dx > touchSlop && dx > dy && maxScroll() > 0) {
            dragging = true;
            lastX = ev.getX();
            if (openLayout != null && openLayout != this) {
                openLayout.resetStatus();
            }
            openLayout = this;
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
        if (x == 0 && openLayout == this) {
            openLayout = null;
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
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        scrollTo(0, 0);
        if (openLayout == this) {
            openLayout = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
