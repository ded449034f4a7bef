/*
 * Lifecycle states of a WebSocket connection, with no attached code or label.
 */
package com.quavolor.xjubenapp.enums;

public enum WebSocketState {
    Connecting,
    Open,
    Closing,
    Closed,
    Canceled;
}
