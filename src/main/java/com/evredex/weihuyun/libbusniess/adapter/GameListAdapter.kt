/*
 * Lists games with an icon, package name, source, size, added count and dp text. The isAll flag is
 * fixed at construction and decides whether the count column shows. Taps on tv_delete and
 * csl_layout go to the host through the child click listener.
 */
package com.evredex.weihuyun.libbusniess.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gartedor.libcommon.utils.ImageUtils
import com.evredex.weihuyun.libbusniess.R
import com.evredex.weihuyun.libbusniess.bean.GameEntity

class GameListAdapter constructor(data: MutableList<GameEntity.Game>,private val isAll: Boolean) :
    BaseQuickAdapter<GameEntity.Game, BaseViewHolder>(R.layout.recycler_item_game_list, data) {
    init{
        addChildClickViewIds(R.id.tv_delete)
        addChildClickViewIds(R.id.csl_layout)
    }

    override fun convert(holder: BaseViewHolder, item: GameEntity.Game) {
        holder.setText(R.id.tv_up_info,item.packageName)
        // setGone(id, false) shows the view, so the count is visible only when isAll is true.
        // Setting it on both branches keeps recycled rows right.
        if (isAll) {
            holder.setGone(R.id.tv_count, false)
        } else {
            holder.setGone(R.id.tv_count, true)
        }
        holder.setText(R.id.tv_source, item.typeStr)
        holder.setText(R.id.tv_size, item.sizeStr)
        holder.setText(R.id.tv_count,item.addedNumStr)
        holder.setText(R.id.tv_dp,item.dpStr)
        // Loads the icon again on every bind through ImageUtils with the game's imageUrl.
        ImageUtils.loadImageView(item.imageUrl, holder.getView<ImageView>(R.id.iv_icon))
    }
}
