/*
 * Shows the logout choices as a bottom list with a fixed header. It replaces the parent's bindView
 * entirely and does not call super, so the cancel row and the height cap never apply. It keeps the
 * parent's layout, round config, divider and item listener.
 */
package com.evredex.weihuyun.libbusniess.dialog

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.listener.OnItemClickListener
import com.gartedor.libcommon.utils.DensityUtil
import com.gartedor.libcommon.widgets.RoundRecyclerView
import com.gartedor.libcommon.widgets.refresh.RecycleViewDivider
import com.evredex.weihuyun.libbusniess.R

/**
 * Passes through to the two-argument constructor, so showCancel and needHeightLimit stay false.
 */
class LogoutDialog(data: MutableList<String>, listener: OnItemClickListener?) :
    BottomListDialog(data, listener) {

    override fun bindView(v: View) {
        val recyclerView = v.findViewById<RoundRecyclerView>(R.id.recycler_list)
        recyclerView.setRoundConfig(arrayOf(true, true, false, false))
        recyclerView.layoutManager = LinearLayoutManager(v.context)
        recyclerView.addItemDecoration(
            RecycleViewDivider(
                v.context,
                LinearLayout.HORIZONTAL,
                DensityUtil.dp2px(0.5f),
                v.context.getColor(R.color.bg_color_e1)
            )
        )
        recyclerView.adapter = BottomListAdapter(data).apply {
            setOnItemClickListener(onItemClickListener)
            // The header is inflated fresh on every bind, with no parent attached.
            setHeaderView(View.inflate(v.context, R.layout.view_logout_dialog_header, null))
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
