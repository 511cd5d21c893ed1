/*
 * Provides an abstract search screen: subclasses supply the list adapter, the hint text and the
 * search action, while initView wires the search field, the cancel and clear buttons, the
 * keyboard's search key and the result list. The adapter is built once, on the first read of
 * mAdapter, which happens in initRecycler. Subclasses report "no results" or progress through
 * showEmpty, which reuses one inflated view.
 */
package com.evredex.maintaincloud.home.activity

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gartedor.libcommon.base.BaseActivity
import com.gartedor.libcommon.utils.DensityUtil
import com.gartedor.libcommon.utils.KeyboardUtil
import com.gartedor.libcommon.widgets.RoundRecyclerView
import com.gartedor.libcommon.widgets.refresh.RecycleViewDivider
import com.gartedor.libcommon.widgets.refresh.SwipeToLoadLayout
import com.evredex.maintaincloud.R

abstract class BaseSearchActivity : BaseActivity() {
    protected val loadLayout: SwipeToLoadLayout by lazy {
        findViewById(R.id.stl)
    }
    protected val mAdapter by lazy {
        getAdapter()
    }

    private val emptyView: TextView by lazy {
        View.inflate(this, R.layout.view_empty_tips, null) as TextView
    }

    abstract fun getAdapter(): BaseQuickAdapter<*, BaseViewHolder>

    abstract fun getHint(): String

    abstract fun search(searchKey: String)

    override fun getLayoutId(): Int = R.layout.activity_search

    override fun onCreate(bundle: Bundle?) {
        // Assigned before super.onCreate runs, so the base class already sees false during its own
        // creation.
        isHideSoftInput = false
        super.onCreate(bundle)
    }

    override fun initView() {
        super.initView()
        // The swipe layout only hosts the list here; pull-to-refresh and load-more stay off.
        loadLayout.isRefreshEnabled = false
        loadLayout.isLoadMoreEnabled = false
        findViewById<EditText>(R.id.et_search).hint = getHint()

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.iv_clear).setOnClickListener {
            findViewById<EditText>(R.id.et_search).setText("")
        }

        findViewById<EditText>(R.id.et_search).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // An empty query consumes the key press without searching, and the keyboard stays
                // open; a query of only spaces is not empty and still searches.
                if (findViewById<EditText>(R.id.et_search).text.toString().isEmpty()) {
                    return@setOnEditorActionListener true
                }
                search(findViewById<EditText>(R.id.et_search).text.toString())
                // The keyboard is hidden only after search has been called.
                KeyboardUtil.hideSoftInput(this)
                return@setOnEditorActionListener true
            }
            // Returning false for any other action lets the default editor handling run.
            false
        }

        initRecycler()

        (findViewById<EditText>(R.id.et_search)).postDelayed({
            // Focus and the keyboard come 300 ms after initView, through a post on the field.
            findViewById<EditText>(R.id.et_search).requestFocus()
            KeyboardUtil.showSoftInput(this)
        }, 300)
    }

    private fun initRecycler() {
        //添加圆角绘制处理
        findViewById<RoundRecyclerView>(R.id.swipe_target).setRoundConfig(arrayOf(true, true, false, false))
        findViewById<RoundRecyclerView>(R.id.swipe_target).layoutManager = LinearLayoutManager(this)

        // Divider thickness is 0.5 dp converted to pixels.
        findViewById<RoundRecyclerView>(R.id.swipe_target).addItemDecoration(
            RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, DensityUtil.dp2px(.5f), getColor(R.color.bg_color_e1),
                true
            )
        )
        // This is the first read of mAdapter, so getAdapter runs here.
        findViewById<RoundRecyclerView>(R.id.swipe_target).adapter = mAdapter
    }

    /**
     * The empty view is attached only on the first call; later calls just replace its text.
     */
    protected fun showEmpty(content: String) {
        if (!mAdapter.hasEmptyView()) {
            mAdapter.setEmptyView(emptyView)
        }
        emptyView.text = content
    }
}
