package com.evredex.weihuyun.libbusniess.adapter.provider

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evredex.weihuyun.libbusniess.R
import com.evredex.weihuyun.libbusniess.bean.PermissionModule

/**
 * ClassName       : SetRolePermissionModuleProvider
 * 设置角色时只读展示的权限模块
 */

class SetRolePermissionModuleProvider : BaseNodeProvider() {
    override val itemViewType = 0
    override val layoutId = R.layout.recycler_item_set_role_module

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val item = item as PermissionModule
        helper.setText(R.id.tv_permission_module_name, item.permissionModuleName)
        // No separator above the first module.
        helper.setGone(R.id.view_line, helper.adapterPosition == 0)
    }
}
