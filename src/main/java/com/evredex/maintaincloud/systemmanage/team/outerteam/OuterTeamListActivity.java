/*
 * Shows the current user's external maintenance teams in a list, with add, search, delete and
 * assign actions. onResume reloads the list from the server with an empty keyword, so coming back
 * from another screen shows fresh data. The result either fills the adapter or switches the screen
 * to an empty-state message. Tapping a row's delete button asks for confirmation, then asks the
 * server to drop the relation and removes that row locally on success. Tapping the row itself
 * opens AssignBarActivity for that team, and title-bar and search clicks go through onClick(View).
 */
package com.evredex.maintaincloud.systemmanage.team.outerteam;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.remote.R;
import com.evredex.maintaincloud.systemmanage.team.AddOuterTeamActivity;
import com.evredex.maintaincloud.systemmanage.team.assignbar.AssignBarActivity;
import com.evredex.weihuyun.libbusniess.adapter.OuterTeamAdapter;
import com.evredex.weihuyun.libbusniess.bean.TeamEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.dialog.TwoBtnCenterDialog;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

import java.util.ArrayList;

public class OuterTeamListActivity extends BaseActivity {
    @BindView(com.evredex.maintaincloud.R.id.tv_title)
    TextView title;
    @BindView(com.evredex.weihuyun.R.id.tv_right)
    TextView right;
    @BindView(R.id.empty_tips)
    TextView emptyTips;
    @BindView(com.evredex.maintaincloud.R.id.recycle_list)
    RecyclerView recyclerView;

    /**
     * Holds the rows; it is created empty in initRecycle() and its whole list is replaced by
     * setList() on each successful query.
     */
    OuterTeamAdapter adapter;

    private boolean isSeraching = false;
    public static void launch(Context context) {
        context.startActivity(new Intent(context, OuterTeamListActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only on first creation, so each return to this screen
        // starts a new request and shows the loading dialog.
        queryOuterTeam("");
    }

    @Override
    protected void initView() {
        super.initView();
        title.setText("外部维护团队");
        right.setText("添加");
        right.setVisibility(View.VISIBLE);
        initRecycle();
    }

    private void initRecycle() {
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new OuterTeamAdapter(new ArrayList<>());
        // The lambda's first parameter shadows the adapter field, which is why the body uses
        // this.adapter explicitly.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == com.evredex.maintaincloud.R.id.tv_delete) {
                ((EasySwipeMenuLayout) view.getParent()).resetStatus();
                showDelDialog(this.adapter.getItem(position));
            }
            if (view.getId() == com.evredex.maintaincloud.R.id.rl_layout) {
                AssignBarActivity.launch(this, this.adapter.getItem(position), true);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    private void queryOuterTeam(String keyword) {
        showLoadDialog(this);
        ApiServices services = Api.getApiServices(ApiServices.class);
        // Sends the user id, the token, the literal "app" and the keyword. Only onSuccess is
        // handled here, and it closes the loading dialog before it checks the result.
        Api.getData(services.getTeamOutUser(CurrentUser.getInstance().getUserId(),
                CurrentUser.getInstance().getToken(),"app", keyword), TeamEntity.class, new OnResultListener<TeamEntity>() {
            @Override
            public void onSuccess(TeamEntity entity) {
                super.onSuccess(entity);
                hideLoadDialog();
                if (entity.isSuccess()) {
                    // A null or empty data list counts as having no teams; the adapter keeps its
                    // previous rows, and only the visibility changes.
                    if (entity.getData() == null || entity.getData().size() < 1) {
                        showEmptyTips(true, "还没有外部维护人员，请先添加");
                        return;
                    }

                    showEmptyTips(false, "");
                    adapter.setList(entity.getData());
                } else {
                    showEmptyTips(true, "获取数据失败");
                }
            }
        });
    }

    /**
     * Shows either the list or the tip, never both: show=false shows the list and clears the tip
     * text, and show=true hides the list and shows text.
     */
    private void showEmptyTips(boolean show, String text) {
        if (!show) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyTips.setVisibility(View.GONE);
            emptyTips.setText("");
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyTips.setVisibility(View.VISIBLE);
            emptyTips.setText(text);
        }
    }
    @Override
    protected int getLayoutId() {
        return com.evredex.maintaincloud.R.layout.activity_outer_team_list;
    }

    @OnClick({com.evredex.maintaincloud.R.id.iv_back, com.evredex.weihuyun.R.id.tv_right, R.id.fl_search})
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.evredex.maintaincloud.R.id.iv_back) {
            finish();
        } else if (id == com.evredex.weihuyun.R.id.tv_right) {
            AddOuterTeamActivity.launch(this);
        } else if (id == R.id.fl_search) {
            OuterTeamSearchActivity.Companion.launch(this);
        }
    }

    private void showDelDialog(TeamEntity.Data currentItem) {
        // Only the right button acts: it starts deletion for the item captured when the dialog was
        // built. The left button does nothing here.
        new TwoBtnCenterDialog(new TwoBtnCenterDialog.TwoBtnClickListener() {
            @Override
            public void onRightBtnClick() {
                delPlaceOutRelation(currentItem);
            }

            @Override
            public void onLeftBtnClick() {

            }
        }, "删除外部维护团队", "解除" + currentItem.getRealName() + "团队的所有托管？",
                "取消", "确定").show(getSupportFragmentManager());
    }

    private void delPlaceOutRelation(TeamEntity.Data currentItem) {
        showLoadDialog(this);
        ApiServices services = Api.getApiServices(ApiServices.class);
        // The team is identified by its user id. On success, remove() is given the item captured
        // when the dialog was built, not a position.
        Api.getData(services.delPlaceOutRelation(CurrentUser.getInstance().getUserId(),
                CurrentUser.getInstance().getToken(), "app", currentItem.getUserId()), TeamEntity.class,
                new OnResultListener<TeamEntity>() {
            @Override
            public void onSuccess(TeamEntity entity) {
                super.onSuccess(entity);
                hideLoadDialog();
                if (entity.isSuccess()) {
                    adapter.remove(currentItem);
                }
            }
        });
    }
}
