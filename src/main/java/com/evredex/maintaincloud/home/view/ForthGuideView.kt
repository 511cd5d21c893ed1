/*
 * A guide-overlay step with its own layout, closed from its acknowledge image. The getters give
 * anchor 4, fit 16, no x-offset and a y-offset of -116, the only negative offset among these
 * steps.
 */
package com.evredex.maintaincloud.home.view

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.binioter.guideview.Guide
import com.evredex.maintaincloud.R

class ForthGuideView : BaseComponent() {

    /**
     * This lateinit view is set only in getView, so handleClick must not run before getView.
     */
    private lateinit var mView: View

    override fun handleClick(guide: Guide) {
        // A tap dismisses the Guide given to handleClick.
        mView.findViewById<ImageView>(R.id.iv_know).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                guide.dismiss();
            }
        })
    }

    override fun getView(inflater: LayoutInflater): View {
        mView = inflater.inflate(R.layout.view_forth_guide, null)
        return mView
    }

    override fun getAnchor(): Int {
        return 4
    }

    override fun getFitPosition(): Int {
        return 16
    }

    override fun getXOffset(): Int {
        return 0
    }

    override fun getYOffset(): Int {
        return -116
    }
}
