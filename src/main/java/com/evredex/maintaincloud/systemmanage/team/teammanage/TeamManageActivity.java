/*
 * Runs the staff-management screen. On start it asks the presenter for the whole team, splits the
 * reply into pending applications and current members, and fills two non-scrolling lists, each
 * with its own empty-state text. Tapping a row stores it in currentItem with its position, then
 * opens a bottom sheet or confirm dialog whose buttons call editUserStatus with a status code.
 * editSuc uses that same code either to drop the row in place or to rebuild both lists and reload.
 * Place-assignment events and activity results with request code 100 refresh member rows.
 */
package com.evredex.maintaincloud.systemmanage.team.teammanage;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartedor.libcommon.base.mvp.MVPBaseActivity;
import com.gartedor.libcommon.model.EventMessage;
import com.gartedor.libcommon.utils.DialogUtils;
import com.gartedor.libcommon.utils.ToastUtils;
import com.gartedor.libcommon.widgets.CommonLinearLayoutManager;
import com.gartedor.libcommon.widgets.recycleadapter.BaseQuickAdapter;
import com.evredex.maintaincloud.systemmanage.permission.SetRoleActivity;
import com.evredex.maintaincloud.systemmanage.team.assignbar.AssignBarActivity;
import com.evredex.weihuyun.R;
import com.evredex.weihuyun.libbusniess.bean.TeamEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.config.EventBusCode;
import com.evredex.weihuyun.libbusniess.dialog.CommonBottomDialog;
import com.evredex.weihuyun.libbusniess.dialog.OneBtnCenterDialog;
import com.evredex.weihuyun.libbusniess.dialog.TwoBtnCenterDialog;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * @DES  员工管理
 */
public class TeamManageActivity extends MVPBaseActivity<TeamManageContract.View, TeamManagePresenter> implements TeamManageContract.View {

