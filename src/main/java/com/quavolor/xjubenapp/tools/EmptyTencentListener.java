package com.quavolor.xjubenapp.tools;

/**
 * All four callbacks do nothing. Pass this where every response is to be ignored.
 */
public class EmptyTencentListener implements com.tencent.tauth.c_2 {
    @Override
    public void a() {
    }

    @Override
    public void b(int i) {
    }

    @Override
    public void c(com.tencent.tauth.e_2 error) {
    }

    @Override
    public void d(Object response) {
    }
}
