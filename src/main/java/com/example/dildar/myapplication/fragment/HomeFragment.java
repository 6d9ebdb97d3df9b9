/*
 * Home screen: it makes MainActivity's app bar and top button row visible again, then shows the
 * activity's mobileText. It casts its host to MainActivity, so these fields must exist before it
 * is created.
 */
package com.example.dildar.myapplication.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bt.renoace.opporenoace.renoacewalls.renoacetheme.theme.wallpapers.R;

import com.example.dildar.myapplication.activity.MainActivity;

/**
 * Shows the configured mobileText, and the bars that MainActivity hides while the splash shows.
 */
public class HomeFragment extends AppCompatDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity activity = (MainActivity) getActivity();
        // This is done in onCreateView, so every return to home undoes the hiding.
        activity.app_bar.setVisibility(View.VISIBLE);
        activity.topLayout.setVisibility(View.VISIBLE);
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ((TextView) view.findViewById(R.id.mobileText)).setText(activity.mobileText);
        return view;
    }
}
