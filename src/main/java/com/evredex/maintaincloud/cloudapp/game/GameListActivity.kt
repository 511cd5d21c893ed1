/*
 * Shows a game list split over three tabs, each a GameListFragment built with index 0, 1 or 2 and
 * the placeId from the launching Intent. All three share the fl_content container. initView adds
 * the first one, and the RadioGroup listener swaps the visible one: it hides curFrag, adds or
 * shows the target, then stores the target in curFrag. A non-empty placeId scopes the screen to
 * one place, so the title shows the current place name and a right toolbar button opens
 * ChooseGameActivity for that place.
 */
package com.evredex.maintaincloud.cloudapp.game

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.gartedor.libcommon.base.BaseActivity
import com.evredex.maintaincloud.R
import com.evredex.maintaincloud.cloudmanage.place.PlaceMainActivity

class GameListActivity : BaseActivity() {

    /**
     * Null when the Intent carries no placeId extra; launch always supplies one.
     */
    private val placeId by lazy { intent.getStringExtra("placeId") }
    /**
     * TextUtils.isEmpty treats both null and an empty string as empty, and either one gives the
     * all-places mode.
     */
    private val isSinglePlace by lazy { !TextUtils.isEmpty(placeId) }

    /**
     * Built once, on first use; each list position is the tab index the listener below picks.
     */
    private val fragmentList by lazy {
        arrayListOf(
            GameListFragment.newInstance(0, placeId),
            GameListFragment.newInstance(1, placeId),
            GameListFragment.newInstance(2, placeId)
        )
    }

    override fun initView() {
        super.initView()
        val tvTitle = findViewById<View>(R.id.include_toolbar).findViewById<TextView>(R.id.tv_title)
        tvTitle.text = if (isSinglePlace) PlaceMainActivity.currentPlaceName else "游戏下载"

        findViewById<View>(R.id.include_toolbar).findViewById<ImageView>(R.id.iv_back)
            .setOnClickListener { finish() }

        val tvRight = findViewById<View>(R.id.include_toolbar).findViewById<TextView>(com.evredex.weihuyun.R.id.tv_right)
        if (isSinglePlace) {
            tvRight.text = "添加"
            tvRight.visibility = View.VISIBLE
            tvRight.setOnClickListener { ChooseGameActivity.launch(this, placeId) }
        }
        // The first tab's fragment is shown at start. curFrag must be set here because the tab
        // listener hides it on the first switch.
        // Tab fragments restored after recreation are removed so they do not overlap the new ones.
        removeRestored(R.id.fl_content).add(R.id.fl_content, fragmentList[0]).commitAllowingStateLoss()
        curFrag = fragmentList[0]

        // rb_all maps to 0, rb_ww maps to 1, and any other checked id maps to 2.
        findViewById<RadioGroup>(R.id.rg_tab).setOnCheckedChangeListener { _, checkedId ->
            val fragIndex = when (checkedId) {
                R.id.rb_all -> 0
                R.id.rb_ww -> 1
                else -> 2
            }
            val target = fragmentList[fragIndex]
            if (target === curFrag) {
                return@setOnCheckedChangeListener
            }

            // A fragment is added only on its first visit; later visits show the hidden instance,
            // so its state is kept.
            if (!target.isAdded) {
                // target尚未添加
                supportFragmentManager.beginTransaction()
                    .hide(curFrag)
                    .add(R.id.fl_content, target)
                    .commitAllowingStateLoss()
            } else {
                supportFragmentManager.beginTransaction().hide(curFrag).show(target).commitAllowingStateLoss()
            }
            curFrag = target
        }

    }


    private lateinit var curFrag: Fragment

    companion object {
        fun launch(context: Context, placeId: String) {
            context.startActivity(Intent(context, GameListActivity::class.java).apply {
                putExtra("placeId", placeId)
            })
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_game_list
}
