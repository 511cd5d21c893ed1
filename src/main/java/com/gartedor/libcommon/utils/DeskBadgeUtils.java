/*
 * Keeps a launcher icon badge count in a static field and pushes it through ShortcutBadger;
 * decrementing stops at zero.
 */
package com.gartedor.libcommon.utils;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 桌面icon角标红点
 */
public class DeskBadgeUtils {
  private static int deskCount = 0;

  public static void updateDeskCount(int count) {
    deskCount = count;
    ShortcutBadger.applyCount(Utils.getContext(), deskCount);
  }

  public static void subDeskCount() {
    if (deskCount > 0) {
      deskCount--;
      updateDeskCount(deskCount);
    }
  }
}
