/*
 * A guide-overlay step inflated from its own layout and closed by tapping its acknowledge image.
 * The getters fix its placement: anchor 4, fit 48 and no offsets.
 */
package com.evredex.maintaincloud.home.view

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.binioter.guideview.Guide
import com.evredex.maintaincloud.R

class FirstGuideView : BaseComponent() {

    /**
     * Only getView assigns this, so handleClick depends on getView having already run.
     */
    private lateinit var mView: View

    override fun handleClick(guide: Guide) {
        // The click listener dismisses the Guide that was passed in, which ends the overlay.
        mView.findViewById<ImageView>(R.id.iv_know).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                guide.dismiss();
            }
        })
    }

    override fun getView(inflater: LayoutInflater): View {
        mView = inflater.inflate(R.layout.view_first_guide, null)
        return mView
    }

    override fun getAnchor(): Int {
        return 4
    }

    override fun getFitPosition(): Int {
        return 48
    }

    override fun getXOffset(): Int {
        return 0
    }

    override fun getYOffset(): Int {
        return 0
    }
}
