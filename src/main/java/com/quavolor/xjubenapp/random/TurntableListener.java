/*
 * Turntable callbacks: spin started, and result with id and name.
 */
package com.quavolor.xjubenapp.random;

/**
 * 转盘
 */
public interface TurntableListener {

    void onSpinStart();

    void onSpinResult(int id, String name);

}
