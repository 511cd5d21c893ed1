/*
 * Shows game rows with icon, package name, type, size and a check mark. Selection lives in static
 * fields, so every instance of this adapter and every screen that reads them share one selection,
 * which outlives any single adapter.
 */
package com.evredex.weihuyun.libbusniess.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gartedor.libcommon.utils.ImageUtils;
import com.evredex.weihuyun.libbusniess.R;
import com.evredex.weihuyun.libbusniess.bean.GameEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class GameSelectAdapter extends BaseQuickAdapter<GameEntity.Game, BaseViewHolder> {
    /**
     * Static and shared by all instances; convert reads only selectIds, so edits to selectGames
     * alone do not change the check marks.
     */
    public static LinkedHashMap<String, GameEntity.Game> selectGames = new LinkedHashMap<>();
    public static List<String> selectIds = new ArrayList<>();


    public GameSelectAdapter(List<GameEntity.Game> data) {
        super(R.layout.game_item, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, GameEntity.Game item) {
        viewHolder.getView(R.id.iv_select).setVisibility(View.VISIBLE);
        // The count label is always hidden in this selection list.
        viewHolder.setGone(R.id.tv_count, true);
        viewHolder.setText(R.id.tv_up_info, item.getPackageName());
        viewHolder.setText(R.id.tv_source, item.getTypeStr());
        viewHolder.setText(R.id.tv_size, item.getSizeStr());
        viewHolder.setText(R.id.tv_dp, item.getDpStr());
        ImageUtils.loadImageView(item.getImageUrl(), (ImageView) viewHolder.getView(R.id.iv_icon));
        // The check mark depends only on whether the package id is in selectIds; after changing
        // it, callers must notify the adapter to redraw.
        if (selectIds.contains(item.getPackageId())) {
                viewHolder.setImageResource(R.id.iv_select, R.mipmap.ic_checked);
            } else {
                viewHolder.setImageResource(R.id.iv_select, R.mipmap.ic_uncheck);
            }
    }
}
