/*
 * An activity that only sets the activity_ji_xi_add layout when created and adds no other
 * behaviour.
 */
package com.quavolor.xjubenapp.juben.jixi;

import android.os.Bundle;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;

public class JiXiAddActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ji_xi_add);
    }
}
