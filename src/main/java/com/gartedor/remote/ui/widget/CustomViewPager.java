package com.gartedor.remote.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * 根据不同的fragment来决定当前ViewPager的高度
 */
public class CustomViewPager extends ViewPager {
  /**
   * Per-page heights keyed by page index; only onMeasure reads it, and onMeasure uses it as the
   * pager's exact height.
   */
  private Map<Integer, Integer> map = new HashMap<>(2);
  private boolean isCanScroll = true;

  public CustomViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomViewPager(Context context) {
    this(context, null);
  }

  /**
   * 是否可以滑动
   */
  public void setScanScroll(boolean isCanScroll) {
    this.isCanScroll = isCanScroll;

  }

  private int currentPage;

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Height is forced exactly when the map holds a height for currentPage; otherwise the
    // parent's height spec is used.
    super.onMeasure(widthMeasureSpec,
        map.containsKey(currentPage)
            ? MeasureSpec.makeMeasureSpec(map.get(currentPage), MeasureSpec.EXACTLY)
            : heightMeasureSpec);
  }
}
