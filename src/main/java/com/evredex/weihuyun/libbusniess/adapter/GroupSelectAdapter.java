/*
 * Single-select list of place groups. One selected group id is kept, an empty string meaning none,
 * and tapping the same id again clears it. The name of the selected group is picked up while rows
 * are bound.
 */
package com.evredex.weihuyun.libbusniess.adapter;

import com.gartedor.libcommon.widgets.recycleadapter.BaseQuickAdapter;
import com.gartedor.libcommon.widgets.recycleadapter.BaseViewHolder;
import com.evredex.weihuyun.libbusniess.R;
import com.evredex.weihuyun.libbusniess.bean.PlaceGroupEntity;

import java.util.List;

public class GroupSelectAdapter extends BaseQuickAdapter<PlaceGroupEntity.Data, BaseViewHolder> {
    private final List<PlaceGroupEntity.Data> dataList;
    /**
     * An empty string stands for no selection.
     */
    private String curSelectId = "";
    private String curSelectName = "";

    public GroupSelectAdapter(List<PlaceGroupEntity.Data> dataList) {
        super(R.layout.bar_select_item, dataList);
        // The list is shared with the base adapter, so resetView clears the caller's list as well.
        this.dataList = dataList;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, PlaceGroupEntity.Data item) {
        viewHolder.setText(R.id.tv_title,item.getGroupName());
        // curSelectName is set only when the selected row is bound, so it stays empty until that
        // row is drawn. After a deselect it still holds the previous name.
        if (curSelectId.equals(item.getPlaceGroupId())){
            curSelectName = item.getGroupName();
            viewHolder.getView(R.id.tv_select).setBackgroundResource(R.mipmap.ic_checked);
        }else {
            viewHolder.getView(R.id.tv_select).setBackgroundResource(R.mipmap.ic_uncheck);
        }
    }

    public void resetView(){
        dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Passing the current id deselects it; any other id replaces the selection, and all rows
     * redraw to move the check mark.
     */
    public void doItemSelect(String curSelectId){
        if (this.curSelectId.equals(curSelectId)){
//            取消选择
            this.curSelectId = "";
        }else {
//            选择
            this.curSelectId = curSelectId;
        }
        notifyDataSetChanged();
    }

    public String getCurSelectId() {
        return curSelectId;
    }

    public String getCurSelectName() {
        return curSelectName;
    }
}
