package com.evredex.weihuyun.libbusniess.adapter.provider

import android.text.TextUtils
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evredex.weihuyun.libbusniess.R
import com.evredex.weihuyun.libbusniess.bean.BasePermission

/**
 * ClassName       : SetRoleBasePermissionProvider
 * 设置角色时只读展示的权限，无勾选
 */

class SetRoleBasePermissionProvider : BaseNodeProvider() {
    override val itemViewType = 1
    override val layoutId = R.layout.recycler_item_set_role_permission

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val item = item as BasePermission
        helper.setText(R.id.tv_permission_name, item.permissionName)
        helper.setText(R.id.tv_tip, item.tip)
        // The tip view is hidden when tip is null or empty.
        helper.setGone(R.id.tv_tip, TextUtils.isEmpty(item.tip))
    }
}
