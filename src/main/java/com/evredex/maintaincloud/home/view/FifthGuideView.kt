/*
 * A guide-overlay step with its own layout, closed by tapping its acknowledge image. The getters
 * return fixed anchor, fit and offset values that place it, including a 16 y-offset.
 */
package com.evredex.maintaincloud.home.view

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.binioter.guideview.Guide
import com.evredex.maintaincloud.R

class FifthGuideView : BaseComponent() {

    /**
     * Only getView sets this, so getView must run before handleClick. Otherwise reading the
     * lateinit property throws.
     */
    private lateinit var mView: View

    override fun handleClick(guide: Guide) {
        // Tapping the image closes the whole Guide, not just this component.
        mView.findViewById<ImageView>(R.id.iv_know).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                guide.dismiss();
            }
        })
    }

    override fun getView(inflater: LayoutInflater): View {
        mView = inflater.inflate(R.layout.view_fifth_guide, null)
        return mView
    }

    override fun getAnchor(): Int {
        return 2
    }

    override fun getFitPosition(): Int {
        return 32
    }

    override fun getXOffset(): Int {
        return 0
    }

    override fun getYOffset(): Int {
        return 16
    }
}
