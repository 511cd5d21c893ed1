/*
 * Shows each app entry as a row with a remotely loaded icon and the app name.
 */
package com.evredex.weihuyun.libbusniess.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gartedor.libcommon.utils.ImageUtils;
import com.evredex.weihuyun.libbusniess.R;
import com.evredex.weihuyun.libbusniess.bean.AppEntity;

import java.util.List;

public class ShortcutAdapter extends BaseQuickAdapter<AppEntity.App, BaseViewHolder> {

    public ShortcutAdapter(List<AppEntity.App> data) {
        super(R.layout.recycler_item_home_app, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AppEntity.App item) {
        // The icon URL is a fixed base joined with the item's icon address. A null address is
        // appended as the text "null" by string concatenation.
        ImageUtils.loadImageView("https://static-assets.example/" + item.getIconAddress(),
            (ImageView) helper.getView(R.id.iv_app_icon));
        helper.setText(R.id.tv_app_name, item.getAppName());
    }
}
