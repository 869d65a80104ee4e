/*
 * A mutable carrier that pairs a message id, used as Message.what, with an untyped payload the
 * receiver must cast. JalnotiaAppController puts an ArrayList<AppEntry> in it.
 */
package com.jalnotia.japanesewriting.awabeapp;

/**
 * A result sent to a Handler as Message.obj.
 */
public class WebserviceMess {
    private int messId;
    private Object data;

    public int getMessId() {
        return messId;
    }

    public void setMessId(int messId) {
        this.messId = messId;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
