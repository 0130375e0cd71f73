/*
 * Hosts a single essraa fragment in MainContainer, publishes itself through a static field, and is
 * launched by startWithUri with the chosen image URI carried as intent data. Back presses go to
 * essraa's static ManageBackPress while that fragment fills the container, and fall back to the
 * default behaviour otherwise.
 */
package com.syvetro.photoeffects.Meera.Kara;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.syvetro.photoeffects.LocalBaseActivity;
import com.syvetro.photoeffects.Meera.essraa;
import com.syvetro.photoeffects.R;

public class hala extends LocalBaseActivity {
    public static FragmentActivity activity;
    public static Bitmap bmpBlend;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_result_activity);
        // Each onCreate overwrites this static with the newest instance.
        activity = this;
        essraa fragment = new essraa();
        getSupportFragmentManager().beginTransaction().replace(R.id.MainContainer, fragment).commit();
    }

    public static void startWithUri(Context context, Uri uri) {
        Intent intent = new Intent(context, hala.class);
        intent.setData(uri);
        context.startActivity(intent);
    }

    public void onBackPressed() {

        Fragment fragment= getSupportFragmentManager().findFragmentById(R.id.MainContainer);
        if(fragment instanceof  essraa)
        {
            // The default back handling is skipped here, so leaving the screen is up to
            // ManageBackPress.
            essraa.ManageBackPress();
        }
        else
        {
            super.onBackPressed();
        }
    }
}
