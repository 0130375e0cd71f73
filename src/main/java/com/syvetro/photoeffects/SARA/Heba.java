/*
 * Launcher activity that puts the home fragment in MainContainer and starts the system picker for
 * an image. When an image comes back, it decodes the image into Omar.bitmap and hands over to the
 * editor chosen by the static Cat. Home screen code sets Cat and then calls the static
 * pickFromGallery, which works through the last created Heba. A successful pick finishes this
 * activity after starting the editor.
 */
package com.syvetro.photoeffects.SARA;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.syvetro.photoeffects.Amr.Omar;
import com.syvetro.photoeffects.LocalBaseActivity;
import com.syvetro.photoeffects.Meera.Kara.hala;
import com.syvetro.photoeffects.Nesmah.essossilam;
import com.syvetro.photoeffects.R;
import com.syvetro.photoeffects.marmora.teganmaire.france;

import java.io.InputStream;

/**
 * The launcher: hosts the home screen and picks the image that the chosen editor (Cat) opens.
 */
public class Heba extends LocalBaseActivity {
    private static final int PICK_IMAGE = 100;
    /**
     * Cat picks the editor in onActivityResult: 1 or 5 opens france, and any other value opens
     * hala. HomeTest shows the tiles setting 5, 2, 4, 6 and 3, and the frame screen setting 1.
     */
    public static int Cat, counter;
    /**
     * Static so that pickFromGallery can start the picker without being given a reference; it
     * holds whichever Heba ran onCreate last.
     */
    private static Heba activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_result_activity);
        activity = this;
        // Only on a fresh start: after recreation the fragment manager restores the home fragment,
        // and replacing it here would throw that one away.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.MainContainer, new essossilam()).commit();
        }
    }

    public static void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a different request or an empty result leaves the home screen as it
        // is.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        try {
            InputStream is = getContentResolver().openInputStream(uri);
            // decodeStream returns null for data that is not an image, and the check below then
            // keeps the app on the home screen.
            Omar.bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (Omar.bitmap == null) {
            return;
        }
        if (Cat == 1 || Cat == 5) {
            startActivity(new Intent(this, france.class));
        } else {
            // hala is given the picked Uri itself, which HomeTest sees as the intent's file: data.
            hala.startWithUri(this, uri);
        }
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        // Finishing takes home off the back stack; the other screens start a new Heba on back
        // instead.
        finish();
    }

    @Override
    public void onBackPressed() {
        // The menu may belong to a home view that another screen (privacy, frames) has replaced.
        if (essossilam.Counter == 1 && essossilam.RL_OptionMenu.isShown()) {
            essossilam.RL_OptionMenu.setVisibility(View.GONE);
            essossilam.Counter = 0;
        } else {
            super.onBackPressed();
        }
    }
}
