package com.example.dildar.myapplication.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bt.renoace.opporenoace.renoacewalls.renoacetheme.theme.wallpapers.R;

import com.example.dildar.myapplication.activity.MainActivity;

/**
 * Shows the app's name and a progress indicator until MainActivity has its data.
 */
public class Splash0 extends AppCompatDialogFragment {
    /**
     * MainActivity removes this handler's callbacks when it replaces the splash.
     */
    public Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        ((TextView) view.findViewById(R.id.splashName)).setText(MainActivity.appName);
        return view;
    }
}
