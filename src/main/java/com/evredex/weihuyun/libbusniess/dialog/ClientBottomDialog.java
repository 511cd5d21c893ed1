/*
 * Offers actions for one client machine in a bottom-sheet list. The constructor builds the title
 * and the option list. "View details" is always included. "Remote view" and "remote control" are
 * added only when the role has remote permission and the caller passes supportRemote. bindView
 * shows the list in a vertical RecyclerView through the adapter. onItemClick maps the tapped label
 * back to a listener call and then dismisses.
 */
package com.evredex.weihuyun.libbusniess.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartedor.libcommon.utils.DensityUtil;
import com.gartedor.libcommon.widgets.BaseBottomDialog;
import com.gartedor.libcommon.widgets.recycleadapter.BaseQuickAdapter;
import com.gartedor.libcommon.widgets.refresh.RecycleViewDivider;
import com.evredex.weihuyun.libbusniess.R;
import com.evredex.weihuyun.libbusniess.adapter.BottomDialogAdapter;
import com.evredex.weihuyun.libbusniess.utils.RolePermissionUtil;

import java.util.ArrayList;
import java.util.List;

public class ClientBottomDialog extends BaseBottomDialog implements BaseQuickAdapter.OnItemClickListener {

    /**
     * The adapter shows this list, and onItemClick switches on it, so these labels and the case
     * strings below must match exactly.
     */
    List<String> dataList = new ArrayList<>();
    BottomDialogAdapter bottomDialogAdapter;
    OnBottomItemClickListener listener;
    private final String titleTxt;

    public ClientBottomDialog(String name, OnBottomItemClickListener itemClickListener, boolean supportRemote) {
        listener = itemClickListener;
        titleTxt = "需要对客户机" + name + "做什么？";
        dataList.add("查看详情");

        // Both conditions are needed; for example, with permission but supportRemote false the
        // list has only the details row.
        if (RolePermissionUtil.INSTANCE.hasRemotePermission() && supportRemote) {
            dataList.add("远程查看");
            dataList.add("远程控制");
        }

        bottomDialogAdapter = new BottomDialogAdapter(dataList);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_client_operation;
    }

    @Override
    public void bindView(View v) {

        TextView title = v.findViewById(R.id.tv_title);
        title.setText(titleTxt);

        RecyclerView dialog = v.findViewById(R.id.recycle_dialog);
        dialog.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        dialog.setHasFixedSize(true);
        dialog.setItemAnimator(new DefaultItemAnimator());

        // The divider is 0.5dp converted to pixels and drawn in the bg_color_e1 colour.
        dialog.addItemDecoration(new RecycleViewDivider(v.getContext(), 0, DensityUtil.dp2px(0.5f), v.getContext().getColor(R.color.bg_color_e1)));
        dialog.setAdapter(bottomDialogAdapter);
        bottomDialogAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // The position indexes dataList directly, which relies on the adapter rows matching this
        // list one to one and in the same order.
        switch (dataList.get(position)) {
            case "查看详情":
                listener.goDetail();
                break;
            case "远程查看":
                // "Remote view" passes isReadOnly true; "remote control" passes false.
                listener.remoteControl(true);
                break;
            case "远程控制":
                listener.remoteControl(false);
                break;
            default:
                break;
        }

        // Every tap closes the dialog, including a label that matches no case.
        this.dismiss();
    }

    public interface OnBottomItemClickListener {
        void goDetail();

        void remoteControl(boolean isReadOnly);
    }

}
