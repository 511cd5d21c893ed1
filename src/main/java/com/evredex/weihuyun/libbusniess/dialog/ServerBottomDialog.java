/*
 * Shows a bottom sheet of server actions: the constructor builds a list of action labels from the
 * remote-permission check and the running flag, then hands that list to a BottomDialogAdapter.
 * bindView sets the title and attaches the adapter, and registers this dialog as the item click
 * handler. onItemClick reads the label at the clicked position, calls the matching callback on
 * OnBottomItemClickListener, and then dismisses the dialog. The constructor must fill the list
 * before bindView runs.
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

/**
 * 底部列表
 */
public class ServerBottomDialog extends BaseBottomDialog implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Action labels in display order; the adapter gets this same list, so a click position is also
     * an index into it.
     */
    List<String> dataList = new ArrayList<>();
    OnBottomItemClickListener listener;
    BottomDialogAdapter bottomDialogAdapter;
    private final String titleTxt;
    private final String hardwareId;

    public ServerBottomDialog(String serverName, String hardwareId, OnBottomItemClickListener listener, boolean running) {
        this.listener = listener;
        this.hardwareId = hardwareId;
        this.titleTxt = "需要对服务器" + serverName + "做什么？";

        // Example: with remote permission and running, the list is [remote control, view details,
        // invite assistance, restart, shut down]; without permission and not running, it is just
        // [view details].
        if (RolePermissionUtil.INSTANCE.hasRemotePermission()) {//有远程权限才显示远程控制和邀请协助
            if (running) {//未开机不能远程控制
                dataList.add("远程控制");
            }
            dataList.add("查看详情");
            if (running) {
                dataList.add("邀请协助");
                dataList.add("重启");
                dataList.add("关机");
            }
        } else {
            dataList.add("查看详情");
            if (running) {
                dataList.add("重启");
                dataList.add("关机");
            }
        }

        // Built in the constructor so it exists before bindView attaches it; the list does not
        // change after this point.
        bottomDialogAdapter = new BottomDialogAdapter(dataList);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_server_operation;
    }


    @Override
    public void bindView(View v) {
        TextView tv_title = v.findViewById(R.id.tv_title);
        tv_title.setText(titleTxt);

        RecyclerView recyclerLabel = v.findViewById(R.id.recycle_dialog);
        recyclerLabel.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerLabel.setHasFixedSize(true);
        recyclerLabel.setItemAnimator(new DefaultItemAnimator());
        recyclerLabel.addItemDecoration(new RecycleViewDivider(
                v.getContext(), LinearLayoutManager.HORIZONTAL, DensityUtil.dp2px(0.5f),
                v.getContext().getColor(R.color.bg_color_e1)));
        recyclerLabel.setAdapter(bottomDialogAdapter);

        // Routes adapter clicks to onItemClick below.
        bottomDialogAdapter.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Picks the callback by exact string match, so these labels must stay identical to the
        // ones added in the constructor; a label matching no case calls nothing.
        String key = dataList.get(position);
        switch (key) {
            case "远程控制":
                listener.remoteControl();
                break;
            case "查看详情":
                listener.goDetail();
                break;
            case "邀请协助":
                // Only the invite action passes hardwareId on to the listener.
                listener.askHelp(hardwareId);
                break;
            case "重启":
                listener.restart();
                break;
            case "关机":
                listener.shutDown();
                break;
            case "云任务":
                listener.goTask();
                break;
        }
        // Runs after every click, matched or not, so each selection closes the sheet.
        dismiss();
    }

    public interface OnBottomItemClickListener {
        void remoteControl();

        void goDetail();

        void askHelp(String hardwareId);

        void restart();

        void shutDown();

        void goTask();
    }
}
