/*
 * Reads every row of the app table through DatabaseAdapter once in onCreate and lists them with
 * SettingAdapter1 in the shared preview RecyclerView layout; back starts a new Heba.
 */
package com.syvetro.photoeffects.hanaa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.syvetro.photoeffects.DatabaseAdapter;
import com.syvetro.photoeffects.R;
import com.syvetro.photoeffects.SARA.Heba;
import com.syvetro.photoeffects.SettingAdapter1;

/**
 * Lists the apps of the app table.
 */
public class anan extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_preview);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.PreviewRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The read runs on the main thread, and getAppdata closes the database before the adapter
        // gets the list.
        recyclerView.setAdapter(new SettingAdapter1(this, new DatabaseAdapter(this).getAppdata()));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Heba.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        finish();
    }
}
