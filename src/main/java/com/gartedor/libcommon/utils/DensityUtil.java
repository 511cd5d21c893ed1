/*
 * Converts dp to pixels by multiplying by the display density and adding 0.5 to round; with no
 * context the result is 0.
 */
package com.gartedor.libcommon.utils;

import android.content.Context;

public class DensityUtil {
  static Context context = Utils.getContext();

  public static int dp2px(float dpValue) {
    final float scale = context != null ? context.getResources().getDisplayMetrics().density : 0;
    return (int) (dpValue * scale + 0.5f);
  }
}
