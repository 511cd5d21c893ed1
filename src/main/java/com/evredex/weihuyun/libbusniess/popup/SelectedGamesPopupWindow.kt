/*
 * Shows the games held in GameSelectAdapter.selectGames as a full-screen list where each row can
 * be deleted. The map's values are copied into a new list when the window is built, so later
 * changes to the map do not appear in an open window. A tap on a row's tv_delete removes that row
 * from the list and passes its packageId to the listener, which has to update the shared selection
 * itself. The window closes when the last row is removed or when R.id.view is tapped.
 */
package com.evredex.weihuyun.libbusniess.popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gartedor.libcommon.utils.DensityUtil
import com.gartedor.libcommon.widgets.refresh.RecycleViewDivider
import com.evredex.weihuyun.libbusniess.R
import com.evredex.weihuyun.libbusniess.adapter.GameListAdapter
import com.evredex.weihuyun.libbusniess.adapter.GameSelectAdapter
import com.evredex.weihuyun.libbusniess.bean.GameEntity

class SelectedGamesPopupWindow(context: Context, val listener: OnDeleteGameListener) :
    PopupWindow(context) {
    interface OnDeleteGameListener {
        fun deleteGame(packageId: String)
    }

    init {
        val contentView =
            LayoutInflater.from(context).inflate(R.layout.popup_selected_games, null, false)
        // The list is set up on the inflated view before it becomes the popup's content.
        initView(contentView, context)
        setContentView(contentView)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isClippingEnabled = false
        isFocusable = true
        animationStyle = R.style.PopupAnimation
        // A fully transparent background, so only the inflated layout is drawn.
        setBackgroundDrawable(ColorDrawable(0))
        isOutsideTouchable = true
    }

    private fun initView(v: View, context: Context) {
        v.findViewById<RecyclerView>(R.id.rv).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // With no item animator, a removed row disappears at once instead of animating out.
            itemAnimator = null
            addItemDecoration(
                RecycleViewDivider(
                    context,
                    LinearLayoutManager.HORIZONTAL,
                    DensityUtil.dp2px(1f),
                    context.getColor(R.color.bg_color_e1),
                    false
                )
            )
            // The adapter works on its own copy, so removing rows never changes selectGames.
            val adapter = GameListAdapter(map2List(),false)
            adapter.setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.tv_delete) {
                    val remove = adapter.getItem(position)
                    adapter.remove(remove)
                    // The window is dismissed before the listener runs, so the listener sees an
                    // already closed window once the list is empty.
                    if (adapter.data.isEmpty()) dismiss()
                    // This throws if the removed game has a null packageId.
                    listener.deleteGame(remove.packageId!!)
                }
            }
            this.adapter = adapter
        }
        v.findViewById<View>(R.id.view).setOnClickListener {
            dismiss()
        }
    }

    private fun map2List(): MutableList<GameEntity.Game> {
        val arrayList = ArrayList<GameEntity.Game>()
        // Values are added in the map's iteration order, and keys are dropped.
        GameSelectAdapter.selectGames.forEach { (_, value) ->
            arrayList.add(value)
        }
        return arrayList
    }

}
