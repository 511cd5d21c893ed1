/*
 * Shows place groups with their place entries as a node tree; the listener passed in goes to the
 * place-entry provider, and getItemType gives PlaceGroupItem nodes type 0 and every other node
 * type 1.
 */
package com.evredex.weihuyun.libbusniess.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.evredex.weihuyun.libbusniess.adapter.provider.PlaceDetailItemProvider
import com.evredex.weihuyun.libbusniess.adapter.provider.PlaceGroupItemProvider
import com.evredex.weihuyun.libbusniess.bean.PlaceGroupItem

class PlaceGroupAdapter(private val listener: PlaceDetailItemProvider.OnItemClickListener) :BaseNodeAdapter(){
    init {
        addNodeProvider(PlaceGroupItemProvider())
        addNodeProvider(PlaceDetailItemProvider(listener))
    }

    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return if (data[position] is PlaceGroupItem) 0 else 1
    }


}
