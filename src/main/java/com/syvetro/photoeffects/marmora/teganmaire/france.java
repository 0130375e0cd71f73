/*
 * Host activity for the Nedaa editor fragment. The static activity field lets editor code reach
 * this screen without a reference, and back starts a new Heba.
 */
package com.syvetro.photoeffects.marmora.teganmaire;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.syvetro.photoeffects.LocalBaseActivity;
import com.syvetro.photoeffects.R;
import com.syvetro.photoeffects.SARA.Heba;
import com.syvetro.photoeffects.marmora.Omneya.Nedaa;

/**
 * Hosts the magic editor (Nedaa) in MainContainer and keeps its chosen effect bitmaps.
 */
public class france extends LocalBaseActivity {
    public static FragmentActivity activity;
    public static Bitmap bmpBlend, bmpOverlay, bmpSnow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_result_activity);
        activity = this;
        // The fragment is replaced on every create, unlike in Heba, so a recreated activity gets a
        // fresh editor fragment instead of the restored one.
        getSupportFragmentManager().beginTransaction().replace(R.id.MainContainer, new Nedaa()).commit();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Heba.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        finish();
    }
}
