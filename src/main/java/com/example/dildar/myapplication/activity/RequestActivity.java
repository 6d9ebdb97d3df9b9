/*
 * Sends an icon request by opening a mail app addressed to MainActivity.emailAddress, with a
 * subject that names MainActivity.appName. Both static values are read at each click, so they must
 * be filled before the button is pressed.
 */
package com.example.dildar.myapplication.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import bt.renoace.opporenoace.renoacewalls.renoacetheme.theme.wallpapers.R;

/**
 * Writes an icon request by e-mail to the configured address.
 */
public class RequestActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request);
        findViewById(R.id.sendRequest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SENDTO with a mailto: URI matches only apps that handle mail, and
                // building it inside the click picks up the current address.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + MainActivity.emailAddress));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Icon request for " + MainActivity.appName);
                // As in MainActivity.newFacebookIntent, a toast replaces what nothing can handle.
                if (intent.resolveActivity(getPackageManager()) != null)
                    startActivity(intent);
                else
                    Toast.makeText(RequestActivity.this, R.string.no_email_app, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
