/*
 * Node provider for permission module header rows, view type 0, that shows the module name.
 */
package com.evredex.weihuyun.libbusniess.adapter.provider

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evredex.weihuyun.libbusniess.R
import com.evredex.weihuyun.libbusniess.bean.PermissionModule

/**
 * ClassName       : AddRolePermissionModuleProvider
 */

class AddRolePermissionModuleProvider : BaseNodeProvider() {
    override var itemViewType = 0
    override val layoutId = R.layout.recycler_item_add_role_permission_module

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val item = item as PermissionModule
        helper.setText(R.id.tv_permission_module_name, item.permissionModuleName)
        // The divider line is hidden only for the row at adapter position 0, so only the first row
        // lacks it.
        helper.setGone(R.id.view_line, helper.adapterPosition == 0)
    }
}
