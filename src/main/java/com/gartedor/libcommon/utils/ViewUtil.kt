/*
 * Wraps click listeners so that clicks inside FastClickUtil's default 1000 ms window are dropped.
 * The timestamp is shared, so a click on one view also blocks quick clicks on other views.
 */
package com.gartedor.libcommon.utils

import android.view.View

fun View.setOnNoFastClickListener(listener: View.OnClickListener) {
    setOnClickListener {
        if (FastClickUtil.isFastClick()) return@setOnClickListener
        listener.onClick(this)
    }
}

/**
 * 非扩展写法：setOnNoFastClickListener(view) { ... }
 */
@JvmName("setOnNoFastClickListenerOf")
fun setOnNoFastClickListener(view: View, listener: View.OnClickListener) {
    view.setOnNoFastClickListener(listener)
}
