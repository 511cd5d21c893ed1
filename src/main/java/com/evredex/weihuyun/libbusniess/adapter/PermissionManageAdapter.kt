/*
 * Lists roles with their member counts; the adapter starts with no data, so the list is supplied
 * later.
 */
package com.evredex.weihuyun.libbusniess.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evredex.weihuyun.libbusniess.R
import com.evredex.weihuyun.libbusniess.bean.TeamListEntity

class PermissionManageAdapter :BaseQuickAdapter<TeamListEntity.Member,BaseViewHolder>
    (R.layout.recycler_item_permission_manage,null){
    override fun convert(holder: BaseViewHolder, item: TeamListEntity.Member) {
        holder.setText(R.id.tv_role,item.name)
        // Type 3 picks the custom-role label and every other type the system-role label, with the
        // person count appended in brackets.
        holder.setText(R.id.tv_desc,(if (item.type==3) "自定义角色" else "系统角色")+"（人数：${item.personNum}）")
    }
}
