/*
 * Copies a plain-text string to the system clipboard under a fixed label, and returns false
 * without touching the clipboard when the context is null or the text is null or empty.
 */
package com.gartedor.libcommon.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 剪切板相关工具类
 */
public class ClipboardUtil {
    /**
     * 向剪切板里添加文本
     */
    public static Boolean addTextToBoard(Context context, String text) {
        if (context == null || text == null || text.equals(""))
            return false;

        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData data = ClipData.newPlainText("Label", text);
        manager.setPrimaryClip(data);
        return true;
    }
}
