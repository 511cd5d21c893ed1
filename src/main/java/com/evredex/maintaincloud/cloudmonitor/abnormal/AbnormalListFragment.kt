/*
 * Shows one of three AbnormalListSubFragment lists in fl_container, picked by three checkable
 * tabs. Every sub-list gets this fragment's state argument plus its own tab index. The sub-lists
 * are created lazily: the first is added in initView, and the others are added the first time
 * their tab is chosen. After that, switching only hides and shows them, so each keeps its views.
 * curFrag tracks the visible one, so initView must run before showFrag, showTab or showFirstFrag.
 */
package com.evredex.maintaincloud.cloudmonitor.abnormal

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.gartedor.libcommon.base.BaseFragment
import com.evredex.maintaincloud.R
import kotlinx.android.synthetic.main.fragment_processed_abnormal_list.*

class AbnormalListFragment : BaseFragment(), View.OnClickListener {

    companion object {
        fun newInstance(type: Int) = AbnormalListFragment().apply {
            arguments = Bundle().apply {
                putInt("state", type)
            }
        }
    }

    // Falls back to 0 when no arguments were set.
    private val state by lazy { arguments?.getInt("state") ?: 0 }

    private lateinit var curFrag: Fragment

    private val fragments by lazy {
        // The indices 0, 1 and 2 match the order of the tv_all, tv_server and tv_client branches
        // in onClick.
        listOf(AbnormalListSubFragment.newInstance(state, 0),
            AbnormalListSubFragment.newInstance(state, 1),
            AbnormalListSubFragment.newInstance(state, 2))
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_processed_abnormal_list
    }

    override fun initView() {
        tv_all.setOnClickListener(this)
        tv_server.setOnClickListener(this)
        tv_client.setOnClickListener(this)

        childFragmentManager.beginTransaction()
            .add(R.id.fl_container, fragments[0])
            .commitAllowingStateLoss()
        // curFrag must be set here because showFrag always hides it first.
        curFrag = fragments[0]
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_all -> {
                tv_all.isChecked = true
                tv_server.isChecked = false
                tv_client.isChecked = false
                showFrag(0)
            }
            R.id.tv_server -> {
                tv_all.isChecked = false
                tv_server.isChecked = true
                tv_client.isChecked = false
                showFrag(1)
            }
            R.id.tv_client -> {
                tv_all.isChecked = false
                tv_server.isChecked = false
                tv_client.isChecked = true
                showFrag(2)
            }
        }
    }

    private fun showFrag(i: Int) {
        val fragTo = fragments[i]
        // Choosing the tab that is already showing starts no transaction.
        if (fragTo == curFrag) return
        // A fragment that is already added is only shown again, not added a second time.
        if (fragTo.isAdded) {
            childFragmentManager.beginTransaction()
                .hide(curFrag)
                .show(fragTo)
                .commitAllowingStateLoss()
        } else {
            childFragmentManager.beginTransaction()
                .hide(curFrag)
                .add(R.id.fl_container, fragTo)
                .commitAllowingStateLoss()
        }
        curFrag = fragTo
    }

    fun showTab(show: Boolean) {
        ll_monitor_checkbox.visibility = if (show) View.VISIBLE else View.GONE
        // Hiding the tabs also switches back to index 0 and checks tv_all, so the visible list
        // matches the tab state.
        if (!show) showFirstFrag()
    }

    fun showFirstFrag() {
        tv_all.isChecked = true
        tv_server.isChecked = false
        tv_client.isChecked = false
        showFrag(0)
    }

}
