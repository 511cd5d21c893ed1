/*
 * Lists the users holding a role with each one's real name and phone number; it starts with no
 * data until a list is supplied.
 */
package com.evredex.weihuyun.libbusniess.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evredex.weihuyun.libbusniess.R
import com.evredex.weihuyun.libbusniess.bean.RoleUser

class RoleUserListAdapter : BaseQuickAdapter<RoleUser, BaseViewHolder>(R.layout.recycler_item_role_user_list, null) {
    override fun convert(holder: BaseViewHolder, item: RoleUser) {
        holder.setText(R.id.tv_name,item.realName)
        holder.setText(R.id.tv_phone,item.phone)
    }
}
