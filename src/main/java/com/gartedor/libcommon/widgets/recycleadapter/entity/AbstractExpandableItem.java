package com.gartedor.libcommon.widgets.recycleadapter.entity;

import java.util.List;

/**
 * IExpandable的基本实现：保存展开状态和子条目，getLevel由子类给出
 */
public abstract class AbstractExpandableItem<T> implements IExpandable<T> {
    protected boolean mExpandable = false;
    protected List<T> mSubItems;

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    @Override
    public List<T> getSubItems() {
        return mSubItems;
    }

    public boolean hasSubItem() {
        List<T> subItems = getSubItems();
        return subItems != null && subItems.size() > 0;
    }

    public void setSubItems(List<T> list) {
        mSubItems = list;
    }
}
