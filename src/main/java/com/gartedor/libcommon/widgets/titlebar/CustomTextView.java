package com.gartedor.libcommon.widgets.titlebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextView extends AppCompatTextView {
  private DrawableLeftListener mLeftListener;
  private DrawableRightListener mRightListener;

  public CustomTextView(Context context) {
    super(context);
  }

  public CustomTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setDrawableLeftListener(DrawableLeftListener listener) {
    this.mLeftListener = listener;
  }

  public void setDrawableRightListener(DrawableRightListener listener) {
    this.mRightListener = listener;
  }

  public interface DrawableLeftListener {
    public void onDrawableLeftClick(View view);
  }

  public interface DrawableRightListener {
    public void onDrawableRightClick(View view);
  }

  /**
   * Indices follow the left, top, right, bottom order that getCompoundDrawables() returns.
   */
  final int DRAWABLE_LEFT = 0;
  final int DRAWABLE_TOP = 1;
  final int DRAWABLE_RIGHT = 2;
  final int DRAWABLE_BOTTOM = 3;

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      // The right drawable is tested first, so it wins when both hit areas would match the same
      // release.
      if (mRightListener != null) {
        Drawable drawableRight = getCompoundDrawables()[DRAWABLE_RIGHT];
        // A release counts as a right-drawable tap when its raw X is at or past getRight() minus
        // the drawable's bounds width; empty bounds make that strip zero wide.
        if (drawableRight != null && event.getRawX() >= (getRight() - drawableRight.getBounds()
            .width())) {
          mRightListener.onDrawableRightClick(this);
          return true;
        }
      }
      if (mLeftListener != null) {
        Drawable drawableLeft = getCompoundDrawables()[DRAWABLE_LEFT];
        if (drawableLeft != null && event.getRawX() <= (getLeft() + drawableLeft.getBounds()
            .width())) {
          mLeftListener.onDrawableLeftClick(this);
          return true;
        }
      }
    }
    return super.onTouchEvent(event);
  }

}
