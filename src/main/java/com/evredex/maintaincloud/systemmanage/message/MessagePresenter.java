/*
 * Loads the current user's messages page by page and marks messages as read, reporting each result
 * to the MVP view. Every request sends CurrentUser's id and token plus the "app" tag through
 * Api.getData. Each request's listener then calls back into mView. List results pass through
 * MessageListListener, which picks the empty state or the loaded list. readMsg chooses between
 * read-all and single-message read depending on whether msgId is empty.
 */
package com.evredex.maintaincloud.systemmanage.message;

import android.app.Activity;
import android.text.TextUtils;

import com.gartedor.libcommon.base.mvp.BasePresenterImpl;
import com.gartedor.libcommon.model.BaseModel;
import com.gartedor.libcommon.nets.Api;
import com.gartedor.libcommon.nets.OnResultListener;
import com.evredex.weihuyun.libbusniess.bean.MessageEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;
import com.evredex.weihuyun.libbusniess.net.ApiServices;

public class MessagePresenter extends BasePresenterImpl<MessageContract.View>
    implements MessageContract.Presenter {

  /**
   * Each list request asks for at most this many entries of page curPage.
   */
  private final int PAGE_SIZE = 10;

  @Override
  public void getMsgList(int curPage) {
    Api.getData(Api.getApiServices(ApiServices.class)
            .getMessages(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(),
                "app", curPage, PAGE_SIZE),
        MessageEntity.class, new MessageListListener());
  }

  @Override
  public void readMsg(final String msgId) {
    // An empty or null id means "mark everything read". readSuc then receives that same empty id,
    // which lets the view tell a read-all from a single read.
    if (TextUtils.isEmpty(msgId)) {
      Api.getData(Api.getApiServices(ApiServices.class)
              .readAllMsg(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(),
                  "app"),
          BaseModel.class, new OnResultListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
              // Only code 0 counts as success; any other code reaches the view through neither
              // showMsg nor readSuc.
              if (baseModel.getCode() == 0) {
                mView.showMsg(baseModel.getMessage());
                mView.readSuc(msgId);
              }
            }

            @Override
            public void onFailed(BaseModel baseModel) {
              // Failures get only the base listener's handling; the view receives no readSuc.
              super.onFailed(baseModel);
            }
          });
    } else {
      Api.getData(Api.getApiServices(ApiServices.class)
              .readMsg(CurrentUser.getInstance().getUserId(), CurrentUser.getInstance().getToken(),
                  "app", msgId),
          BaseModel.class, new OnResultListener<BaseModel>() {
            @Override
            public void onSuccess(BaseModel baseModel) {
              if (baseModel.getCode() == 0) {
                mView.readSuc(msgId);
              }
            }

            @Override
            public void onFailed(BaseModel baseModel) {
              super.onFailed(baseModel);
            }
          });
    }
  }

  @Override
  public void goDetail(MessageEntity.Message entity) {
    // The cast requires the view's context to be an Activity; any other context throws
    // ClassCastException.
    MessageDetailActivity.launch((Activity) mView.getContext(), entity);
  }

  class MessageListListener extends OnResultListener<MessageEntity> {
    @Override
    public void onSuccess(MessageEntity messageEntity) {
      // A null data block and an empty list both lead to noMsg. So a later page that comes back
      // empty also triggers the empty state rather than getMsgSuc.
      if (messageEntity.getData() == null || messageEntity.getData().getList().isEmpty()) {
        mView.noMsg();
      } else {
        mView.getMsgSuc(messageEntity);
      }
    }
  }
}
