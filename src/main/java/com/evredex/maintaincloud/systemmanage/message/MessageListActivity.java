package com.evredex.maintaincloud.systemmanage.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartedor.libcommon.base.mvp.MVPBaseActivity;
import com.gartedor.libcommon.utils.ToastUtils;
import com.gartedor.libcommon.widgets.recycleadapter.BaseQuickAdapter;
import com.gartedor.libcommon.widgets.refresh.OnRefreshListener;
import com.gartedor.libcommon.widgets.refresh.SwipeToLoadLayout;
import com.evredex.maintaincloud.R;
import com.evredex.weihuyun.libbusniess.adapter.MessageAdapter;
import com.evredex.weihuyun.libbusniess.bean.MessageEntity;
import com.evredex.weihuyun.libbusniess.config.CurrentUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知：分页列表（每页 10 条），下拉刷新、上拉加载更多；"全部已读"和点开一条都会标记已读
 */
public class MessageListActivity extends MVPBaseActivity<MessageContract.View, MessagePresenter>
        implements MessageContract.View, OnRefreshListener {

    @BindView(R.id.tv_title)
    TextView title;
    @BindView(com.evredex.weihuyun.R.id.tv_right)
    TextView right;
    @BindView(com.evredex.weihuyun.R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(com.gartedor.remote.R.id.swipe_target)
    RecyclerView mRecyclerView;
    @BindView(com.evredex.weihuyun.R.id.message_empty)
    LinearLayout mMessageEmpty;

    /**
     * Page size, the same one MessagePresenter sends. A shorter page means there is no next one.
     */
    private static final int PAGE_SIZE = 10;

    //是否下拉刷新
    private boolean isRefresh = true;
    //当前页，从 1 开始
    private int curPage = 1;

    private MessageAdapter adapter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MessageListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initView() {
        super.initView();
        title.setText("消息通知");
        right.setText("全部已读");
        right.setVisibility(View.VISIBLE);
        mSwipeToLoadLayout.setOnRefreshListener(this);
        initRecycle();
    }

    private void initRecycle() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new MessageAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                MessageEntity.Message message = adapter.getItem(position);
                if (message == null) {
                    return;
                }
                mPresenter.readMsg(String.valueOf(message.getMessageId()));
                mPresenter.goDetail(message);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * The first page is loaded through the refresh animation, which calls onRefresh.
     */
    @Override
    protected void initMvpData() {
        super.initMvpData();
        mSwipeToLoadLayout.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        curPage = 1;
        mPresenter.getMsgList(curPage);
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        curPage = curPage + 1;
        mPresenter.getMsgList(curPage);
    }

    /*
     * 关闭动画
     * */
    private void hideLoading() {
        if (isRefresh) {
            mSwipeToLoadLayout.setRefreshing(false);
        } else {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }

    @OnClick({R.id.iv_back, com.evredex.weihuyun.R.id.tv_right})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == com.evredex.weihuyun.R.id.tv_right) {
            //全部已读
            mPresenter.readMsg("");
        }
    }

    @Override
    public void getMsgSuc(MessageEntity entity) {
        runOnUiThread(() -> {
            hideLoading();
            List<MessageEntity.Message> list = entity.getData().getList();
            mMessageEmpty.setVisibility(View.GONE);
            // Page 1 replaces the list, later pages are appended.
            if (curPage > 1) {
                adapter.addList(list);
            } else {
                adapter.setNewList(list);
            }
            mSwipeToLoadLayout.setLoadMoreEnabled(list.size() >= PAGE_SIZE);
        });
    }

    @Override
    public void noMsg() {
        runOnUiThread(() -> {
            hideLoading();
            mSwipeToLoadLayout.setLoadMoreEnabled(false);
            // An empty later page only ends paging; the messages already shown stay.
            if (curPage == 1) {
                // Cleared in place: MessageAdapter keeps its own reference to this list.
                List<MessageEntity.Message> shown = adapter.getData();
                if (shown != null) {
                    shown.clear();
                    adapter.notifyDataSetChanged();
                }
                mMessageEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void readSuc(String msgId) {
        runOnUiThread(() -> {
            CurrentUser user = CurrentUser.getInstance();
            if (TextUtils.isEmpty(msgId)) {
                adapter.setAllReaded();
                user.updateUnreadMsgCnt(0);
            } else {
                // The count drops only if that message was still unread.
                if (isUnread(msgId) && user.getUnreadMsgCnt() > 0) {
                    user.updateUnreadMsgCnt(user.getUnreadMsgCnt() - 1);
                }
                adapter.setReadedById(msgId);
            }
        });
    }

    private boolean isUnread(String msgId) {
        List<MessageEntity.Message> list = adapter.getData();
        if (list == null) {
            return false;
        }
        for (MessageEntity.Message message : list) {
            if ((message.getMessageId() + "").equals(msgId) && message.getIsRead() == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShortToast(msg);
        }
    }
}
