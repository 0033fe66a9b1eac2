/*
 * Holds one stored message's text and its table row id. The id stays 0 unless setId is called, as
 * the database helpers do when reading rows.
 */
package com.dalvavio.malayalamkeyboard;

public class MessageItem {
    String message;
    int id;

    public MessageItem(){}

    public MessageItem(String message){
        this.message = message;
    }

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
