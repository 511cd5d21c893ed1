/*
 * Binds pending join applications as name over phone. The divider shows on every row except one
 * whose user id equals that of the last entry in the list passed to the constructor.
 */
package com.evredex.maintaincloud.systemmanage.team.teammanage;

import android.view.View;

import com.gartedor.libcommon.widgets.recycleadapter.BaseQuickAdapter;
import com.gartedor.libcommon.widgets.recycleadapter.BaseViewHolder;
import com.evredex.maintaincloud.R;
import com.evredex.weihuyun.libbusniess.bean.TeamEntity;

import java.util.List;

public class TeamApplyAdapter extends BaseQuickAdapter<TeamEntity.Data, BaseViewHolder> {
    private List<TeamEntity.Data> _list;

    public TeamApplyAdapter(int layoutResId, List<TeamEntity.Data> data) {
        super(layoutResId, data);
        _list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamEntity.Data item) {
        helper.setText(R.id.tv_title, item.getRealName());
        helper.setText(R.id.tv_sub, item.getPhone());
        View divider = helper.getView(R.id.divider);

        // With applicants A, B and C, rows A and B keep the divider and C hides it. A null or
        // empty list hides it as well.
        if (_list != null && _list.size() > 0 && !_list.get(_list.size() - 1).getUserId().equals(item.getUserId())) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
    }
}
