/*
 * Shows the picture file named by the FinalURI extra, which RANA and the editors' save flow pass
 * as a path. Back opens a new Heba.
 */
package com.syvetro.photoeffects.SARA;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.syvetro.photoeffects.R;

/**
 * Shows the saved image whose path comes as "FinalURI".
 */
public class Salma extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        // A file that cannot be decoded gives null, and the view stays empty.
        imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("FinalURI")));
        setContentView(imageView);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Heba.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        finish();
    }
}
