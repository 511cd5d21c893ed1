/*
 * Edits one place memo, either creating a new one or changing or deleting an existing one,
 * depending on whether a memo was passed in the launch intent. initView decides the mode, fills
 * the fields and installs a watcher that keeps a character counter current. The header's right
 * text acts as the save button and iv_clear as the delete button. Saving validates the title and
 * content locally before sending an add or update request, and deleting asks for confirmation
 * first. On a successful response the activity finishes without setting a result, and the
 * launching fragment reloads on any return.
 */
package com.evredex.maintaincloud.cloudmanage.place.detail;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartedor.libcommon.base.BaseActivity;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.gartedor.libcommon.utils.DialogUtils;
import com.gartedor.libcommon.utils.ToastUtils;
import com.evredex.maintaincloud.R;
import com.evredex.maintaincloud.cloudmanage.place.PlaceMainActivity;
import com.evredex.weihuyun.libbusniess.bean.PlaceDetailEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.dialog.TwoBtnCenterDialog;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

import java.util.Locale;

public class UpdateMemoryActivity extends BaseActivity {

  @BindView(R.id.tv_title)
  TextView title;
  @BindView(com.evredex.weihuyun.R.id.tv_right)
  TextView right;
  @BindView(R.id.et_title)
  EditText editTitle;
  @BindView(R.id.et_input)
  EditText editInput;
  @BindView(R.id.tv_txt_number)
  TextView inputNumber;
  @BindView(com.gartedor.remote.R.id.iv_clear)
  ImageView ivClear;
  /**
   * Upper bound on content length, counted in Java chars. The counter and saveMemory both compare
   * against it, but typing past it is not blocked.
   */
  private final int MAX = 400;
  private PlaceDetailEntity.Memory curMemory;
  /**
   * True when no memo came with the intent. It picks the header text, the counter's starting value
   * and whether iv_clear shows, and it chooses between add and update in saveMemory and delMemory.
   */
  private boolean isAddNew;

  /**
   * The memo is put as a Serializable extra, null for a new memo. The activity is started from the
   * fragment with request code 100, so the result is delivered to that fragment.
   */
  public static void launch(Context context, Fragment fragment, PlaceDetailEntity.Memory memory) {
    Intent intent = new Intent(context, UpdateMemoryActivity.class);
    intent.putExtra("memory", memory);
    fragment.startActivityForResult(intent, 100);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_update_memory;
  }

  @Override
  protected void initView() {
    super.initView();

    curMemory = (PlaceDetailEntity.Memory) getIntent().getSerializableExtra("memory");
    isAddNew = curMemory == null;

    title.setText(isAddNew ? "添加备忘录" : "编辑备忘录");
    right.setText("保存");
    right.setVisibility(View.VISIBLE);

    // For an existing memo the counter starts from the stored remark length, so a 35-char remark
    // shows 35/400; getRemark() must not return null here.
    inputNumber.setText(String.format(Locale.getDefault(),
        "%d/%d",
        isAddNew ? 0 : curMemory.getRemark().length(),
        MAX));
    if (isAddNew) {
      ivClear.setVisibility(View.GONE);
    } else {
      editTitle.setText(curMemory.getTitle());
      editInput.setText(curMemory.getRemark());
      // Puts the cursor after the last character so editing continues at the end of the existing
      // text.
      editInput.setSelection(curMemory.getRemark().length());
    }

    // The watcher is added after the fields are filled, so the initial setText does not reach
    // refreshInputNumber; the counter was already set directly above.
    editInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        refreshInputNumber();
      }
    });
  }

  /**
   * Counts the current content and turns the counter red once the count exceeds MAX. For example,
   * 401 chars shows 401/400 in red, while exactly 400 keeps the normal colour.
   */
  private void refreshInputNumber() {
    int len = editInput.getText().toString().length();
    inputNumber.setText(String.format(Locale.getDefault(),
        "%d/%d",
        len,
        MAX));
    if (len > MAX) {
      inputNumber.setTextColor(getColor(R.color.red_ff));
    } else {
      inputNumber.setTextColor(getColor(R.color.text_9));
    }
  }

  @OnClick({R.id.iv_back, com.evredex.weihuyun.R.id.tv_right, com.gartedor.remote.R.id.iv_clear})
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.iv_back) {
      finish();
    } else if (id == com.evredex.weihuyun.R.id.tv_right) {
      //保存备忘录
      saveMemory();
    } else if (id == com.gartedor.remote.R.id.iv_clear) {
      //删除备忘录
      showDelDialog();
    }
  }

  private void saveMemory() {
    String memoTitle = editTitle.getText().toString();
    String content = editInput.getText().toString();

    // Checks run in order, and the first failure shows a toast and returns before any loading
    // dialog or request.
    if (TextUtils.isEmpty(memoTitle)) {
      ToastUtils.showShortToast("请输入标题");
      return;
    }
    if (TextUtils.isEmpty(content)) {
      ToastUtils.showShortToast("请输入内容");
      return;
    }
    // Content of exactly MAX chars is accepted, and one char more is rejected.
    if (content.length() > MAX) {
      ToastUtils.showShortToast("内容超出最大限制");
      return;
    }
    DialogUtils.getInstance().showLoading(this);
    // A new memo is added under the shared current place id, while an update is addressed only by
    // the memo's own book id.
    if (isAddNew) {
      Api.getData(Api.getApiServices(ApiServices.class)
              .addPlaceBook(CurrentUser.getInstance()
                      .getUserId(), CurrentUser.getInstance().getToken(), "app", PlaceMainActivity.currentPlaceId, memoTitle,
                  content), BaseModel.class,
          new OnResultListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel memoryEntity) {
              DialogUtils.getInstance().hideLoading();
              if (memoryEntity.isSuccess()) {
                // Finishing returns to the memo list fragment, which reloads its memos in
                // onActivityResult.
                finish();
              }
            }
          });
    } else {
      Api.getData(Api.getApiServices(ApiServices.class)
              .updatePlaceBook(CurrentUser.getInstance().getUserId(),
                  CurrentUser.getInstance().getToken(), "app", curMemory.getPlaceBookId(), memoTitle, content), BaseModel.class,
          new OnResultListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel memoryEntity) {
              DialogUtils.getInstance().hideLoading();
              if (memoryEntity.isSuccess()) {
                finish();
              }
            }
          });
    }
  }

  private void showDelDialog() {
    // Only the right button deletes; the left button's handler does nothing.
    new TwoBtnCenterDialog(new TwoBtnCenterDialog.TwoBtnClickListener() {
      @Override
      public void onRightBtnClick() {
        delMemory();
      }

      @Override
      public void onLeftBtnClick() {

      }
    }, "删除", "删除此条备忘录？", "取消", "确定").show(getSupportFragmentManager());
  }

  private void delMemory() {
    // A memo that was never saved has nothing to delete on the server, so the editor just closes
    // without a request.
    if (isAddNew) {
      finish();
    } else {
      DialogUtils.getInstance().showLoading(this);
      Api.getData(
          Api.getApiServices(ApiServices.class)
              .deletePlaceBook(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(), "app",
                  curMemory.getPlaceBookId()), BaseModel.class,
          new OnResultListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel memoryEntity) {
              DialogUtils.getInstance().hideLoading();
              if (memoryEntity.isSuccess()) {
                finish();
              }
            }
          });
    }

  }
}
