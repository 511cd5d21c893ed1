/*
 * Hosts three TaskListFragment tabs, indexed 0 to 2, for one placeId taken from the intent, and
 * switches between them with a radio group. Only the first tab is added when the view is set up.
 * Each other tab is added the first time it is chosen; after that, tabs are only hidden and shown.
 * curFrag records the visible tab, so each switch hides exactly the previous one. The toolbar's
 * right action opens EditTaskActivity with null.
 */
package com.evredex.maintaincloud.cloudapp.cloudtask

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.gartedor.libcommon.base.BaseActivity
import com.evredex.maintaincloud.R

class TaskListActivity : BaseActivity() {
    private val placeId: String by lazy {
        // The !! throws if the activity was started without a "placeId" extra, so it is meant to
        // be started through launch.
        intent.getStringExtra("placeId")!!
    }

    /**
     * The indices 0, 1 and 2 given to newInstance match the tab indices computed in the
     * checked-change listener.
     */
    private val fragmentList: ArrayList<TaskListFragment> by lazy {
        arrayListOf(
            TaskListFragment.newInstance(0, placeId),
            TaskListFragment.newInstance(1, placeId),
            TaskListFragment.newInstance(2, placeId)
        )
    }

    /**
     * curFrag must be set before any tab change arrives, because the listener reads it to know
     * which fragment to hide.
     */
    private lateinit var curFrag: Fragment

    override fun initView() {
        super.initView()
        findViewById<View>(R.id.include_toolbar).findViewById<TextView>(R.id.tv_title).text = "云任务"
        findViewById<View>(R.id.include_toolbar).findViewById<ImageView>(R.id.iv_back)
            .setOnClickListener {
                finish()
            }
        findViewById<View>(R.id.include_toolbar).findViewById<TextView>(com.evredex.weihuyun.R.id.tv_right).apply {
            text = "添加"
            visibility = View.VISIBLE
            setOnClickListener {
                EditTaskActivity.launch(this@TaskListActivity, null)
            }
        }
        // Tab fragments restored after recreation are removed so they do not overlap the new ones.
        // Allowing state loss avoids a crash if state is already saved, but the transaction may
        // then be dropped.
        removeRestored(R.id.fl_content).add(R.id.fl_content, fragmentList[0]).commitAllowingStateLoss()
        curFrag = fragmentList[0]
        findViewById<RadioGroup>(R.id.rg_tab).setOnCheckedChangeListener { _, checkedId ->
            val index = when (checkedId) {
                R.id.rb_all -> 0
                R.id.rb_server -> 1
                else -> 2
            }
            val f = fragmentList[index]
            // Re-checking the tab that is already showing does nothing.
            if (f != curFrag) {
                // A fragment added on an earlier visit is just shown again; for example, choosing
                // the server tab for the first time adds fragment 1, and coming back to it later
                // only calls show.
                if (f.isAdded) {
                    supportFragmentManager.beginTransaction().hide(curFrag).show(f)
                        .commitAllowingStateLoss()
                } else {
                    supportFragmentManager.beginTransaction().hide(curFrag)
                        .add(R.id.fl_content, f)
                        .commitAllowingStateLoss()
                }
                curFrag = f
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_task_list
    }

    companion object {
        /**
         * Passes placeId under the "placeId" key that the lazy property reads.
         */
        fun launch(context: Context, placeId: String) {
            val intent = Intent(context, TaskListActivity::class.java)
            intent.putExtra("placeId", placeId)
            context.startActivity(intent)
        }
    }
}
