/*
 * Shows a list of place entries as swipe-menu rows, each with the place name and a divider under
 * every row except the last. The swipe base adapter asks onCreateContentView for the row layout,
 * then wraps it and hands it to onCompatCreateViewHolder, which builds the holder. setNewData and
 * removeItem change the list given to the constructor in place, so the caller and the adapter
 * share one list.
 */
package com.evredex.weihuyun.libbusniess.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evredex.weihuyun.libbusniess.R;
import com.evredex.weihuyun.libbusniess.bean.MemberBarEntity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class BarAllotAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {
    private List<MemberBarEntity.Data> dataList;
    /**
     * The list is stored by reference, not copied, so later edits made through this adapter also
     * show up in the caller's list.
     */
    public BarAllotAdapter(Context context, List<MemberBarEntity.Data> dataList) {
        this.dataList = dataList;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.bar_allot_item, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new BarAllotViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BarAllotViewHolder) {
            BarAllotViewHolder barAllotViewHolder = (BarAllotViewHolder) holder;
            barAllotViewHolder.setData(dataList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public MemberBarEntity.Data getItem(int position) {
        return dataList.get(position);
    }

    public void setNewData(List<MemberBarEntity.Data> data) {
        // When the same list is passed back, clear() would empty it before addAll copies from it
        // and every row would vanish, so the copy is skipped and only a refresh is done; null
        // clears all rows.
        if (data != dataList) {
            dataList.clear();
            dataList.addAll(data == null ? new ArrayList<>() : data);
        }
        notifyDataSetChanged();
    }

    public void removeItem(MemberBarEntity.Data data) {
        // An empty list returns early, without a refresh.
        if (dataList.size() < 1) return;
        dataList.remove(data);
        notifyDataSetChanged();
    }

    public List<MemberBarEntity.Data> getData() {
        return dataList;
    }

    public class BarAllotViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private View divider;

        public BarAllotViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            divider =itemView.findViewById(R.id.divider);
        }

        public void setData(MemberBarEntity.Data data, int position) {
            tv_title.setText(data.getPlaceName());
            // The divider hides only when this row's place id equals the last entry's, so with ids
            // A, B, C rows A and B get a divider and C does not; any row that shares the last id
            // also loses its divider.
            if (null != dataList && dataList.size() > 0 && !TextUtils.equals(dataList.get(dataList.size() - 1).getPlaceId(), data.getPlaceId())) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
        }
    }
}
