/*
 * Wraps one OkHttp WebSocket as a lazily created shared instance that also serves as its own
 * listener. connect opens a socket to the stored URL, and the callbacks then record the connection
 * state. Text frames whose otherMap has type 2, 4 or 10 are reposted on the event bus under tags
 * 30, 31 and 32, carrying the raw text. close, reconnect and send act on the most recently created
 * socket; send records an error when none exists.
 */
package com.quavolor.xjubenapp.common;

import com.quavolor.xjubenapp.enums.WebSocketState;
import com.quavolor.xjubenapp.model.BaseResponse;
import com.quavolor.xjubenapp.tools.ErrorLogUtils;
import com.quavolor.xjubenapp.tools.EventBusUtils;
import com.quavolor.xjubenapp.tools.TaggedValue;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.OkHttpClient;

import okio.ByteString;

import java.util.Map;

public class WebSocketClient extends WebSocketListener {
    private OkHttpClient client = new OkHttpClient.Builder().build();
    private WebSocket webSocket;
    private String url;
    private WebSocketState state;
    private static WebSocketClient instance;

    private WebSocketClient(String url){
        this.url = url;
    }

    /**
     * The URL is used only by the call that creates the instance; later calls return the existing
     * one, whatever URL they pass.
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
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
        state = WebSocketState.Closed;
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
        state = WebSocketState.Closing;
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        t.printStackTrace();
        // A failure is recorded as Canceled and nothing here reconnects, so reconnecting is left
        // to whoever reads getState.
        state = WebSocketState.Canceled;
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        BaseResponse baseResponse = com.alibaba.fastjson.JSON.parseObject(text,BaseResponse.class);
        // Frames without otherMap or a type key are ignored, and so are other type values. The
        // type is parsed from its toString, so it must be an integer; for example, type 4 posts
        // the text under tag 31.
        if(baseResponse.getOtherMap()==null) return;
        Map map = baseResponse.getOtherMap();
        if(!map.containsKey("type")) return;
        if(Integer.parseInt(map.get("type").toString()) == 2){
            EventBusUtils.postWrapped(new TaggedValue<>(30,text));
        }else if(Integer.parseInt(map.get("type").toString())==4){
            EventBusUtils.postWrapped(new TaggedValue<>(31,text));
        }else if(Integer.parseInt(map.get("type").toString())==10){
            EventBusUtils.postWrapped(new TaggedValue<>(32,text));
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        super.onMessage(webSocket, bytes);
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        state = WebSocketState.Open;
    }

    // 关闭连接
    public void close() {
        if (webSocket != null) {
            // 1000 is the normal-closure status; the state changes only when the closing and
            // closed callbacks arrive.
            webSocket.close(1000, null);
        }
    }

    // 连接WebSocket
    public void connect() {
        Request request = new Request.Builder().url(url).build();
        webSocket = client.newWebSocket(request, this);
        // The callbacks later move this to Open, Closing, Closed or Canceled; before the first
        // connect, getState returns null.
        state = WebSocketState.Connecting;
    }

    public WebSocketState getState(){
        return state;
    }

    // 重新连接
    public void reconnect() {
        if (webSocket != null) {
            // Reuses the previous socket's request, so the connection goes to the URL first
            // connected to; the old socket is not closed here.
            webSocket = client.newWebSocket(webSocket.request(), this);
        } else {
            connect();
        }
    }

    // 发送消息
    public void send(String message) {
        if (webSocket != null) {
            webSocket.send(message);
        }else{
            // With no socket, the message is dropped and an error is recorded instead.
            ErrorLogUtils.recordWebsocketError("errorInfo","webSocket is null");
        }
    }
}
