package com.gartedor.libcommon.model;

/**
 * EventBus 消息体：code 区分事件（见 EventBusCode），data / data2 为附带数据
 */
public class EventMessage<T> {

    private int code;
    private T data;
    private T data2;

    public EventMessage(int code) {
        this.code = code;
    }

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public EventMessage(int code, T data, T data2) {
        this.code = code;
        this.data = data;
        this.data2 = data2;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public T getData2() {
        return data2;
    }
}
