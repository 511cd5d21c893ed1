/*
 * Binds team members into list rows. A normal member (type 1) shows "name（role）" over the phone
 * number in the regular text colours. A departed member (type 2) shows the name over the fixed
 * label "已离职", both in the divider-border colour. Every row shows its divider.
 */
package com.evredex.maintaincloud.systemmanage.team.teammanage;

import android.view.View;
import android.widget.TextView;

import com.gartedor.libcommon.utils.Utils;
import com.gartedor.libcommon.widgets.recycleadapter.BaseQuickAdapter;
import com.gartedor.libcommon.widgets.recycleadapter.BaseViewHolder;
import com.evredex.maintaincloud.R;
import com.evredex.weihuyun.libbusniess.bean.TeamEntity;

import java.util.List;

public class TeamAdapter extends BaseQuickAdapter<TeamEntity.Data, BaseViewHolder> {
    private List<TeamEntity.Data> _list;

    public TeamAdapter(int layoutResId, List<TeamEntity.Data> data) {
        super(layoutResId, data);
        _list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamEntity.Data item) {
        //type：员工类型 1：正常 2：已离职 3：外部团队

        if (item.getTeamType() == 1) {
            // For example, realName "Li" and roleName "Admin" give "Li（Admin）", with full-width
            // parentheses.
            helper.setText(R.id.tv_title, String.format("%s（%s）", item.getRealName(), item.getRoleName()));
            helper.setText(R.id.tv_sub, item.getPhone());

            TextView mTitle = helper.getView(R.id.tv_title);
            // Colours are set on every bind because row views are reused, so a type-1 bind resets
            // the grey that an earlier type-2 bind left on the same holder.
            mTitle.setTextColor(Utils.getContext().getResources().getColor(R.color.common_txt_color));
            TextView mSub = helper.getView(R.id.tv_sub);
            mSub.setTextColor(Utils.getContext().getResources().getColor(R.color.common_txt_color_node));
        } else if (item.getTeamType() == 2) {
            helper.setText(R.id.tv_title, item.getRealName());
            helper.setText(R.id.tv_sub, "已离职");
            TextView mTitle = helper.getView(R.id.tv_title);
            mTitle.setTextColor(Utils.getContext().getResources().getColor(R.color.common_color_divider_border));
            TextView mSub = helper.getView(R.id.tv_sub);
            mSub.setTextColor(Utils.getContext().getResources().getColor(R.color.common_color_divider_border));
        }

        // Other team types, such as 3, match neither branch above and only have their divider
        // shown here.
        View divider = helper.getView(R.id.divider);
        divider.setVisibility(View.VISIBLE);
    }
}
