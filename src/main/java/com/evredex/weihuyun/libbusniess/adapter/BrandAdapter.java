/*
 * Lists router companies, one row per entry, each showing only the company name.
 */
package com.evredex.weihuyun.libbusniess.adapter;

import com.gartedor.libcommon.widgets.recycleadapter.BaseQuickAdapter;
import com.gartedor.libcommon.widgets.recycleadapter.BaseViewHolder;
import com.evredex.weihuyun.libbusniess.R;
import com.evredex.weihuyun.libbusniess.bean.RouterCompanyEntity;

import java.util.List;

public class BrandAdapter extends BaseQuickAdapter<RouterCompanyEntity.Data, BaseViewHolder> {



    public BrandAdapter(List<RouterCompanyEntity.Data> list) {
        super(R.layout.popup_router_brand_item, list);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, RouterCompanyEntity.Data item) {
        // Only the company name is bound; other fields of the entry are not shown.
        viewHolder.setText(R.id.brand_name, item.getCompany());
    }

}
