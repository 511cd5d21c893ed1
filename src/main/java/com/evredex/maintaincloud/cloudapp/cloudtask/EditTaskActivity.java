/*
 * Screen for adding a new server task or editing an existing server or client-machine task.
 * initView reads the optional "task" extra: when it is absent the screen is in add mode, otherwise
 * initData fetches the task detail and fills the form. Bottom-list dialogs and a time picker set
 * taskType, execType, executeTime and isExecuteNow, while target machines come back through
 * onActivityResult into params.taskObjects and the adapters' static chosen collections. submit
 * validates the fields, copies them into params, and submitData posts params as JSON, first
 * requiring a validated email or phone.
 */
package com.evredex.maintaincloud.cloudapp.cloudtask;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.DensityUtil;
import com.gartedor.libcommon.utils.ToastUtils;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.systemmanage.account.changephone.CheckPhoneActivity;
import com.evredex.weihuyun.libbusniess.adapter.ChooseClientAdapter;
import com.evredex.weihuyun.libbusniess.adapter.ChooseServerAdapter;
import com.evredex.weihuyun.libbusniess.bean.SaveTaskParams;
import com.evredex.weihuyun.libbusniess.bean.TaskDetailEntity;
import com.evredex.weihuyun.libbusniess.bean.TaskEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.dialog.BottomListDialog;
import com.evredex.weihuyun.libbusniess.net.ApiServices;
import com.evredex.weihuyun.libbusniess.picker.TaskExecuteTimePicker;

import java.util.Arrays;
import java.util.Locale;

import timber.log.Timber;

public class EditTaskActivity extends BaseActivity {

