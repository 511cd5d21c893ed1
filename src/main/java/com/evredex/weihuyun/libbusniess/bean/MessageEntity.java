package com.evredex.weihuyun.libbusniess.bean;

import com.gartedor.libcommon.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/*消息列表*/
public class MessageEntity extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * One page of messages, newest first as the server sends them.
     */
    public static class Data {
        private int total;
        private List<Message> list;

        public int getTotal() {
            return total;
        }

        public List<Message> getList() {
            return list;
        }
    }

    /**
     * Serializable because it is handed to the detail screen. content is HTML.
     */
    public static class Message implements Serializable {
        private int messageId;
        private String title;
        private String addTime;
        private String content;
        /**
         * 0 unread, 1 read.
         */
        private int isRead;

        public int getMessageId() {
            return messageId;
        }

        public String getTitle() {
            return title;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getContent() {
            return content;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }
    }
}
