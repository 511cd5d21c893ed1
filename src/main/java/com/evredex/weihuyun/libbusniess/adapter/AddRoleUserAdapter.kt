/*
 * Draws each RoleUser row with the real name, a label for the current role and a checked or
 * unchecked icon. The adapter only reads isSelected, so code that flips it must notify the adapter
 * before the icon changes.
 */
package com.evredex.weihuyun.libbusniess.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evredex.weihuyun.libbusniess.R
import com.evredex.weihuyun.libbusniess.bean.RoleUser

class AddRoleUserAdapter :
    BaseQuickAdapter<RoleUser, BaseViewHolder>(R.layout.recycler_item_add_role_user) {
    override fun convert(holder: BaseViewHolder, item: RoleUser) {
        holder.setText(R.id.tv_name, item.realName)
        holder.setText(R.id.tv_role, "当前角色：${item.roleName}")
        holder.setImageResource(
            R.id.iv, if (item.isSelected) R.mipmap.ic_checked else R.mipmap.ic_uncheck
        )
    }
}
