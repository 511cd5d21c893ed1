/*
 * Node provider that draws one selectable base permission row in the role tree and reports
 * checkbox changes to an optional listener. The new state is written back into the BasePermission
 * bean before the listener is notified. This keeps the bean as the state that is restored when the
 * row is rebound.
 */
package com.evredex.weihuyun.libbusniess.adapter.provider

import android.text.TextUtils
import android.widget.CheckBox
import android.widget.CompoundButton
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evredex.weihuyun.libbusniess.R
import com.evredex.weihuyun.libbusniess.bean.BasePermission

/**
 * ClassName       : AddRoleBasePermissionProvider
 */

class AddRoleBasePermissionProvider constructor(val listener: OnPermissionSelectedListener? = null) :
    BaseNodeProvider() {
    /**
     * View type 1 differs from the module provider's type 0, which lets the node adapter route
     * each node to the matching provider.
     */
    override val itemViewType = 1
    override val layoutId = R.layout.recycler_item_add_role_base_permission

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val item = item as BasePermission
        helper.setText(R.id.tv_permission_name, item.permissionName)
        val view = helper.getView<CheckBox>(R.id.cb)
        // The old listener is cleared before isChecked is set. Without this, binding a recycled
        // row would fire the previous item's listener, flipping that item's state and sending a
        // false callback.
        view.setOnCheckedChangeListener(null)
        view.isChecked = item.isCheck
        view.setOnCheckedChangeListener { buttonView, isChecked ->
            item.isCheck = isChecked
            if (isChecked) {
                listener?.onSelected(buttonView, item)
            } else {
                listener?.onUnselected(buttonView, item)
            }
        }
        helper.setText(R.id.tv_tip, item.tip)
        // The tip view is hidden when tip is null or empty.
        helper.setGone(R.id.tv_tip, TextUtils.isEmpty(item.tip))
    }

    /**
     * 选中监听
     */
    interface OnPermissionSelectedListener {
        fun onSelected(buttonView: CompoundButton, item: BaseNode)
        fun onUnselected(buttonView: CompoundButton, item: BaseNode)
    }
}
