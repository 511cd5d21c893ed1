/*
 * Builds a bottom sheet whose layout and row labels are chosen by an integer dialogType, and
 * forwards taps to a three-method listener. getLayoutRes picks the layout. bindView relabels the
 * rows for the types it knows; other types keep the layout's own text. onClick maps the row id to
 * onYesClick, onNoClick or onZeroClick. Every tap then dismisses the dialog, cancel included.
 */
package com.evredex.weihuyun.libbusniess.dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.gartedor.libcommon.utils.Utils;
import com.gartedor.libcommon.widgets.BaseBottomDialog;
import com.evredex.weihuyun.libbusniess.R;

public class CommonBottomDialog extends BaseBottomDialog implements View.OnClickListener {
    private final int dialogType;
    OnBottomItemClickListener listener;

    public CommonBottomDialog(int dialogType, OnBottomItemClickListener listener) {
        this.dialogType = dialogType;
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        // Types 100, 102 and 200, and any unlisted type, use dialog_apply; 300 and 302 each have
        // their own layout.
        switch (dialogType) {
            case 100:
            case 102:
            case 200:
                return R.layout.dialog_apply;
            case 300:
                return R.layout.dialog_server_operation;
            case 302:
                return R.layout.dialog_client_operation;
            default:
                return R.layout.dialog_apply;
        }
    }

    @Override
    public void bindView(View v) {
        // Each layout that getLayoutRes can return must contain all five of these ids, because
        // each lookup result is used without a check.
        TextView tvItem0 = v.findViewById(R.id.tv_item0);
        TextView tvItem1 = v.findViewById(R.id.tv_item1);
        TextView tvItem2 = v.findViewById(R.id.tv_item2);
        TextView tvCancel = v.findViewById(R.id.tv_cancel);
        View line = v.findViewById(R.id.line0);

        tvItem0.setOnClickListener(this);
        tvItem1.setOnClickListener(this);
        tvItem2.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        switch (dialogType) {
            case 100:
                tvItem1.setText("同意加入");
                tvItem2.setText("拒绝加入");
                break;
            case 102:
                // Type 102 is the only case that reveals the item0 row and its divider; the other
                // types leave both as the layout sets them.
                tvItem0.setText("设置角色");
                tvItem0.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                tvItem1.setText("查看分配的场所");
                tvItem2.setText("移出团队");
                break;
            case 200:
                // Type 200 recolours both rows and gives item1 the bar_bottom_dialog_shape
                // background, loaded through the application context.
                tvItem1.setText("请选择");
                tvItem2.setText("分组管理");
                tvItem1.setTextColor(Color.parseColor("#989898"));
                tvItem2.setTextColor(Color.parseColor("#383838"));
                tvItem1.setBackground(Utils.getContext().getDrawable(R.drawable.bar_bottom_dialog_shape));
                break;
            // Types 300, 302 and any others keep whatever text the layout defines.
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_item1) {
            listener.onYesClick();
        } else if (id == R.id.tv_item2) {
            listener.onNoClick();
        } else if (id == R.id.tv_item0) {
            listener.onZeroClick();
        }

        // This runs for every id, so cancel only closes, while the three item rows notify the
        // listener first.
        this.dismiss();
    }

    public interface OnBottomItemClickListener {
        void onYesClick();

        void onNoClick();

        void onZeroClick();
    }
}
