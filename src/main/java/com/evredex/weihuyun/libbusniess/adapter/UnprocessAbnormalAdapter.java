/*
 * Renders abnormal-event rows in one of two modes, fixed once by the constructor flag. In
 * unprocessed mode the process button hands the item to the caller's listener. In the other mode
 * the button expands or collapses a details section. The open state of that section is stored on
 * the item itself, so it survives row recycling and rebinding. The caller supplies the layout,
 * which must contain the view ids the chosen mode uses.
 */
package com.evredex.weihuyun.libbusniess.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evredex.weihuyun.libbusniess.R;
import com.evredex.weihuyun.libbusniess.bean.AbnormalEntity;

import java.util.List;

public class UnprocessAbnormalAdapter extends BaseQuickAdapter<AbnormalEntity.AbnormalBean, BaseViewHolder> {

    private OnProcessClickListener listener;
    private boolean unprocess;

    public UnprocessAbnormalAdapter(List<AbnormalEntity.AbnormalBean> data, OnProcessClickListener listener, boolean unprocess, int layoutRes) {
        super(layoutRes, data);
        this.listener = listener;
        this.unprocess = unprocess;
    }

    @Override
    protected void convert(BaseViewHolder helper, AbnormalEntity.AbnormalBean item) {
        // These four texts are the common base. Each branch below overwrites tv_content, and the
        // unprocessed branch also moves the time out of tv_time into tv_time_last.
        helper.setText(R.id.tv_title, item.getPlaceName());
        helper.setText(R.id.tv_time, item.getAddTime());
        helper.setText(R.id.tv_type, item.getHardwareTypeStr());
        helper.setText(R.id.tv_content, item.getRemark());
        TextView tvProcess = helper.getView(R.id.tv_process);
        if (unprocess) {
            helper.getView(R.id.placeDetail).setVisibility(View.GONE);
            tvProcess.setOnClickListener(v -> listener.onProcessClickListener(item));
            helper.setText(R.id.tv_content, item.getContent());
            helper.setText(R.id.tv_time, "");
            helper.setText(R.id.tv_time_last, item.getAddTime());
        } else {
            helper.setText(R.id.tv_content, item.getContent());
            helper.setText(R.id.tv_process_result, item.getProcessResult());
            helper.setGone(R.id.ll_expand, !item.isExpand());
            helper.setText(R.id.tv_start_time, item.getStartTime());
            helper.setText(R.id.tv_class, item.getClassStr());
            helper.setText(R.id.tv_detail, item.getContentStr());
            helper.setText(R.id.tv_end_time, item.getEndTime());
            helper.setText(R.id.tv_process_result_2, item.getProcessResult());
            tvProcess.setOnClickListener(v -> {
                // The flag is flipped first and the row is rebound afterwards, so setGone on
                // ll_expand reads the new state. A tap on an expanded row collapses it.
                item.setExpand(!item.isExpand());
                notifyItemChanged(getItemPosition(item));
            });
        }

    }


    public interface OnProcessClickListener {
        void onProcessClickListener(AbnormalEntity.AbnormalBean item);
    }
}
