package com.gartedor.libcommon.widgets.recycleadapter.entity;

/**
 * 多布局列表的条目，getItemType对应BaseMultiItemQuickAdapter.addItemType中的type
 */
public interface MultiItemEntity {
    int getItemType();
}
