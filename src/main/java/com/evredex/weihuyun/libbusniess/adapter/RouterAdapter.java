/*
 * Lists the routers of a place, each row showing either the router content or an empty placeholder
 * depending on isEmpty. Clicks go to the listener: remote access from the content area, adding
 * from the placeholder, and editing and deleting from the two icons.
 */
package com.evredex.weihuyun.libbusniess.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gartedor.libcommon.utils.ImageUtils;
import com.gartedor.libcommon.widgets.recycleadapter.BaseQuickAdapter;
import com.gartedor.libcommon.widgets.recycleadapter.BaseViewHolder;
import com.evredex.weihuyun.libbusniess.R;
import com.evredex.weihuyun.libbusniess.bean.RouterEntity;

import java.util.List;

public class RouterAdapter extends BaseQuickAdapter<RouterEntity.Router, BaseViewHolder> {
    OnRouterItemClickListener listener;
    public RouterAdapter(List<RouterEntity.Router> routers, OnRouterItemClickListener listener) {
        super(R.layout.place_router_item, routers);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, RouterEntity.Router data) {
        // Both layouts are set on every bind, so a recycled row never keeps the other row's
        // visibility.
        if(!data.isEmpty()){
            holder.getView(R.id.ll_content_layout).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_empty_layout).setVisibility(View.GONE);
        }else{
            holder.getView(R.id.ll_content_layout).setVisibility(View.GONE);
            holder.getView(R.id.ll_empty_layout).setVisibility(View.VISIBLE);
        }

        // The icon is loaded from a fixed base address plus the router's icon address, even for
        // empty rows.
        ImageUtils.loadImageView("https://images.example/" + data.getIconAddress(), (ImageView) holder.getView(R.id.iv_router));
        ((LinearLayout) holder.getView(R.id.ll_content_layout)).setOnClickListener(v -> {
            // Handlers are re-attached on each bind so a recycled row acts on the router now bound
            // to it.
            listener.goRemote(data);
        });

        ((RelativeLayout) holder.getView(R.id.ll_empty_layout)).setOnClickListener(v -> {
            listener.addRouter();
        });

        ((ImageView) holder.getView(R.id.iv_edit_router)).setOnClickListener(v -> {
            listener.editRouter(data);
        });

        ((ImageView) holder.getView(R.id.iv_del_router)).setOnClickListener(v -> {
            listener.delRouter(data);
        });



    }

    /**
     * Callbacks for the four row actions; addRouter takes no router because it comes from the
     * placeholder.
     */
    public interface OnRouterItemClickListener{
        void goRemote(RouterEntity.Router router);
        void addRouter();

        void editRouter(RouterEntity.Router router);

        void delRouter(RouterEntity.Router router);
    }
}
