package com.evredex.maintaincloud.systemmanage.message;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import com.gartedor.libcommon.base.BaseActivity;
import com.evredex.maintaincloud.R;
import com.evredex.weihuyun.libbusniess.bean.MessageEntity;

/**
 * 消息详情：标题、时间和正文（正文是 HTML，与列表的显示方式相同）
 */
public class MessageDetailActivity extends BaseActivity {

    public static void launch(Activity activity, MessageEntity.Message message) {
        Intent intent = new Intent(activity, MessageDetailActivity.class);
        intent.putExtra("message", message);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        TextView title = $(R.id.tv_title);
        title.setText("消息详情");
        $(R.id.iv_back).setOnClickListener(v -> finish());

        MessageEntity.Message message = (MessageEntity.Message) getIntent().getSerializableExtra("message");
        if (message == null) {
            return;
        }
        ((TextView) $(R.id.tv_msg_title)).setText(message.getTitle());
        ((TextView) $(R.id.tv_msg_time)).setText(message.getAddTime());
        ((TextView) $(R.id.tv_msg_content)).setText(Html.fromHtml(message.getContent() == null ? "" : message.getContent()));
    }
}
