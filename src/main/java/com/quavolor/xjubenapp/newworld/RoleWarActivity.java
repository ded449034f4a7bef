/*
 * Shows the activity_role_war layout when created and adds no behaviour beyond BaseActivity.
 */
package com.quavolor.xjubenapp.newworld;

import android.os.Bundle;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;

public class RoleWarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_role_war);
    }
}
