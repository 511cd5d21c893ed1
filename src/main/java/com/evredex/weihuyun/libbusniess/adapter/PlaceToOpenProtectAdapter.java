/*
 * Lists places in one of two modes. Single mode shows an apply button per row that hands the place
 * to the listener. Multi-choose mode shows a check icon whose state is stored on each place, and
 * getChoosedData returns the ids of the checked places. The adapter keeps its own reference to the
 * list it was built with, and the list mutators edit that list before a full redraw.
 */
package com.evredex.weihuyun.libbusniess.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartedor.libcommon.widgets.recycleadapter.BaseQuickAdapter;
import com.gartedor.libcommon.widgets.recycleadapter.BaseViewHolder;
import com.evredex.weihuyun.libbusniess.R;
import com.evredex.weihuyun.libbusniess.bean.SafeMonitorPlaceEntity;

import java.util.ArrayList;
import java.util.List;

public class PlaceToOpenProtectAdapter extends BaseQuickAdapter<SafeMonitorPlaceEntity.Result, BaseViewHolder> {
    private List<SafeMonitorPlaceEntity.Result> dataList;
    private  OnApplyClickListener listener;
    private boolean mulityChoose;

    public PlaceToOpenProtectAdapter(List<SafeMonitorPlaceEntity.Result> data,OnApplyClickListener listener) {
        super(R.layout.strategy_machine_item, data);
        this.dataList = data;
        this.listener = listener;
        mulityChoose = false;
    }

    @Override
    protected void convert(BaseViewHolder holder, SafeMonitorPlaceEntity.Result data) {
        ImageView ckeckView = holder.getView(R.id.iv_check);
        TextView tvApply =  holder.getView(R.id.tv_apply);
        // Click handlers are set on every bind because a recycled holder must capture the place
        // now bound to it.
        if(mulityChoose){
            ckeckView.setVisibility(View.VISIBLE);
            tvApply.setVisibility(View.GONE);
            if(data.isChecked()){
                ckeckView.setImageResource(R.mipmap.ic_checked);
            }else{
                ckeckView.setImageResource(R.mipmap.ic_uncheck);
            }
            ckeckView.setOnClickListener(v->{
                // The checked flag lives on the place object, so it survives scrolling and is read
                // back by getChoosedData.
                data.setChecked(!data.isChecked());
                notifyDataSetChanged();
            });
        }else{
            ckeckView.setVisibility(View.GONE);
            tvApply.setVisibility(View.VISIBLE);
            tvApply.setOnClickListener(v-> listener.onApplyClickListener(data));
        }
        holder.setText(R.id.tv_title,data.getPlaceName());
        holder.setText(R.id.tv_center_content,data.getPlaceDetail());
        holder.getView(R.id.tv_content).setVisibility(View.GONE);
    }

    public void setMulityChoose(boolean mulityChoose){
        this.mulityChoose = mulityChoose;
        // Switching mode in either direction clears every check.
        for (SafeMonitorPlaceEntity.Result result : dataList) {
            result.setChecked(false);
        }
        this.notifyDataSetChanged();
    }

    public boolean isMulityChoose() {
        return mulityChoose;
    }

    public void addList(List<SafeMonitorPlaceEntity.Result> placeList) {
        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        }

        // Null or empty pages are ignored without a redraw.
        if (placeList == null || placeList.size() < 1) {
            return;
        }
        this.dataList.addAll(placeList);
        notifyDataSetChanged();

    }

    public void setNewList(List<SafeMonitorPlaceEntity.Result> placeList) {
        // Null or empty input keeps the current places and only redraws.
        if(placeList == null|| placeList.size() < 1 ){
            this.notifyDataSetChanged();
            return;
        }

        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        } else {
            this.dataList.clear();
        }
        this.dataList.addAll(placeList);
        notifyDataSetChanged();
    }

    public void removeItem(SafeMonitorPlaceEntity.Result result) {
        if(dataList.size() < 1){
            return;
        }
        // Removes by equality; a place not in the list leaves it unchanged, but the list is still
        // redrawn.
        dataList.remove(result);
        notifyDataSetChanged();
    }

    public ArrayList<String> getChoosedData() {
        ArrayList<String> choosed = new ArrayList<>();
        // Reads the base adapter's getData() rather than dataList, and converts each place id with
        // String.valueOf.
        for (SafeMonitorPlaceEntity.Result result : getData()) {
            if(result.isChecked()){
                choosed.add(String.valueOf(result.getPlaceId()));
            }
        }
        return choosed;
    }

    public interface OnApplyClickListener{
        void onApplyClickListener(SafeMonitorPlaceEntity.Result result);
    }

}
