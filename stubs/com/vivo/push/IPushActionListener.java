// Stand-in for vivo push's IPushActionListener (com.vivo.push): the result of a push client action, state 0 = success.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