    @BindView(R.id.et_task_name)
    EditText etTaskName;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_task_type)
    TextView tvTaskType;
    @BindView(R.id.tv_execute_type)
    TextView tvExecuteType;
    @BindView(R.id.tv_execute_time)
    TextView tvExecuteTime;
    @BindView(R.id.tv_execute_now)
    TextView tvExecuteNow;
    @BindView(R.id.tv_choose)
    TextView tvChoose;
    @BindView(R.id.tv_choose_result)
    TextView tvChooseResult;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.ll_execute_time)
    LinearLayout llExecuteTime;
    @BindView(R.id.view_execute_time_line)
    View viewExecuteTimeLine;
    @BindView(R.id.tv_server_note)
    TextView tvServerNote;

    /**
     * True when no task extra was passed; it decides the title, layout margin and whether initData
     * loads a detail.
     */
    private boolean isAdd;
    /**
     * Built from curTask (possibly null) and filled on submit; its taskObjects list is the current
     * target selection, and its operate field is sent beside the JSON body.
     */
    SaveTaskParams params;
    private DialogFragment taskTypeDialog;

    boolean first = true;
    /**
     * -1 means not chosen and blocks submit; the detail uses 1 custom, 2 shut down server and 3
     * restart server, while the dialog maps list position p to p + 2.
     */
    private int taskType = -1;
    /**
     * -1 means not chosen; otherwise a 1-based index into the executeWay array, where 3 is weekly
     * and 4 is daily and both need an execute time.
     */
    private int execType = -1;
    /**
     * Raw time string as sent to the server; for weekly tasks formatTime expects "days;time" with
     * days as comma-separated digits 0 to 6.
     */
    private String executeTime = "";
    private DialogFragment executeTypeDialog;
    private String[] executeTypes;

    private boolean isServerTask = true;//true为服务器任务，false为客户机任务
    TaskEntity.Task curTask;

    private DialogFragment executeNowDialog;
    /**
     * Defaults to yes for new tasks; submit sends it as "1" or "0".
     */
    private boolean isExecuteNow = true;

    /**
     * Starts the editor with no result expected; pass null to open it in add mode.
     */
    public static void launch(Context activityContext, TaskEntity.Task task) {
        Intent intent = new Intent(activityContext, EditTaskActivity.class);
        intent.putExtra("task", task);
        activityContext.startActivity(intent);
    }

    /**
     * Uses request code 1 so the fragment receives RESULT_OK after a successful save.
     */
    public static void launch(Fragment fragment, TaskEntity.Task task) {
        Intent intent = new Intent(fragment.getActivity(), EditTaskActivity.class);
        intent.putExtra("task", task);
        fragment.startActivityForResult(intent, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_task;
    }

    @Override
    protected void initView() {
        super.initView();
        executeTypes = getResources().getStringArray(R.array.executeWay);
        // A null extra here is what selects add mode on the next line.
        curTask = (TaskEntity.Task) getIntent().getSerializableExtra("task");
        isAdd = curTask == null;
        // Called in both modes, so params exists before any dialog or submit uses it.
        params = SaveTaskParams.getInstance(curTask);
        if (isAdd) {//添加
            isServerTask = true;
            title.setText("添加服务器任务");
            tvServerNote.setVisibility(View.VISIBLE);
        } else {
            isServerTask = curTask.isServerTask();
            title.setText("修改" + curTask.getTaskType());
            tvServerNote.setVisibility(View.GONE);
            //修改任务时给面板加上上边距
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll.getLayoutParams();
            params.topMargin = DensityUtil.dp2px(10);
            ll.setLayoutParams(params);
            if (isServerTask) {//服务器任务
                tvChoose.setText("选择服务器");
                tvChooseResult.setHint("请选择服务器");
                // Clearing the drawables and disabling the view locks the task type in edit mode;
                // its text is filled later from the detail.
                tvTaskType.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                tvTaskType.setEnabled(false);
            } else {//客户机任务
                tvChoose.setText("选择客户机");
                tvChooseResult.setHint("请选择客户机");
                tvChooseResult.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);//没有加号和三角
                tvTaskType.setText("自定义任务");
                tvTaskType.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                tvTaskType.setEnabled(false);
                tvTips.setText("注：1、“立即执行”选项，选择“是”时，任务会立即执行一次然后再按照您选择的时间执行；\n" +
                        "2、若要修改客户机云任务执行的客户机请前往网页进行修改。");
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The chosen sets are static on the adapter companions, so they are emptied here to drop
        // selections left over from an earlier screen.
        ChooseServerAdapter.Companion.getHasChosenServer().clear();
        ChooseClientAdapter.Companion.getHasChosenPlace().clear();
        if (!isAdd) {//修改单个
            showLoadDialog(this);
            Api.getData(Api.getApiServices(ApiServices.class).getTaskDetail(
                    CurrentUser.getInstance().getUserId(),
                    CurrentUser.getInstance().getToken(),
                    "app", curTask.getTaskId()), TaskDetailEntity.class, new
                    OnResultListener<TaskDetailEntity>() {
                        @Override
                        public void onSuccess(TaskDetailEntity entity) {
                            super.onSuccess(entity);
                            // Files are copied into params so an edit resubmits them unchanged.
                            params.taskFiles = entity.getData().getTaskFiles();
                            if (entity.getData().isServer()) {
                                // The detail's own isServer flag chooses which post-processing
                                // runs, independent of curTask.
                                entity.getData().dealServerData();
                            } else {
                                entity.getData().dealClientData();
                            }
                            etTaskName.setText(entity.getData().getTaskName());
                            // Only the value 1 means execute immediately; any other value means
                            // no.
                            isExecuteNow = entity.getData().getExecImmediate() == 1 ? true : false;
                            tvExecuteNow.setText(isExecuteNow ? "是" : "否");
                            taskType = entity.getData().getTaskTypeInt();
                            // A type outside 1 to 3 keeps its number in taskType but leaves the
                            // label untouched.
                            if (taskType == 1) {//自定义任务
                                tvTaskType.setText("自定义任务");
                            } else if (taskType == 2) {//关闭服务器
                                tvTaskType.setText("关闭服务器");
                            } else if (taskType == 3) {//重启服务器
                                tvTaskType.setText("重启服务器");
                            }

                            // Visibility of the time row follows the same weekly-or-daily rule as
                            // the execute-way dialog.
                            execType = entity.getData().getExecType();
                            if (execType == 3 || execType == 4) {//选了每周或每天
                                llExecuteTime.setVisibility(View.VISIBLE);
                                viewExecuteTimeLine.setVisibility(View.VISIBLE);
                            } else {
                                llExecuteTime.setVisibility(View.GONE);
                                viewExecuteTimeLine.setVisibility(View.GONE);
                            }
                            executeTime = entity.getData().getExecTime();
                            // formatTime reads execType, so execType must be assigned before this
                            // call.
                            formatTime();
                            // The 1-based execType indexes the array directly, so execType 3 shows
                            // executeTypes[2]; a value outside 1 to the array length would throw
                            // here.
                            tvExecuteType.setText(executeTypes[entity.getData().getExecType() - 1]);
                            params.taskObjects = entity.getData().getTaskObjects();
                            // Runs after taskObjects is set so the summary text and the static
                            // chosen sets match the loaded task.
                            operateSelectData();
                        }
                    });
        }
    }

    /**
     * Rebuilds the static chosen sets from params.taskObjects and writes the count summary; both
     * the detail load and the chooser results call it.
     */
    private void operateSelectData() {
        ChooseServerAdapter.Companion.getHasChosenServer().clear();
        ChooseClientAdapter.Companion.getHasChosenPlace().clear();
        // With no targets the summary is blanked and the chosen sets stay empty.
        if (params.taskObjects == null || params.taskObjects.size() == 0) {
            tvChooseResult.setText("");
            return;
        }
        if (!isServerTask) {//客户机
            int clientTotal = 0;
            for (TaskDetailEntity.Taskobject object : params.taskObjects) {
                // If any object carries a hardware id, the count becomes the list size and the
                // loop stops; place ids added before that point stay in the set.
                if (!TextUtils.isEmpty(object.getHardwareId())) {//已有选择的机器数据，每个对象算一台
                    clientTotal = params.taskObjects.size();
                    break;
                }
                //每个地点的客户机台数
                clientTotal += TextUtils.isEmpty(object.getClientNum()) ? 0 : Integer.parseInt(object.getClientNum());
                ChooseClientAdapter.Companion.getHasChosenPlace().add(object.getPlaceId());
            }
            tvChooseResult.setText (String.format(Locale.getDefault(), "%d台客户机", clientTotal));
        } else {
            for (TaskDetailEntity.Taskobject object : params.taskObjects) {
                ChooseServerAdapter.Companion.getHasChosenServer().add(object.getHardwareId());
            }
            // Always true at this point, since an empty list returned earlier.
            if (params.taskObjects.size() > 0) {
                tvChooseResult.setText(String.format(Locale.getDefault(), "%d台服务器", params.taskObjects.size()));
            }
        }
    }

    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Uses the task name field's window token, the only text input on the screen.
        imm.hideSoftInputFromWindow(etTaskName.getWindowToken(), 0);
    }

    @OnClick({R.id.iv_back, R.id.tv_submit, R.id.tv_task_type, R.id.tv_execute_type, R.id.tv_execute_time,
            R.id.tv_execute_now, R.id.tv_choose_result})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
            case R.id.tv_task_type:
                showTaskTypeDialog();
                break;
            case R.id.tv_execute_type:
                showExecuteTypeDialog();
                break;
            case R.id.tv_execute_time:
                showExecuteTimeDialog();
                break;
            case R.id.tv_execute_now:
                showExecuteNowDialog();
                break;
            case R.id.tv_choose_result:
                // Only server tasks open a chooser here; for client tasks a tap does nothing.
                if (isServerTask) {//选服务器
                    ChooseServerActivity.Companion.launch(this);
                }
                break;
        }
    }

    private void submit() {
        String taskName = etTaskName.getText().toString();
        // Checks run in form order and each one stops at its first failure with a toast.
        if (TextUtils.isEmpty(taskName)) {
            ToastUtils.showLongToast("请输入任务名称");
            return;
        }
        if (taskType == -1) {
            ToastUtils.showLongToast("请选择任务类型");
            return;
        }
        if (execType == -1) {
            ToastUtils.showLongToast("请选择执行方式");
            return;
        }
        // An empty time is accepted for execute ways other than weekly and daily.
        if ((TextUtils.isEmpty(executeTime)) && (execType == 3 || execType == 4)) {//每周或每天必须选择执行时间
            ToastUtils.showLongToast("请选择执行时间");
            return;
        }

        // Edit mode already has taskObjects from the detail, so this mainly applies to new tasks
        // with no chooser result.
        if (params.taskObjects == null || params.taskObjects.isEmpty()) {
            if (isServerTask) {
                ToastUtils.showLongToast("请选择服务器");
            } else {
                ToastUtils.showLongToast("请选择客户机");
            }
            return;
        }

        params.taskName = taskName;
        params.execTime = executeTime;
        params.taskType = String.valueOf(taskType);
        params.execType = String.valueOf(execType);
        params.execImmediate = isExecuteNow ? "1" : "0";
        // Logs the full request body at error level before sending.
        Timber.e("---->" + params.toJson());
        submitData();
    }

    private void submitData() {
        // With neither email nor phone validated, the task is not saved; this screen does not
        // handle request 104, so the user must press submit again.
        if (!CurrentUser.getInstance().isValideEmail() && !CurrentUser.getInstance().isValidePhone()) {
            CheckPhoneActivity.launch(this, 104);
            return;
        }
        // params.operate is sent as its own argument next to the JSON body built from params.
        Api.getData(Api.getApiServices(ApiServices.class).saveTask(
                CurrentUser.getInstance().getUserId(),
                CurrentUser.getInstance().getToken(),
                "app", params.operate, params.toJson()), BaseModel.class, new
                OnResultListener<BaseModel>() {
                    @Override
                    public void onSuccess(BaseModel entity) {
                        super.onSuccess(entity);
                        if (entity.isSuccess()) {
                            ToastUtils.showShortToast("发布成功");
                            // RESULT_OK lets a fragment that used the request-code launch react to
                            // the save.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.showLongToast(entity.getMsg());
                        }
                    }
                });
    }

    private void showTaskTypeDialog() {
        String[] typeArr = getResources().getStringArray(R.array.taskType);
        // The dialog is built once and reused; its listener keeps the typeArr from the first call.
        if (taskTypeDialog == null) {
            taskTypeDialog = new BottomListDialog(Arrays.asList(typeArr),
                    (adapter, view, position) -> {
                        taskTypeDialog.dismiss();
                        // Position 0 maps to type 2 and position 1 maps to type 3.
                        taskType = position + 2;
                        tvTaskType.setText(typeArr[position]);
                    });
        }
        hideKeyBoard();
        taskTypeDialog.show(getSupportFragmentManager(), "TAG_TASK_TYPE");
    }

    private void showExecuteTypeDialog() {
        final String[] typeArr = getResources().getStringArray(R.array.executeWay);
        if (executeTypeDialog == null) {
            executeTypeDialog = new BottomListDialog(Arrays.asList(typeArr),
                    (adapter, view, position) -> {
                        executeTypeDialog.dismiss();
                        // Picking the same way again changes nothing and keeps the chosen time; a
                        // different way clears the time because its format depends on the way.
                        if (execType != -1) {
                            if (position != execType - 1) {//与之前的执行方式不同时才更新
                                executeTime = "";
                                execType = position + 1;
                                tvExecuteType.setText(typeArr[position]);
                                tvExecuteTime.setText("");
                                if (execType == 3 || execType == 4) {//选了每周或每天
                                    llExecuteTime.setVisibility(View.VISIBLE);
                                    viewExecuteTimeLine.setVisibility(View.VISIBLE);
                                } else {
                                    llExecuteTime.setVisibility(View.GONE);
                                    viewExecuteTimeLine.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // First choice sets the way without clearing any time.
                            execType = position + 1;
                            tvExecuteType.setText(typeArr[position]);
                            if (execType == 3 || execType == 4) {//选了每周或每天
                                llExecuteTime.setVisibility(View.VISIBLE);
                                viewExecuteTimeLine.setVisibility(View.VISIBLE);
                            } else {
                                llExecuteTime.setVisibility(View.GONE);
                                viewExecuteTimeLine.setVisibility(View.GONE);
                            }
                        }
                    });
        }
        hideKeyBoard();
        executeTypeDialog.show(getSupportFragmentManager(), "TAG_EXECUTE_TYPE");

    }

    private void showExecuteTimeDialog() {
        // The picker's mode depends on execType, so a way must be chosen first.
        if (execType == -1) {
            ToastUtils.showLongToast("请先选择执行方式");
            return;
        }
        // The second argument selects weekly mode only when execType is 3; other ways get the
        // non-weekly picker.
        TaskExecuteTimePicker picker = new TaskExecuteTimePicker(this, execType == 3);
        // The raw picker string is stored for submit and only its display form is formatted.
        picker.setOnConfirmListener(time -> {
            executeTime = time;
            formatTime();
        });
        picker.show();
    }


    private void showExecuteNowDialog() {
        final String[] typeArr = new String[]{"是", "否"};
        if (executeNowDialog == null) {
            executeNowDialog = new BottomListDialog(Arrays.asList(typeArr),
                    (adapter, view, position) -> {
                        executeNowDialog.dismiss();
                        // Position 0 is the first entry, meaning yes.
                        isExecuteNow = position == 0;
                        tvExecuteNow.setText(typeArr[position]);
                    });
        }
        hideKeyBoard();
        executeNowDialog.show(getSupportFragmentManager(), "TAG_EXECUTE_NOW");

    }

    /**
     * Weekly "1,3;08:00" shows as the weekly prefix, days one and three, then "08:00"; daily shows
     * the raw string; other ways leave the label unchanged.
     */
    private void formatTime() {
        if (execType == 3) {//每周
            if (executeTime.contains(";")) {
                String[] temp = executeTime.split(";");
                tvExecuteTime.setText(splitWeek(temp[0]) + temp[1]);
            } else {
                // A weekly string without ";" is shown as it stands.
                tvExecuteTime.setText(executeTime);
            }
        } else if (execType == 4) {//每天
            tvExecuteTime.setText(executeTime);
        }
    }

    /**
     * Turns comma-separated day digits into labels after a two-character weekly prefix, with 0
     * meaning Sunday and 6 Saturday; unknown tokens are skipped.
     */
    private String splitWeek(String weekData) {
        StringBuilder builder = new StringBuilder();
        String[] temp = weekData.split(",");
        builder.append("每周");
        for (String s : temp) {
            switch (s) {
                case "0":
                    builder.append("日  ");
                    break;
                case "1":
                    builder.append("一  ");
                    break;
                case "2":
                    builder.append("二  ");
                    break;
                case "3":
                    builder.append("三 ");
                    break;
                case "4":
                    builder.append("四  ");
                    break;
                case "5":
                    builder.append("五  ");
                    break;
                case "6":
                    builder.append("六  ");
                    break;
            }
        }
        String result = builder.toString();
        // The prefix alone is two characters, so length 2 means no day was recognized and an empty
        // string is returned instead.
        return result.length() > 2 ? result : "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 99 and 100 are treated as the server and client chooser returns; other
        // codes and non-OK results leave the selection unchanged.
        if (requestCode == 99 || requestCode == 100){//返回了服务器、客户机
            if (resultCode == RESULT_OK) {
                // The chooser's result is read from the adapter's static submit data rather than
                // from the Intent, picking the adapter by task kind.
                params.taskObjects = isServerTask ? ChooseServerAdapter.Companion.getSubmitData() : ChooseClientAdapter.Companion.getSubmitData();
                operateSelectData();
            }
        }
    }
}
