/*
 * Shows the activity_cpactivity layout when created and adds nothing else beyond what BaseActivity
 * provides.
 */
package com.quavolor.xjubenapp.cp;

import android.os.Bundle;

import com.quavolor.xjubenapp.BaseActivity;
import com.quavolor.xjubenapp.R;

public class CPActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpactivity);
    }
}
