package com.evredex.maintaincloud.systemmanage.message;

import com.gartedor.libcommon.base.mvp.BasePresenter;
import com.gartedor.libcommon.base.mvp.BaseView;
import com.evredex.weihuyun.libbusniess.bean.MessageEntity;

/**
 * Pairs the message list screen with MessagePresenter.
 */
public class MessageContract {
    interface View extends BaseView {
        //一页消息
        void getMsgSuc(MessageEntity entity);

        //没有消息（本页为空）
        void noMsg();

        /**
         * msgId is the id that was marked read, or empty when every message was.
         */
        void readSuc(String msgId);
    }

    interface Presenter extends BasePresenter {
        void getMsgList(int curPage);

        /**
         * An empty msgId marks every message read.
         */
        void readMsg(String msgId);

        void goDetail(MessageEntity.Message entity);
    }
}
