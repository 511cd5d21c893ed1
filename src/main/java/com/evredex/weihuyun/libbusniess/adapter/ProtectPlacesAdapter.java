/*
 * Lists protected places in swipe-menu rows whose close button reports the place and its position
 * to the listener.
 */
package com.evredex.weihuyun.libbusniess.adapter;

import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.gartedor.libcommon.widgets.recycleadapter.BaseQuickAdapter;
import com.gartedor.libcommon.widgets.recycleadapter.BaseViewHolder;
import com.evredex.weihuyun.libbusniess.R;
import com.evredex.weihuyun.libbusniess.bean.SafeMonitorPlaceEntity;

import java.util.List;

public class ProtectPlacesAdapter extends BaseQuickAdapter<SafeMonitorPlaceEntity.Result, BaseViewHolder> {
    private final OnClosePlaceListener listener;

    public ProtectPlacesAdapter(List<SafeMonitorPlaceEntity.Result> dataList, OnClosePlaceListener listener) {
        super(R.layout.main_protect_place_item, dataList);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, SafeMonitorPlaceEntity.Result data) {
       holder.setText(R.id.tv_place,data.getPlaceDetail());
       holder.getView(R.id.tv_close).setOnClickListener(v->{
           // 关闭侧滑菜单
           ((EasySwipeMenuLayout)holder.getView(R.id.swipe_menu)).resetStatus();
           // The index is looked up at click time, so it reflects the current list and is -1 if
           // the place is no longer in it.
           listener.onClose(data,getData().indexOf(data));
       });
    }

    public interface OnClosePlaceListener{
        void onClose(SafeMonitorPlaceEntity.Result result,int index);
    }
}