    /**
     * @DES 员工申请列表
     */
    private List<TeamEntity.Data> applyList = new ArrayList<>();
    /**
     * initRecycle replaces this adapter and applyList together, and getTeamSuc refills that same
     * list object before passing it back through setNewData.
     */
    private TeamApplyAdapter applyAdapter;
    /**
     * @DES 我的团队成员列表
     */
    private List<TeamEntity.Data> myTeamList = new ArrayList<>();
    private TeamAdapter _teamAdapter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, TeamManageActivity.class));
    }


    @Override
    protected int getLayoutId() {
        return com.evredex.maintaincloud.R.layout.activity_team_staff_manage;
    }

    @Override
    protected boolean isRegisteredEventBus() {
        // Opts in to event delivery, which onReceiveEvent relies on for place-assignment changes.
        return true;
    }

    @BindView(com.evredex.maintaincloud.R.id.tv_title)
    TextView title;

    @BindView(R.id.tv_right)
    TextView right;


    @Override
    public void getTeamSuc(TeamEntity teamEntity) {
        // Posted to the UI thread so the presenter can call back from any thread. The loading
        // dialog opened by initMvpData is hidden first, whatever the reply holds.
        runOnUiThread(() -> {
            hideLoading();
            // A non-zero code or null data leaves both lists and their empty texts as they were.
            if (teamEntity.getCode() == 0 && teamEntity.getData() != null) {
                applyList.clear();
                myTeamList.clear();

                // Team type 0 marks a pending applicant, and every other type goes to the member
                // list. For example, types [0, 1, 2, 0] give two applications and two members.
                for (int i = 0; i < teamEntity.getData().size(); i++) {
                    TeamEntity.Data data = teamEntity.getData().get(i);
                    //申请人员
                    if (data.getTeamType() == 0) {
                        applyList.add(data);
                    } else {
                        myTeamList.add(data);
                    }
                }

                // Each section toggles on its own, so the screen can show applications while the
                // member section shows its empty text.
                if (applyList.isEmpty()) {
                    Timber.e("没有申请数据");
                    showApplyEmpty(true, "暂无申请记录");
                } else {
                    showApplyEmpty(false, "");
                    applyAdapter.setNewData(applyList);
                }

                if (myTeamList.isEmpty()) {
                    Timber.e("没有团队数据");
                    showTeamEmpty(true, "暂无成员数据");
                } else {
                    showTeamEmpty(false, "");
                    _teamAdapter.setNewData(myTeamList);
                }
            }
        });
    }


    @Override
    public void editSuc(int type) {
        runOnUiThread(() -> {
            // Codes 200, 300 and 400 edit the visible list in place, using the position saved when
            // the row was tapped. Codes 100 and 500 rebuild the adapters and fetch the team again,
            // because the person moves between sections or changes state.
            switch (type) {
                case 100: {//同意申请
                    // initRecycle runs before initMvpData so the reply fills fresh lists and
                    // adapters. currentItem is not reset by either call, so the dialog still names
                    // the accepted person.
                    initRecycle();
                    initMvpData();
                    showAgreeApplyDialog();
                }
                break;
                case 200: {//拒绝申请
                    // Removes the applicant at the position recorded on currentItem when that row
                    // was tapped.
                    applyAdapter.remove(currentItem.getPosition());
                }
                break;
                case 300:
                case 400: {//从列表中删除
                    _teamAdapter.remove(currentItem.getPosition());
                }
                break;
                case 500: {//从团队中删除
                    // The result dialog reads currentItem's name, which the rebuild and reload
                    // that follow leave unchanged.
                    showDelMemberResDialog();
                    initRecycle();
                    initMvpData();
                }
                break;
                default:
                    break;
            }
            // Runs for every type, including codes not handled above.
            hideLoading();
        });
    }


    @Override
    protected void initMvpData() {
        super.initMvpData();
        // The loading dialog stays up until getTeamSuc or showMsg hides it.
        showLoading();
        mPresenter.myTeam();
    }

    /**
     * @DES 加入申请后立即分配场所
     */
    private void showAgreeApplyDialog() {
        new TwoBtnCenterDialog(new TwoBtnCenterDialog.TwoBtnClickListener() {
            @Override
            public void onLeftBtnClick() {
                //NOOP
            }

            @Override
            public void onRightBtnClick() {
                // Opens place assignment for currentItem, the applicant who was just accepted.
                AssignBarActivity.launch(TeamManageActivity.this, currentItem, false);
            }
        }, "操作成功", currentItem.getRealName() + " 已经成功加入您的团队，是否立刻为他分配场所？", "以后再说", "分配场所")
                .show(getSupportFragmentManager());
    }


    @OnClick({com.evredex.maintaincloud.R.id.iv_back, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.evredex.maintaincloud.R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Opens the tips screen, which only closes itself and returns nothing here.
                AddStaffTipsActivity.launch(this);
                break;
            default:
                break;
        }
    }


    @Override
    protected void initView() {
        super.initView();
        title.setText("员工管理");
        right.setText("添加员工");
        right.setVisibility(View.VISIBLE);
        // Looks up both lists and builds their adapters, so it needs the inflated layout and has
        // to run before any team data arrives.
        assignViews();
    }


    /**
     * @DES 申请列表
     */
    private RecyclerView recycleApply;
    private TextView tipApply;
    /**
     * @DES 我的团队列表
     */
    private RecyclerView recycleTeam;
    private TextView tipTeam;


    private void assignViews() {
        recycleApply = findViewById(com.evredex.maintaincloud.R.id.recycle_apply);
        tipApply = findViewById(com.evredex.maintaincloud.R.id.tip_apply);
        recycleTeam = findViewById(com.evredex.maintaincloud.R.id.recycle_team);
        tipTeam = findViewById(com.evredex.maintaincloud.R.id.tip_team);


        initRecycle();
    }

    /**
     * Also called after an accept or a removal. Each call makes new empty lists and adapters,
     * which blanks both sections until the next getTeamSuc fills them.
     */
    private void initRecycle() {
        applyList = new ArrayList<>();
        myTeamList = new ArrayList<>();

        CommonLinearLayoutManager layoutManager = new CommonLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager.setScrollEnabled(false);
        recycleApply.setLayoutManager(layoutManager);
        applyAdapter = new TeamApplyAdapter(com.evredex.maintaincloud.R.layout.team_staff_item, applyList);
        // The flag tells the shared click handler which backing list to read and which dialogs to
        // offer.
        applyAdapter.setOnItemClickListener(new OnListItemClick(true));
        recycleApply.setAdapter(applyAdapter);


        CommonLinearLayoutManager layoutManager2 = new CommonLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        layoutManager2.setScrollEnabled(false);
        recycleTeam.setLayoutManager(layoutManager2);
        _teamAdapter = new TeamAdapter(com.evredex.maintaincloud.R.layout.team_staff_item, myTeamList);
        _teamAdapter.setOnItemClickListener(new OnListItemClick(false));
        recycleTeam.setAdapter(_teamAdapter);
    }


    /**
     * Shared by the click handlers, the dialogs, editSuc and onActivityResult. It holds the last
     * tapped person and the position at tap time, and is null until the first tap.
     */
    private TeamEntity.Data currentItem;

    /*
       点击item
       */
    public class OnListItemClick implements BaseQuickAdapter.OnItemClickListener {
        private boolean isApply;

        public OnListItemClick(boolean apply) {
            isApply = apply;
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Applicants always get the bottom sheet built with 100. Members get the one built
            // with 102 when type 1, the departed-removal dialog when type 2, and a toast when type
            // 3. Any other type only updates currentItem.
            if (isApply) {
                currentItem = applyList.get(position);
                currentItem.setPosition(position);
                new CommonBottomDialog(100, new OnBottomItemClick(isApply)).show(getSupportFragmentManager());
            } else {
                currentItem = myTeamList.get(position);
                currentItem.setPosition(position);
                if (currentItem.getTeamType() == 1) {
                    new CommonBottomDialog(102, new OnBottomItemClick(isApply)).show(getSupportFragmentManager());
                } else if (currentItem.getTeamType() == 2) {
                    showLizhiDialog();
                } else if (currentItem.getTeamType() == 3) {
                    showMsg("外部团队的员工");
                }
            }
        }
    }


    /**
     * @DES 已离职员工，确认是否从列表中删除
     */
    private void showLizhiDialog() {
        new TwoBtnCenterDialog(new TwoBtnCenterDialog.TwoBtnClickListener() {
            @Override
            public void onLeftBtnClick() {
                //NOOP
            }

            @Override
            public void onRightBtnClick() {
                // Success comes back through editSuc as code 300, which removes the row in place.
                mPresenter.editUserStatus(currentItem.getUserId(), 300);
            }
        }, "员工已离职", "是否从列表中删除该员工", "取消", "继续")
                .show(getSupportFragmentManager());
    }

    /**
     * @DES 确认是否将员工移出团队
     */
    private void showDelMemberDialog() {
        new TwoBtnCenterDialog(new TwoBtnCenterDialog.TwoBtnClickListener() {
            @Override
            public void onLeftBtnClick() {
                //NOOP
            }

            @Override
            public void onRightBtnClick() {
                // Success comes back as code 500, which shows the result dialog and reloads both
                // lists.
                mPresenter.editUserStatus(currentItem.getUserId(), 500);
            }
        }, "移出团队", currentItem.getRealName() + "员工离职后，不再拥有场所操作权", "取消", "继续")
                .show(getSupportFragmentManager());
    }


    //底部操作弹窗点击
    public class OnBottomItemClick implements CommonBottomDialog.OnBottomItemClickListener {
        private boolean isApply;

        public OnBottomItemClick(boolean apply) {
            isApply = apply;
        }

        @Override
        public void onYesClick() {
            if (isApply) {
                // Accepting and rejecting an application has no self-check. The member actions
                // below stop with a toast when the tapped user id equals the logged-in user's.
                mPresenter.editUserStatus(currentItem.getUserId(), 100);
            } else {
                if (currentItem.getUserId().equals(CurrentUser.getInstance().getUserId())) {
                    ToastUtils.showLongToast("您不可以对自己进行操作！");
                    return;
                }
                AssignBarActivity.launch(TeamManageActivity.this, currentItem, false);
            }
        }

        @Override
        public void onNoClick() {
            if (isApply) {
                mPresenter.editUserStatus(currentItem.getUserId(), 200);
            } else {
                if (currentItem.getUserId().equals(CurrentUser.getInstance().getUserId())) {
                    ToastUtils.showLongToast("您不可以对自己进行操作！");
                    return;
                }

                showDelMemberDialog();
            }
        }

        @Override
        public void onZeroClick() {
            // Role editing opens from either list and, unlike the two buttons above, has no
            // self-check.
            SetRoleActivity.Companion.launch(TeamManageActivity.this, currentItem);
        }
    }


    /**
     * @DES 移除员工成功提示
     */
    private void showDelMemberResDialog() {
        new OneBtnCenterDialog(null, "操作成功", currentItem.getRealName() + "已设置为离职状态", "关闭")
                .show(getSupportFragmentManager());
    }


    private void showLoading() {
        DialogUtils.getInstance().showLoading(this, "加载中...");
    }

    private void hideLoading() {
        DialogUtils.getInstance().hideLoading();
    }

    /**
     * Shows either the list or its tip text, never both.
     */
    private void showApplyEmpty(boolean show, String tip) {
        if (show) {
            recycleApply.setVisibility(View.GONE);

            tipApply.setVisibility(View.VISIBLE);
            tipApply.setText(tip);
        } else {
            recycleApply.setVisibility(View.VISIBLE);
            tipApply.setVisibility(View.GONE);
            tipApply.setText("123");
        }
    }

    private void showTeamEmpty(boolean show, String tip) {
        if (show) {
            recycleTeam.setVisibility(View.GONE);

            tipTeam.setVisibility(View.VISIBLE);
            tipTeam.setText(tip);
        } else {
            recycleTeam.setVisibility(View.VISIBLE);
            tipTeam.setVisibility(View.GONE);
            tipTeam.setText("456");
        }
    }


    @Override
    public void showMsg(final String msg) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Also hides any loading dialog, so a message sent in place of a result still
                // removes the spinner.
                hideLoading();
                ToastUtils.showShortToast(msg);
            }
        });
    }

    @Override
    public void onReceiveEvent(EventMessage eventMessage) {
        super.onReceiveEvent(eventMessage);
        switch (eventMessage.getCode()) {
            case EventBusCode.code_team_allotbar:
                Timber.e("员工管理网吧变更 刷新列表");
                int pos = -1;
                TeamEntity.Data targetData = null;
                // The event data is read as comma-separated text whose first field is a user id.
                // For example, data "u42,x" matches the member whose user id is u42.
                String[] str = eventMessage.getData().toString().split(",");

                // Searches only the member adapter's current data, so applicants never match, and
                // the first match wins.
                List<TeamEntity.Data> list = _teamAdapter.getData();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getUserId().equals(str[0])) {
                        targetData = list.get(i);
                        pos = i;
                        break;
                    }
                }

                // No match leaves the list untouched, while a match redraws the whole member list.
                if (targetData != null) {
                    list.set(pos, targetData);
                    _teamAdapter.notifyDataSetChanged();
                }

                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 100 is handled. The "name" extra becomes
        // currentItem's role name, and only the row at its saved position is redrawn.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            currentItem.setRoleName(data.getStringExtra("name"));
            _teamAdapter.notifyItemChanged(currentItem.getPosition());
        }
    }
}
