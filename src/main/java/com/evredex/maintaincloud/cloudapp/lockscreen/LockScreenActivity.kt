/*
 * Shows three LockScreenFragment pages, indices 0 to 2, in a NoScrollViewPager fed by
 * BaseVPAdapter. The text tabs tv_all, tv_turn_on and tv_turn_off pick pages 0, 1 and 2, and only
 * the chosen tab is marked selected; the search area opens LockScreenSearchActivity instead.
 */
package com.evredex.maintaincloud.cloudapp.lockscreen

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.OnClick

import com.baidu.mobstat.IIgnoreAutoEvent
import com.gartedor.libcommon.adapter.BaseVPAdapter
import com.gartedor.libcommon.base.BaseActivity
import com.gartedor.remote.ui.widget.NoScrollViewPager
import com.evredex.maintaincloud.R

class LockScreenActivity : BaseActivity(), IIgnoreAutoEvent {
    override fun getLayoutId(): Int = R.layout.activity_lock_screen
    /**
     * The page order here fixes the mapping used in onClick: index 0 for tv_all, 1 for tv_turn_on,
     * 2 for tv_turn_off.
     */
    private val fragmentList by lazy {
        arrayListOf(
            LockScreenFragment.newInstance(0),
            LockScreenFragment.newInstance(1),
            LockScreenFragment.newInstance(2)
        )
    }

    /**
     * Lazy, so the adapter and its fragments are built only when initView assigns it to the pager.
     */
    private val mAdapter by lazy { BaseVPAdapter(supportFragmentManager, fragmentList) }

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, LockScreenActivity::class.java))
        }
    }

    override fun initView() {
        super.initView()

        val tvTitle = findViewById<View>(R.id.topbar).findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "服务器自动锁屏"
        findViewById<View>(R.id.topbar).findViewById<ImageView>(R.id.iv_back)
            .setOnClickListener {
                finish()
            }

        val tv_all = findViewById<TextView>(R.id.tv_all)
        // Marks the first tab selected to match the pager, which starts on page 0.
        tv_all.isSelected = true

        val vp: NoScrollViewPager = findViewById(R.id.vp)
        vp.adapter = mAdapter

        // This is the same view as vp, looked up again. With three pages, a limit of 2 keeps every
        // other page within reach of any current page, so all three fragments stay created while
        // switching.
        val vp2: NoScrollViewPager = findViewById(R.id.vp)
        vp2.offscreenPageLimit = 2
    }


    /**
     * ButterKnife routes clicks on the three tabs and the search area to this method.
     */
    @OnClick(R.id.tv_all, R.id.tv_turn_on, R.id.tv_turn_off, R.id.fl_search)
    fun onClick(v: View) {
        when (v.id) {
            R.id.tv_all -> {
                val vp: NoScrollViewPager = findViewById(R.id.vp)
                // Passing false jumps straight to the page, with no scroll animation.
                vp.setCurrentItem(0, false)
                val tv_all = findViewById<TextView>(R.id.tv_all)
                // Each branch marks exactly one of the three tabs selected, so the highlight stays
                // in step with the current page.
                tv_all.isSelected = true
                val tv_turn_on = findViewById<TextView>(R.id.tv_turn_on)
                tv_turn_on.isSelected = false
                val tv_turn_off = findViewById<TextView>(R.id.tv_turn_off)
                tv_turn_off.isSelected = false
            }
            R.id.tv_turn_on -> {
                val vp: NoScrollViewPager = findViewById(R.id.vp)
                vp.setCurrentItem(1, false)
                val tv_all = findViewById<TextView>(R.id.tv_all)
                tv_all.isSelected = false
                val tv_turn_on = findViewById<TextView>(R.id.tv_turn_on)
                tv_turn_on.isSelected = true
                val tv_turn_off = findViewById<TextView>(R.id.tv_turn_off)
                tv_turn_off.isSelected = false
            }
            R.id.tv_turn_off -> {
                val vp: NoScrollViewPager = findViewById(R.id.vp)
                vp.setCurrentItem(2, false)
                val tv_all = findViewById<TextView>(R.id.tv_all)
                tv_all.isSelected = false
                val tv_turn_on = findViewById<TextView>(R.id.tv_turn_on)
                tv_turn_on.isSelected = false
                val tv_turn_off = findViewById<TextView>(R.id.tv_turn_off)
                tv_turn_off.isSelected = true
            }
            // Search leaves the current page and the tab selection unchanged.
            R.id.fl_search -> LockScreenSearchActivity.launch(this)
        }
    }
}
