/*
 * Lists roles by name, with a selected or unselected indicator taken from isSelected. The list
 * starts empty, so rows must be given after construction, and isSelected changes show only after a
 * refresh.
 */
package com.evredex.weihuyun.libbusniess.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evredex.weihuyun.libbusniess.R
import com.evredex.weihuyun.libbusniess.bean.RoleListEntity

class ChangeRoleAdapter : BaseQuickAdapter<RoleListEntity.Role, BaseViewHolder>(
    R.layout.recycler_item_change_role
) {
    override fun convert(holder: BaseViewHolder, item: RoleListEntity.Role) {
        holder.setImageResource(
            R.id.iv_select,
            if (item.isSelected) R.drawable.change_role_iv_selected else R.drawable.change_role_iv_unselected
        )
        holder.setText(R.id.tv_role, item.name)
    }
}
