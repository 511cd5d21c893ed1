/*
 * Backs a list of messages, each row showing title, time, HTML-rendered content and an unread dot.
 * The last row gets a full-width divider instead of the short one. The adapter keeps its own
 * reference to the message list. Every mutator (replace, append, mark read, remove) edits that
 * list and then requests a full redraw.
 */
package com.evredex.weihuyun.libbusniess.adapter;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.gartedor.libcommon.widgets.recycleadapter.BaseQuickAdapter;
import com.gartedor.libcommon.widgets.recycleadapter.BaseViewHolder;
import com.evredex.weihuyun.libbusniess.R;
import com.evredex.weihuyun.libbusniess.bean.MessageEntity;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class MessageAdapter extends BaseQuickAdapter<MessageEntity.Message, BaseViewHolder> {
    /**
     * The list handed to the constructor; the mutators work on it, and convert reads its last
     * entry to choose the divider.
     */
    private List<MessageEntity.Message> _data;

    public MessageAdapter(List<MessageEntity.Message> dataList) {
        super(com.evredex.weihuyun.libbusniess.R.layout.activity_message_item, dataList);
        this._data = dataList;
    }

    public void setNewList(List<MessageEntity.Message> dataList) {
        // Null or empty input keeps the current messages and only redraws, so an empty refresh
        // does not clear the list.
        if (dataList == null || dataList.size() < 1) {
            notifyDataSetChanged();
            return;
        }
       if(_data == null){
           _data = new ArrayList<>();
       }else{
           _data.clear();
       }
        _data.addAll(dataList);
        notifyDataSetChanged();
        Timber.e("刷新列表");
    }

    public void addList(List<MessageEntity.Message> messages) {
        if(_data == null){
            _data = new ArrayList<>();
        }
        // Null or empty pages are ignored without a redraw, but the null check above still creates
        // a list for later appends.
        if (messages == null || messages.size() < 1){
            return;
        }
        _data.addAll(messages);
        notifyDataSetChanged();
    }

    public List<MessageEntity.Message> getData(){
        // Returns null rather than an empty list when there are no messages, so callers must check
        // for null.
        if(_data == null || _data.size() < 1){
            return null;
        }
        return _data;
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageEntity.Message data) {
        holder.setText(R.id.title,data.getTitle());
        holder.setText(R.id.time, data.getAddTime());

        TextView tvContent = holder.getView(R.id.content);
        Spanned spanned = Html.fromHtml(data.getContent());
        tvContent.setText(spanned);

        TextView tvTitle= holder.getView(R.id.title);
        // An isRead of 0 puts the unread dot at the end of the title. Any other value sets no
        // drawable, which also clears a dot left on a recycled row.
        tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0 == data.getIsRead() ? R.drawable.ic_unread_point: 0, 0);

        // Only the row whose message id equals that of the last stored message gets the full-width
        // divider.
        if (_data.get(_data.size() -1).getMessageId() == data.getMessageId()){
            holder.getView(R.id.divider_bottom).setVisibility(View.GONE);
            holder.getView(R.id.divider_bottom_full).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.divider_bottom).setVisibility(View.VISIBLE);
            holder.getView(R.id.divider_bottom_full).setVisibility(View.GONE);
        }
    }

    public void setAllReaded() {
        for (int i = 0; i < _data.size(); i++) {
            MessageEntity.Message message = _data.get(i);
            message.setIsRead(1);
            _data.set(i,message);
        }
        notifyDataSetChanged();
    }

    public void setReadedById(String msgId){
        for (int i = 0; i < _data.size(); i++) {
            MessageEntity.Message message = _data.get(i);
            // The id is turned into a string before comparing, so id 42 matches "42". Every
            // message with that id is marked read.
            if((message.getMessageId() + "").equals(msgId)){
                message.setIsRead(1);
                _data.set(i,message);
            }
        }
        notifyDataSetChanged();
    }

    public void removeMsg(MessageEntity.Message data) {
        int index = -1;
        // The loop does not stop at a match, so with duplicate ids only the last matching entry is
        // removed.
        for (int i = 0; i < _data.size(); i++) {
            if (_data.get(i).getMessageId() == data.getMessageId()){
                index = i;
            }
        }
        if(index >= 0){
            _data.remove(index);
        }
        notifyDataSetChanged();
    }
}
