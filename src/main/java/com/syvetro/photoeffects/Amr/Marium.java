package com.syvetro.photoeffects.Amr;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences.
 */
public class Marium {
    private SharedPreferences sharedPreferences;

    public Marium(Context context) {
        sharedPreferences = context.getSharedPreferences("photoeffects", Context.MODE_PRIVATE);
    }

    /**
     * The marker that the Base64 assets are read without; empty when none is stored.
     */
    public String getBIT128() {
        return sharedPreferences.getString("BIT128", "");
    }

    public void setPipId(String pipId) {
        sharedPreferences.edit().putString("PipId", pipId).apply();
    }

    public void setPipName(String pipName) {
        sharedPreferences.edit().putString("PipName", pipName).apply();
    }
}
