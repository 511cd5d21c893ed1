/*
 * Lists machines or places that a monitoring policy can be applied to. Each row shows either an
 * apply button or, in multi-choose mode, a check box. The check state is stored on each bean
 * itself, and getChoosedData turns the checked beans into request parameters. isServer, fixed at
 * construction, chooses whether rows show hardware and server type or place and client count.
 */
package com.evredex.weihuyun.libbusniess.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gartedor.libcommon.widgets.recycleadapter.BaseQuickAdapter;
import com.gartedor.libcommon.widgets.recycleadapter.BaseViewHolder;
import com.evredex.weihuyun.libbusniess.R;
import com.evredex.weihuyun.libbusniess.bean.StrategyClientEntity;
import com.evredex.weihuyun.libbusniess.bean.StrategyParam;

import java.util.ArrayList;
import java.util.List;

public class MachineToApplyStrategyAdapter extends BaseQuickAdapter<StrategyClientEntity.StrategyClientBean, BaseViewHolder> {
    private List<StrategyClientEntity.StrategyClientBean> dataList;
    private OnApplyClickListener listener;
    /**
     * Multi-choose starts off; it changes only through setMulityChoose, which also clears every
     * check.
     */
    private boolean mulityChoose;
    private boolean isServer;

    public MachineToApplyStrategyAdapter(List<StrategyClientEntity.StrategyClientBean> data, OnApplyClickListener listener, boolean isServer) {
        super(R.layout.strategy_machine_item, data);
        this.dataList = data;
        this.listener = listener;
        mulityChoose = false;
        this.isServer = isServer;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, StrategyClientEntity.StrategyClientBean item) {
        ImageView view = viewHolder.getView(R.id.iv_check);
        TextView tv =  viewHolder.getView(R.id.tv_apply);
        // In multi-choose mode the apply button is hidden and the check box flips the bean's own
        // checked flag, then redraws every row to update its icon.
        if (mulityChoose) {
            view.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
            if (item.isChecked()) {
                view.setImageResource(R.mipmap.ic_checked);
            } else {
                view.setImageResource(R.mipmap.ic_uncheck);
            }
            view.setOnClickListener(v -> {
                item.setChecked(!item.isChecked());
                notifyDataSetChanged();
            });
        } else {
            view.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            // In single mode a tap goes straight to the listener with that row's bean.
            tv.setOnClickListener(v -> {
                listener.onApplyClickListener(item);
            });
        }

        if (isServer) {
            viewHolder.setText(R.id.tv_title, item.getHardwareName());
            viewHolder.setText(R.id.tv_center_content, item.getServerTypeName() + " " + item.getPlaceName());

        } else {
            viewHolder.setText(R.id.tv_title, item.getPlaceName());
            viewHolder.setText(R.id.tv_center_content, item.getClientNum() + "台客户机");
        }
        // An empty or null policy string shows the "none applied" text in green; otherwise the
        // applied policy names show in red.
        if (TextUtils.isEmpty(item.getHavePolicy())) {
            viewHolder.setText(R.id.tv_content, "未应用任何监控策略");
            viewHolder.setTextColor(R.id.tv_content, ContextCompat.getColor(view.getContext(), R.color.green));
        } else {
            viewHolder.setText(R.id.tv_content, "已应用策略:" + item.getHavePolicy());
            viewHolder.setTextColor(R.id.tv_content, ContextCompat.getColor(view.getContext(), R.color.common_txt_color_red));

        }


    }

    public boolean isMulityChoose() {
        return mulityChoose;
    }

    /**
     * Switching mode either way clears the checked flag of every item, so no old selection carries
     * over between modes.
     */
    public void setMulityChoose(boolean mulityChoose) {
        this.mulityChoose = mulityChoose;
        for (StrategyClientEntity.StrategyClientBean clientBean : dataList) {
            clientBean.setChecked(false);
        }
        notifyDataSetChanged();
    }

    /**
     * A null or empty list is ignored and no redraw happens; otherwise the items are appended to
     * the list shared with the base adapter.
     */
    public void addList(List<StrategyClientEntity.StrategyClientBean> list) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (null == list || list.size() < 1) {
        } else {
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * A null or empty list keeps the current rows and only redraws; it does not clear them.
     */
    public void setNewList(List<StrategyClientEntity.StrategyClientBean> list) {
        if (null == list || list.size() < 1) {
            notifyDataSetChanged();
            return;
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        } else {
            dataList.clear();
        }
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public void removeItem(StrategyClientEntity.StrategyClientBean bean) {
        if (dataList.size() < 1) return;
        dataList.remove(bean);
        notifyDataSetChanged();
    }

    /**
     * Builds one parameter with guid, hardware id and place id for each checked bean, in list
     * order; it is empty when nothing is checked.
     */
    public List<StrategyParam.InnerBean> getChoosedData() {
        List<StrategyParam.InnerBean> choosedList = new ArrayList<>();

        for (StrategyClientEntity.StrategyClientBean clientBean : getData()) {
            if (clientBean.isChecked()) {
                StrategyParam.InnerBean innerBean = new StrategyParam.InnerBean();
                innerBean.setGuid(clientBean.getGuid());
                innerBean.setHardwareId(clientBean.getHardwareId());
                innerBean.setPlaceId(clientBean.getPlaceId());
                choosedList.add(innerBean);
            }
        }
        return choosedList;
    }

    public interface OnApplyClickListener {
        void onApplyClickListener(StrategyClientEntity.StrategyClientBean bean);
    }

}
