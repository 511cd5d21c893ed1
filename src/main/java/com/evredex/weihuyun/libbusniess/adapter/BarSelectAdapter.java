/*
 * Multi-select list of places where the selection is kept as place-id strings in curSelectIds
 * rather than as row positions, so it survives reordering of the data. Each toggle, select-all or
 * clear redraws the affected rows and then reports the new selection size to the optional
 * listener. Callers read the result as string ids, integer ids or the matching data items.
 */
package com.evredex.weihuyun.libbusniess.adapter;

import com.gartedor.libcommon.widgets.recycleadapter.BaseQuickAdapter;
import com.gartedor.libcommon.widgets.recycleadapter.BaseViewHolder;
import com.evredex.weihuyun.libbusniess.R;
import com.evredex.weihuyun.libbusniess.bean.MemberBarEntity;

import java.util.ArrayList;
import java.util.List;

public class BarSelectAdapter extends BaseQuickAdapter<MemberBarEntity.Data, BaseViewHolder> {
    private final List<String> curSelectIds = new ArrayList<>();
    private final ItemSelectListener listener;

    /**
     * The listener may be null; refreshView checks for that before calling it.
     */
    public BarSelectAdapter(List<MemberBarEntity.Data> data, ItemSelectListener listener,int termType) {
        super(R.layout.bar_select_item, data);
        this.listener = listener;
    }

    public List<String> getSelectIds() {
        return curSelectIds;
    }

    /**
     * Each stored id must be a decimal integer string, otherwise Integer.valueOf throws
     * NumberFormatException.
     */
    public List<Integer> getSelectIntIds() {
        final List<Integer> ids = new ArrayList<>();
        for (String id : curSelectIds) {
            ids.add(Integer.valueOf(id));
        }
        return ids;
    }

    /**
     * Items come back in adapter order, not selection order, and selected ids with no matching
     * item in the current data are left out.
     */
    public ArrayList<MemberBarEntity.Data> getChoosedData() {
        final ArrayList<MemberBarEntity.Data> dataList = new ArrayList<>();
        if (curSelectIds.isEmpty()) return dataList;
        for (MemberBarEntity.Data data : mData) {
            if (curSelectIds.contains(data.getPlaceId())) {
                dataList.add(data);
            }
        }
        return dataList;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, MemberBarEntity.Data item) {
        displayItem(viewHolder, item);
    }

    private void displayItem(BaseViewHolder holder, MemberBarEntity.Data data) {
        holder.setText(R.id.tv_title, data.getPlaceName());
        if (curSelectIds.contains(data.getPlaceId())) {
            holder.getView(R.id.tv_select).setBackgroundResource(R.mipmap.ic_checked);
        } else {
            holder.getView(R.id.tv_select).setBackgroundResource(R.mipmap.ic_uncheck);
        }
    }

    /**
     * Toggles one id; pos is used only to redraw that row, so it must be the row that holds this
     * id.
     */
    public void doItemSelect(String id, int pos) {
        if (curSelectIds.contains(id)) {
            removeSelect(id, pos);
        } else {
            addToSelect(id, pos);
        }
    }

    private void removeSelect(String id, int pos) {
        curSelectIds.remove(id);
        notifyItemChanged(pos);
        refreshView();
    }

    private void addToSelect(String id, int pos) {
        curSelectIds.add(id);
        notifyItemChanged(pos);
        refreshView();
    }


    /**
     * Reports the size of curSelectIds, the count the listener shows to the user.
     */
    private void refreshView() {
        if (listener == null) return;
        listener.onItemRefresh(curSelectIds.size());
    }

    /**
     * Replaces the selection with every place id in the data; a place id that appears twice is
     * added twice and counted twice.
     */
    public void selectAll() {
        curSelectIds.clear();
        for (MemberBarEntity.Data data : mData) {
            curSelectIds.add(data.getPlaceId());
        }
        notifyDataSetChanged();
        refreshView();
    }

    public void unSelectAll() {
        curSelectIds.clear();
        notifyDataSetChanged();
        refreshView();
    }

    public interface ItemSelectListener {
        void onItemRefresh(int total);
    }
}
