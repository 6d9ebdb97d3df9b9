/*
 * Screen that the drawer's apply entry and the apply button open; it inflates its layout after
 * ParentActivity's setup.
 */
package com.example.dildar.myapplication.activity;

import android.os.Bundle;

import bt.renoace.opporenoace.renoacewalls.renoacetheme.theme.wallpapers.R;

public class ApplyLauncherMain extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_launcher);
    }
}
