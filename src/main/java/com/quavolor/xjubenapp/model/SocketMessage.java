package com.quavolor.xjubenapp.model;

/**
 * The websocket envelope: type says what data (a JSON text) holds; receiverId is the talk, letter or
 * session it goes to.
 */
public class SocketMessage {
    private String senderId;
    private String receiverId;
    private Integer type;
    private String data;

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
