package com.quavolor.xjubenapp.common;

import com.quavolor.xjubenapp.enums.WebSocketState;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.tools.ErrorLogUtils;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;

import e.a0;
import e.c0;
import e.g0;
import e.h0;
import e.x;

import f.f_2;

import java.util.Map;

/**
 * One shared socket wrapper. Connection state is updated from its callbacks.
 */
public class WebSocketClient extends h0 {
    private x client = new x.b_2().b();
    private g0 webSocket;
    private String url;
    private WebSocketState state;
    private static WebSocketClient instance;

    private WebSocketClient(String url){
        this.url = url;
    }

    /**
     * url only matters on the first call. Later calls return the existing instance whatever url is
     * given.
     */
    public static WebSocketClient getInstance(String url){
        if(instance == null){
            synchronized(WebSocketClient.class) {
                instance = new WebSocketClient(url);
            }
        }
        return instance;
    }

    @Override
    public void a(g0 webSocket, int code, String reason) {
        super.a(webSocket, code, reason);
        state = WebSocketState.Closed;
    }

    @Override
    public void b(g0 webSocket, int code, String reason) {
        super.b(webSocket, code, reason);
        state = WebSocketState.Closing;
    }

    @Override
    public void c(g0 webSocket, Throwable t, c0 response) {
        super.c(webSocket, t, response);
        // This callback sets state to Canceled, separate from Closing and Closed.
        t.printStackTrace();
        state = WebSocketState.Canceled;
    }

    @Override
    public void d(g0 webSocket, String text) {
        super.d(webSocket, text);
        BaseResponse baseResponse = b.a.a.a_2.j(text,BaseResponse.class);
        // Messages without otherMap or without a "type" key are ignored.
        if(baseResponse.getOtherMap()==null) return;
        Map map = baseResponse.getOtherMap();
        if(!map.containsKey("type")) return;
        // type must parse as an integer, or parseInt throws. Types 2, 4 and 10 post tags 30, 31
        // and 32 with the raw text. Other types are dropped.
        if(Integer.parseInt(map.get("type").toString()) == 2){
            EventBusUtils.postWrapped(new TaggedValue<>(30,text));
        }else if(Integer.parseInt(map.get("type").toString())==4){
            EventBusUtils.postWrapped(new TaggedValue<>(31,text));
        }else if(Integer.parseInt(map.get("type").toString())==10){
            EventBusUtils.postWrapped(new TaggedValue<>(32,text));
        }
    }

    @Override
    public void e(g0 webSocket, f_2 bytes) {
        super.e(webSocket, bytes);
    }

    @Override
    public void f(g0 webSocket, c0 response) {
        super.f(webSocket, response);
        state = WebSocketState.Open;
    }

    // 关闭连接
    public void close() {
        if (webSocket != null) {
            webSocket.a(1000, null);
        }
    }

    // 连接WebSocket
    public void connect() {
        a0 request = new a0.a_2().i(url).b();
        webSocket = client.s(request, this);
        state = WebSocketState.Connecting;
    }

    public WebSocketState getState(){
        return state;
    }

    // 重新连接
    public void reconnect() {
        // Reuses the previous socket's request, so the url field is read again only when no socket
        // exists yet.
        if (webSocket != null) {
            webSocket = client.s(webSocket.request(), this);
        } else {
            connect();
        }
    }

    // 发送消息
    public void send(String message) {
        // Before the first connect the message is dropped and only an error is recorded.
        if (webSocket != null) {
            webSocket.b(message);
        }else{
            ErrorLogUtils.recordWebsocketError("errorInfo","webSocket is null");
        }
    }
}
