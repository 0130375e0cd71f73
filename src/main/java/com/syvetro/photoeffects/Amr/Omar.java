/*
 * Static state and helpers shared across screens. Heba decodes the picked picture into bitmap
 * before it starts an editor, so the picture reaches the next activity through this class rather
 * than through an Intent. The ad code reads the ids kept here and raises the failure counters. The
 * store helpers build market: URIs and start them with ACTION_VIEW.
 */
package com.syvetro.photoeffects.Amr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Values and helpers shared by the screens: the picked and edited bitmaps, the ad ids and the
 * ad failure counts, asset decoding and the store links.
 */
public class Omar {
    /**
     * Static, so each value outlives the screen that set it and stays until some code assigns a
     * new one.
     */
    public static Bitmap bitmap, BlurBitmapTemp, FinalBitmap;
    /**
     * These counters only go up in the shown code: displayNative adds one to FBNativeFailedCount
     * for each failed native load.
     */
    public static int FBNativeFailedCount, StartAppNativeFailedCount, AMNativeFailedCount;
    // Placeholder ids: the ad services here are stand-ins (stubs/) that serve no ads.
    public static String BG_Native_KEY = "placeholder-native-id";
    public static String AM_BANNER_ON_HOME_NATIVE = "placeholder-banner-id";
    public static String TestDeviceID = "placeholder-test-device";
    public static String TestDeviceFB = "placeholder-test-device";

    /**
     * Returns null, after printing the trace, when the asset cannot be opened; BitmapFactory also
     * returns null for bytes that are not an image.
     */
    public static Bitmap getBitmapFromAsset(String path, Context context) {
        try {
            InputStream is = context.getAssets().open(path);
            Bitmap result = BitmapFactory.decodeStream(is);
            is.close();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Used by both rating dialogs and the app list; if no installed app handles market: URIs,
     * startActivity throws ActivityNotFoundException.
     */
    public static void openStorePage(Context context, String packageName) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    public static void moreApps(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Syvetro")));
    }

    /**
     * Rate opens this app's own page, found from the activity's package name; Later has a null
     * listener, so it only closes the dialog.
     */
    public static void ratingDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Rate us")
                .setMessage("Do you like the app? Please rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStorePage(activity, activity.getPackageName());
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }
}
