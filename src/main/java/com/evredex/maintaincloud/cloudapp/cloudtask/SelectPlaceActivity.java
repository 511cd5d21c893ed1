/*
 * Lists servers or client machines grouped under places, lets the user select entries, and saves
 * the task that the previous screen prepared in SaveTaskParams, with the chosen entries added.
 * initView reads the params and picks server or client mode. initData loads the list with an empty
 * key, and searching or clearing the field reloads it, replacing the PlaceServerSelectAdapter each
 * time. isAllSelect and the label and icon of the select-all button are kept in step by
 * setSelectStyle, and the adapter reports selection changes through onItemRefresh. Confirm copies
 * the chosen items into params, may first send the user to account verification, and otherwise
 * posts the task and closes this screen and EditTaskActivity.
 */
package com.evredex.maintaincloud.cloudapp.cloudtask;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.base.ViewManager;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.DensityUtil;
import com.gartedor.libcommon.utils.DialogUtils;
import com.gartedor.libcommon.utils.ToastUtils;
import com.gartedor.libcommon.widgets.recycleadapter.BaseQuickAdapter;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.login.UserInfoUtil;
import com.evredex.maintaincloud.systemmanage.account.CheckPwdActivity;
import com.evredex.weihuyun.libbusniess.adapter.PlaceServerSelectAdapter;
import com.evredex.weihuyun.libbusniess.bean.MemberBarEntity;
import com.evredex.weihuyun.libbusniess.bean.SaveTaskParams;
import com.evredex.weihuyun.libbusniess.bean.TaskDetailEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class SelectPlaceActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener,
    PlaceServerSelectAdapter.ItemSelectListener {

  /**
   * Only setSelectStyle(true) sets this to true; requestData and emptying the search field reset
   * it to false.
   */
  private Boolean isAllSelect = false;
  @BindView(R.id.tv_title) TextView title;
  @BindView(com.evredex.weihuyun.R.id.tv_right) TextView right;
  @BindView(com.gartedor.remote.R.id.empty_tips) TextView emptyTips;
  @BindView(R.id.btn_select_content) TextView btnSelectContent;
  @BindView(R.id.btn_confirm) TextView _btnConfirm;
  @BindView(R.id.et_key) EditText searchKey;
  @BindView(R.id.recycle_list) RecyclerView recyclerView;
  private PlaceServerSelectAdapter serverSelectAdapter;
  /**
   * Comes from the "params" intent extra; initView reads objectType from it without a null check,
   * so launching without the extra throws a NullPointerException.
   */
  SaveTaskParams params;
  private boolean isServer;

  @Override protected void initView() {
    super.initView();
    params = (SaveTaskParams) getIntent().getSerializableExtra("params");
    // Any objectType other than "1", including null, selects client mode.
    isServer = "1".equals(params.objectType);
    if(isServer) {
      title.setText("选择服务器");
    } else {
      title.setText("选择客户机");
    }
    right.setText("筛选(0)");
    // INVISIBLE rather than GONE keeps the title bar's layout space for the hidden button.
    right.setVisibility(View.INVISIBLE);
    initRecycle();
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_choose_bar;
  }

  @Override protected void initData() {
    super.initData();
    requestData("");
    UserInfoUtil.getInstance().getUserAccountCheckStatus();
  }

  private void initRecycle() {
    LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    recyclerView.setLayoutManager(manager);
    searchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the keyboard's search action starts a query; returning false for other actions
        // leaves their default handling in place.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          requestData(searchKey.getText().toString());
          return true;
        }
        return false;
      }
    });

    searchKey.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void afterTextChanged(Editable s) {
        // Typing does not search; the list reloads only when the field becomes empty, which also
        // happens when iv_clear sets the text to "".
        if (searchKey.getText().toString().length() == 0) {
          isAllSelect = false;
          initData();
          // There is no adapter to reset if the last load returned no data.
          if (checkObjectsNull(serverSelectAdapter)) return;
          serverSelectAdapter.resetView();
        }
      }
    });
  }

  void requestData(String key) {
    isAllSelect = false;

    ApiServices api = Api.getApiServices(ApiServices.class);
    Api.getData(
        api.getServerListForApp(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app",
            key, "", "", ""), MemberBarEntity.class, new OnResultListener<MemberBarEntity>() {
          @Override public void onSuccess(MemberBarEntity model) {
            // The loading dialog is hidden on any reply that reaches onSuccess, whether or not the
            // server reports success.
            DialogUtils.getInstance().hideLoading();
            if (model.isSuccess()) {
              // A missing or empty list shows the tip and drops any earlier adapter.
              if (model.getData() == null || model.getData().size() < 1) {
                showEmptyTips(true, "暂无场所信息");
                serverSelectAdapter = null;
                return;
              }
              showEmptyTips(false, "");
              // A new adapter is built on every load, so selections made before a search or reload
              // are not carried over.
              serverSelectAdapter = new PlaceServerSelectAdapter(model.getData(), SelectPlaceActivity.this, isServer);
              serverSelectAdapter.setOnItemClickListener(SelectPlaceActivity.this);
              recyclerView.setAdapter(serverSelectAdapter);
              serverSelectAdapter.expandAll();
              serverSelectAdapter.getAllIds();
              if (isAllSelect) setSelectStyle(false);
            } else {
              showEmptyTips(true, "获取数据失败");
            }
          }
        });
  }

  /**
   * 展示空视图
   *
   * @param isShow 是否显示空视图，true显示
   */
  private void showEmptyTips(boolean isShow, String emptyTips) {
    // false shows the list and hides the tip, clearing its text; true does the reverse and shows
    // the given message.
    if (!isShow) {
      recyclerView.setVisibility(View.VISIBLE);
      this.emptyTips.setVisibility(View.GONE);
      this.emptyTips.setText("");
    } else {
      recyclerView.setVisibility(View.GONE);
      this.emptyTips.setVisibility(View.VISIBLE);
      this.emptyTips.setText(emptyTips);
    }
  }

  @OnClick({
      R.id.iv_back,
      R.id.iv_clear,
      R.id.tv_search,
      R.id.btn_select_content,
      R.id.btn_confirm
  }) public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.iv_clear:
        // Setting the text to "" fires the watcher above, which reloads the list; doAllSelect then
        // toggles select-all on the adapter that exists at this point.
        searchKey.setText("");
        doAllSelect();
        break;
      case R.id.tv_search:
        requestData(searchKey.getText().toString());
        if (checkObjectsNull(serverSelectAdapter)) return;
        serverSelectAdapter.resetView();
        break;
      case R.id.btn_select_content:
        doAllSelect();
        break;

      case R.id.btn_confirm:
        // A null adapter means the last load produced no list, so there is nothing to confirm.
        if (checkObjectsNull(serverSelectAdapter)) {
          ToastUtils.showShortToast("暂无场所信息");
          return;
        }
        ArrayList<TaskDetailEntity.Taskobject> choosedData = serverSelectAdapter.getChoosedData();
        if (choosedData.isEmpty()) {
          ToastUtils.showShortToast("请选择");
          return;
        }
        params.taskObjects = choosedData;
        // 校验账号验证状态
        if (!CurrentUser.getInstance().isValideEmail() && !CurrentUser.getInstance().isValidePhone()) {
          CheckPwdActivity.launch(this, 104);
          return;
        }
        saveTask();
        break;
    }
  }

  private void doAllSelect() {
    if (checkObjectsNull(serverSelectAdapter)) {
      ToastUtils.showShortToast("暂无场所信息");
      return;
    }
    // Toggles between the two states. For example, with isAllSelect true, everything is deselected
    // and the button goes back to its unchecked icon.
    if (isAllSelect) {
      Timber.e("取消全选");
      serverSelectAdapter.unSelectAll();
      setSelectStyle(false);
    } else {
      Timber.e("全选");
      setSelectStyle(true);
      serverSelectAdapter.selectAll();
    }
  }

  private void saveTask() {
    // Posts params.operate and params serialized as JSON, along with the current user's id and
    // token.
    Api.getData(
        Api.getApiServices(ApiServices.class)
            .saveTask(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app", params.operate, params.toJson()),
        BaseModel.class, new OnResultListener<BaseModel>() {
          @Override
          public void onSuccess(BaseModel model) {
            super.onSuccess(model);
            // Only a successful reply leads away: it opens the task list, closes EditTaskActivity
            // through ViewManager, and finishes this screen. Otherwise the user stays here.
            if(model.isSuccess()){
              TaskListActivity.Companion.launch(SelectPlaceActivity.this,"");
              ViewManager.getInstance().finishActivity(EditTaskActivity.class);
              finish();
            }
          }
        });
  }

  /**
   * This is the only place that sets isAllSelect to true, and it always sets the flag together
   * with the button's label and icon.
   */
  private void setSelectStyle(boolean selectAll) {
    Drawable drawable;
    if (selectAll) {
      isAllSelect = true;
      drawable = getResources().getDrawable(R.mipmap.ic_checked);
      btnSelectContent.setText("取消");
    } else {
      isAllSelect = false;
      drawable = getResources().getDrawable(R.mipmap.ic_uncheck);
      btnSelectContent.setText("全选");
    }
    // setCompoundDrawables draws the icon using its bounds, so without setBounds the icon would
    // not appear at the intended size. Here it is fixed to a 16dp square, converted to pixels.
    int px = DensityUtil.dp2px(16.0F);
    drawable.setBounds(0, 0, px, px);
    btnSelectContent.setCompoundDrawables(drawable, null, null, null);
  }

  /**
   * Called by the adapter when the selection changes; size is shown in the confirm label, so a
   * size of 3 gives "确定(3)".
   */
  @Override public void onItemRefresh(int size) {
    _btnConfirm.setText("确定(" + size + ")");
    setSelectBtnStyleByData();
  }

  private void setSelectBtnStyleByData() {
    if (checkObjectsNull(serverSelectAdapter)) {
      return;
    }
    int selected = serverSelectAdapter.getSelectIds().size();
    int all = serverSelectAdapter.getAllItemsCount();
    List<MemberBarEntity.Data> data = serverSelectAdapter.getData();
    // The button counts as all-selected only when every item is selected and the list is not
    // empty. For example, 5 of 5 shows the checked icon, while 4 of 5, or 0 of 0 with empty data,
    // shows unchecked.
    if (selected == all && data.size() > 0) {
      Timber.e("正常全选样式设置");
      setSelectStyle(true);
    } else {
      Timber.e("正常取消全选样式设置");
      setSelectStyle(false);
    }
  }

  @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    MemberBarEntity.Data data = (MemberBarEntity.Data) adapter.getItem(position);
    // A sub item is a server row and is selected by its hardware id under its parent view; a place
    // row passes the whole entry to the adapter.
    String selectId = data.isSubItem() ? data.getHardware_id() : data.getPlaceId();
    if (data.isSubItem()) {
      serverSelectAdapter.doServerItemSelect(selectId, data.getParentViewId());
    } else {
      serverSelectAdapter.doPlaceItemSelect(data);
    }
  }

  private boolean checkObjectsNull(Object obj) {
    return obj == null;
  }
}
