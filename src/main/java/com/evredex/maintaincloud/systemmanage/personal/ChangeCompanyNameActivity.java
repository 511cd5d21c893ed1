/*
 * Lets the user edit their real name and, in manager mode, the team name. initView reads the
 * "from" extra, which sets back-navigation rules, decides manager mode and controls whether fields
 * are prefilled from CurrentUser. Saving validates the input, shows a loading dialog and fires
 * changeUserName, plus changeTeamName in manager mode. The team-name response drives goNext for
 * managers; the user-name response does so otherwise. goNext caches the new names, posts a refresh
 * event, and goMain reloads user info to choose the next screen.
 */
package com.evredex.maintaincloud.systemmanage.personal;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.model.EventMessage;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.ToastUtils;
import com.evredex.maintaincloud.MainActivity;
import com.evredex.maintaincloud.welcome.RealNameActivity;
import com.evredex.weihuyun.R;
import com.evredex.weihuyun.libbusniess.bean.UpdateUserInfoEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.config.EventBusCode;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

import org.greenrobot.eventbus.EventBus;

public class ChangeCompanyNameActivity extends BaseActivity {

  /**
   * Entry-point codes passed through the "from" extra; they are public static but not final.
   */
  public static int FROM_SYS_MANAGE = 0;//系统管理过来的
  public static int FROM_REGISTER = 1;//注册过来的
  public static int FROM_LOGIN = 2;//登陆过来的
  public static int FROM_MAIN = 3;//首页

  @BindView(R.id.tv_right) TextView right;
  @BindView(com.evredex.maintaincloud.R.id.tv_title) TextView title;
  @BindView(com.evredex.maintaincloud.R.id.et_name1) EditText userName;
  @BindView(com.evredex.maintaincloud.R.id.et_name2) EditText teamName;
  @BindView(com.evredex.maintaincloud.R.id.rl_team_name_layout) RelativeLayout teamNameLayout;
  @BindView(com.evredex.maintaincloud.R.id.iv_team_name_line) ImageView teamNameLine;

  /**
   * Set once when the activity is constructed and then recomputed in initView, which may override
   * it for registration.
   */
  boolean isManager = CurrentUser.getInstance().isManager();
  private int from = FROM_SYS_MANAGE;

  public static void launch(Context context, int from) {
    Intent intent = new Intent(context, ChangeCompanyNameActivity.class);
    intent.putExtra("from", from);
    context.startActivity(intent);
  }

  @Override
  protected void initView() {
    super.initView();
    // A missing extra falls back to the system-management entry.
    from = getIntent().getIntExtra("from", FROM_SYS_MANAGE);
    isManager = CurrentUser.getInstance().isManager();
    // From the main screen the back icon is hidden and onBackPressed ignores presses, so saving is
    // the only way out.
    if (from == FROM_MAIN) {
      findViewById(com.evredex.maintaincloud.R.id.iv_back).setVisibility(View.GONE);
    }
    // Registration forces manager mode whatever CurrentUser reports, so the team name is shown and
    // required.
    if (from == FROM_REGISTER) {
      isManager = true;
    }
    if (isManager) {
      title.setText("修改名称");
      teamNameLayout.setVisibility(View.VISIBLE);
      teamNameLine.setVisibility(View.VISIBLE);
    } else {
      title.setText("修改姓名");
      teamNameLayout.setVisibility(View.GONE);
      teamNameLine.setVisibility(View.GONE);
    }
    right.setVisibility(View.VISIBLE);
    right.setText("保存");
    // Only the system-management entry prefills from CurrentUser; an empty stored value shows a
    // hint instead. The other entries start with blank fields.
    if (from == FROM_SYS_MANAGE) {
      if (TextUtils.isEmpty(CurrentUser.getInstance().getRealName())) {
        userName.setHint("请输入姓名");
      } else {
        userName.setText(CurrentUser.getInstance().getRealName());
      }
      if (TextUtils.isEmpty(CurrentUser.getInstance().getTeamName())) {
        teamName.setHint("请输入团队名称");
      } else {
        teamName.setText(CurrentUser.getInstance().getTeamName());
      }
    }
  }

  @Override
  public void onBackPressed() {
    if (from == FROM_MAIN) {
      return;
    }
    super.onBackPressed();
  }

