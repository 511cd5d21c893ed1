/*
 * Shows a bottom sheet that lists strings, using the layout hook and bindView of BaseBottomDialog.
 * bindView reads the constructor options once. It shows the cancel row, caps the list height, then
 * hands data, the item listener and any header view to a BottomListAdapter. These values are read
 * only in bindView, so changes to onItemClickListener or headerView made after the view is bound
 * do not reach the adapter.
 */
package com.evredex.weihuyun.libbusniess.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gartedor.libcommon.utils.DensityUtil
import com.gartedor.libcommon.widgets.BaseBottomDialog
import com.gartedor.libcommon.widgets.RoundRecyclerView
import com.gartedor.libcommon.widgets.refresh.RecycleViewDivider
import com.evredex.weihuyun.libbusniess.R

open class BottomListDialog(
    val data: MutableList<String>,
    var onItemClickListener: OnItemClickListener? = null,
    private var showCancel: Boolean = false,
    var headerView: View? = null,
    private var needHeightLimit: Boolean = false
) : BaseBottomDialog() {

    /**
     * This two-argument form always builds a dialog with no cancel row, no header and no height
     * cap.
     */
    constructor(data: MutableList<String>, listener: OnItemClickListener? = null) :
            this(data, listener, false, null)

    /**
     * Lets Kotlin callers set the listener with a call; the property keeps its Java setter.
     */
    @JvmName("setItemClickListener")
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_bottom_list
    }

    override fun bindView(v: View) {
        // The divider line and the cancel text show only when showCancel is true, and tapping
        // cancel only dismisses the dialog.
        if (showCancel) {
            v.findViewById<View>(R.id.view_line).visibility =
                View.VISIBLE
            v.findViewById<TextView>(R.id.tv_cancel).apply {
                visibility = View.VISIBLE
                setOnClickListener { dismiss() }
            }
        }
        val recyclerView = v.findViewById<RoundRecyclerView>(R.id.recycler_list)
        // Cap the list height when there are many options
        if (needHeightLimit && data.size > 7) {
            val layoutParams = recyclerView.layoutParams
            // Example: with 8 items the height is fixed at 360dp. With 7 items the layout keeps
            // its own height.
            layoutParams.height = DensityUtil.dp2px(360f)
            recyclerView.layoutParams = layoutParams
        }
        recyclerView.setRoundConfig(arrayOf(true, true, false, false))
        recyclerView.layoutManager = LinearLayoutManager(v.context)
        recyclerView.addItemDecoration(
            RecycleViewDivider(v.context, LinearLayout.HORIZONTAL, DensityUtil.dp2px(0.5f), v.context.getColor(R.color.bg_color_e1))
        )
        // A header view passed to the constructor is added above the items.
        recyclerView.adapter = BottomListAdapter(data).apply {
            setOnItemClickListener(onItemClickListener)
            headerView?.let {
                addHeaderView(it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class BottomListAdapter(data: MutableList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.bottom_option_item, data) {
        override fun convert(holder: BaseViewHolder, item: String) {
            // Only the item equal to the fixed exit label string gets colorPrimary. Every other
            // item uses text_1e.
            holder.setTextColorRes(
                R.id.tv_item_name,
                if (item == "确认退出") R.color.colorPrimary else R.color.text_1e
            )
            holder.setText(R.id.tv_item_name, item)
        }
    }
}
