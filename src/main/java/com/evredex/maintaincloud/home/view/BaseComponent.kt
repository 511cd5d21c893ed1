/*
 * Extends the guide library's Component with a hook that receives the Guide being shown, so a view
 * can wire its own clicks.
 */
package com.evredex.maintaincloud.home.view

import com.binioter.guideview.Component
import com.binioter.guideview.Guide

abstract class BaseComponent : Component {
    abstract fun handleClick(guide: Guide)
}