  @OnClick({
      com.evredex.maintaincloud.R.id.iv_back, R.id.tv_right,
      com.evredex.maintaincloud.R.id.iv_clear1, com.evredex.maintaincloud.R.id.iv_clear2
  }) public void onClick(View view) {
    int viewId = view.getId();
    if (viewId == com.evredex.maintaincloud.R.id.iv_back) {
      finish();
    } else if (viewId == com.evredex.maintaincloud.R.id.iv_clear1) {
      userName.setText("");
    } else if (viewId == com.evredex.maintaincloud.R.id.iv_clear2) {
      teamName.setText("");
    } else if (viewId == R.id.tv_right) {
      String userNameText = userName.getText().toString();
      String teamNameText = teamName.getText().toString();
      // Managers need a non-empty team name, then at least one changed name, then a non-empty user
      // name. With stored team "A" and name "B", entering "A"/"B" asks for a new name, while
      // "A"/"C" passes.
      if (isManager) {
        if (TextUtils.isEmpty(teamNameText)) {
          ToastUtils.showShortToast("团队名称不可为空");
          return;
        }
        if (TextUtils.equals(CurrentUser.getInstance().getTeamName(), teamNameText)
            && TextUtils.equals(CurrentUser.getInstance().getRealName(), userNameText)) {
          ToastUtils.showShortToast("请输入新公司名称");
          return;
        }
        if (TextUtils.isEmpty(userNameText)) {
          ToastUtils.showShortToast("姓名不可为空");
          return;
        }
      } else {
        // In non-manager mode only the user name is checked: it must be non-empty and differ from
        // the stored one.
        if (TextUtils.isEmpty(userNameText)) {
          ToastUtils.showShortToast("姓名不可为空");
          return;
        }
        if (TextUtils.equals(CurrentUser.getInstance().getRealName(), userNameText)) {
          ToastUtils.showShortToast("请输入新的姓名");
          return;
        }
      }
      showLoadDialog(this, "请稍等...");
      changeUserName();
      // Both requests start without waiting for each other. In manager mode only the team-name
      // response continues to goNext.
      if (isManager) {
        changeTeamName();
      }
    }
  }

  public void changeUserName() {
    Api.getData(Api.getApiServices(ApiServices.class)
        .changeUserName(CurrentUser.getInstance().getUserId(),
            CurrentUser.getInstance().getToken(), "app", userName.getText().toString()),
        BaseModel.class, new OnResultListener<BaseModel>() {
          @Override
          public void onSuccess(BaseModel baseModel) {
            super.onSuccess(baseModel);
            // On a failed response the server message is shown and the flow stops before goNext.
            if (!baseModel.isSuccess()) {
              ToastUtils.showShortToast(baseModel.getMsg());
              return;
            }
            // Managers skip this because changeTeamName's success will call goNext.
            if (!isManager) {
              goNext();
            }
          }
        });
  }

  public void changeTeamName() {
    Api.getData(Api.getApiServices(ApiServices.class)
        .changeCompanyName(CurrentUser.getInstance().getUserId(),
            CurrentUser.getInstance().getToken(), "app", teamName.getText().toString()),
        BaseModel.class, new OnResultListener<BaseModel>() {
          @Override
          public void onSuccess(BaseModel baseModel) {
            super.onSuccess(baseModel);
            if (!baseModel.isSuccess()) {
              ToastUtils.showShortToast(baseModel.getMsg());
              return;
            }
            goNext();
          }
        });
  }

  private void goNext() {
    // Both cached names are read from the fields as they are when the response arrives, including
    // the hidden team field in non-manager mode.
    CurrentUser.getInstance().changeTeamName(teamName.getText().toString());
    CurrentUser.getInstance().changeUserName(userName.getText().toString());
    // Lets other screens that listen for this code reload the user's details.
    EventBus.getDefault().post(new EventMessage<>(EventBusCode.CODE_REFRESH_USERINFO));
    hideLoadDialog();
    goMain();
  }

  private void goMain() {
    Api.getData(Api.getApiServices(ApiServices.class)
        .queryUserInfo(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(),
            "app"), UpdateUserInfoEntity.class, new OnResultListener<UpdateUserInfoEntity>() {
      @Override public void onSuccess(UpdateUserInfoEntity entity) {
        super.onSuccess(entity);
        // Without user data the activity stays open with a toast.
        if (entity == null || entity.getData() == null) {
          ToastUtils.showShortToast("获取用户信息失败");
          return;
        }

        // The cache is updated before routing so the next screen sees the fresh user info.
        CurrentUser.getInstance().afterUpdateUserInfo(entity);
        // A certified user arriving from system management simply returns by finishing. Other
        // certified entries open the main screen, and uncertified users go to real-name
        // verification. Every branch then finishes this screen.
        if (entity.getData().isCertState()) {
          if (from != FROM_SYS_MANAGE) {
            MainActivity.launch(ChangeCompanyNameActivity.this);
          }
        } else {
          RealNameActivity.launch(ChangeCompanyNameActivity.this);
        }
        ChangeCompanyNameActivity.this.finish();
      }
    });
  }

  @Override protected int getLayoutId() {
    return com.evredex.maintaincloud.R.layout.activity_change_company_name;
  }
}
