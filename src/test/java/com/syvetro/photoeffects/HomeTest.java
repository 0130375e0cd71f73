/*
 * Robolectric tests of the home screen and the screens it opens, driven as a user would drive
 * them. Tiles are clicked, the picker is answered through AppTest.answerPicker, and the main
 * looper is idled so posted work and delayed ad callbacks run. Each test builds its own Heba, and
 * resetState clears the static menu counter and Facebook failure count that an earlier test may
 * have changed. Assertions read started intents, shown dialogs, shared preferences and logs; ads
 * load none here, so only their failure paths run.
 */
package com.syvetro.photoeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvetro.photoeffects.Amr.Omar;
import com.syvetro.photoeffects.Meera.Kara.hala;
import com.syvetro.photoeffects.Nesmah.Manar;
import com.syvetro.photoeffects.Nesmah.essossilam;
import com.syvetro.photoeffects.SARA.Heba;
import com.syvetro.photoeffects.SARA.RANA;
import com.syvetro.photoeffects.SARA.Salma;
import com.syvetro.photoeffects.hanaa.anan;
import com.syvetro.photoeffects.marmora.teganmaire.france;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

public class HomeTest extends AppTest {

    /**
     * Static fields keep their values across tests in one process, so each test must start with
     * the menu closed and no counted failures.
     */
    @Before
    public void resetState() {
        essossilam.Counter = 0;
        Omar.FBNativeFailedCount = 0;
    }

    /**
     * Checks the freshly launched home view: all nine tiles visible, the option menu hidden, the
     * title font set, an empty five-column app grid, and both ad containers still empty.
     */
    @Test
    public void homeScreenShowsTilesAppGridAndEmptyAdContainers() {
        Heba heba = home();
        int[] tiles = {R.id.LL_MagicEffects, R.id.LL_PhotoEditor, R.id.LL_SketchArt, R.id.LL_ColorSplash,
                R.id.ll_ColorFilter, R.id.LL_PhotoFrame, R.id.LL_Mywork, R.id.LL_Ad, R.id.imgMore};
        for (int tile : tiles) {
            assertTrue(heba.findViewById(tile).isShown());
        }
        assertEquals(View.GONE, heba.findViewById(R.id.RL_OptionMenu).getVisibility());
        TextView title = (TextView) heba.findViewById(R.id.txtTitle);
        // The typeface's family name is the asset path the font was loaded from.
        assertEquals("fonts/Roboto-Regular.ttf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
        RecyclerView apps = (RecyclerView) heba.findViewById(R.id.AppAddRecyclerView);
        // The app table starts empty, so the grid has no items.
        assertEquals(0, apps.getAdapter().getItemCount());
        assertEquals(5, ((GridLayoutManager) apps.getLayoutManager()).getSpanCount());
        // The native ad stand-in answers "no ad": the failure is counted, the containers stay empty.
        assertEquals(1, Omar.FBNativeFailedCount);
        assertEquals(0, ((RelativeLayout) heba.findViewById(R.id.nativeads)).getChildCount());
        assertEquals(0, ((RelativeLayout) heba.findViewById(R.id.adViewContainer)).getChildCount());
    }

    /**
     * The first back closes the open option menu and only the second one leaves, following
     * Heba.onBackPressed, which hides the menu only while it is shown and Counter is 1.
     */
    @Test
    public void backHidesTheOptionMenuThenLeaves() {
        Heba heba = home();
        // Opening the menu makes its Rate us entry visible, which the assertion uses to show that
        // the menu is open.
        heba.findViewById(R.id.imgMore).performClick();
        assertTrue(heba.findViewById(R.id.txtRateUs).isShown());
        heba.onBackPressed();
        assertEquals(View.GONE, heba.findViewById(R.id.RL_OptionMenu).getVisibility());
        assertFalse(heba.isFinishing());
        heba.onBackPressed();
        assertTrue(heba.isFinishing());
    }

    /**
     * Each editing tile must set Heba.Cat to its editor's number and start the ACTION_GET_CONTENT
     * picker; then one real pick is answered for each kind of editor.
     */
    @Test
    public void editingTilesPickAnImageForTheirEditor() throws Exception {
        int[][] tileCats = {{R.id.LL_MagicEffects, 5}, {R.id.LL_PhotoEditor, 2}, {R.id.LL_SketchArt, 4},
                {R.id.LL_ColorSplash, 6}, {R.id.ll_ColorFilter, 3}};
        Heba heba = home();
        // getNextStartedActivityForResult removes the intent it returns, so each pass of the loop
        // sees only that tile's picker.
        for (int[] tileCat : tileCats) {
            heba.findViewById(tileCat[0]).performClick();
            assertEquals(tileCat[1], Heba.Cat);
            assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(heba).getNextStartedActivityForResult().intent.getAction());
        }
        // Cat 5 leads to france: the 8 by 8 test picture is decoded into Omar.bitmap, and Heba
        // finishes.
        heba.findViewById(R.id.LL_MagicEffects).performClick();
        answerPicker(heba, true);
        assertEquals(8, Omar.bitmap.getWidth());
        assertEquals(france.class.getName(), shadowOf(heba).getNextStartedActivity().getComponent().getClassName());
        assertTrue(heba.isFinishing());

        // A second Heba is needed because the first has finished; Cat 4 leads to hala, which gets
        // the picked file's Uri as its data.
        Heba second = home();
        second.findViewById(R.id.LL_SketchArt).performClick();
        answerPicker(second, true);
        Intent editor = shadowOf(second).getNextStartedActivity();
        assertEquals(hala.class.getName(), editor.getComponent().getClassName());
        assertEquals("file", editor.getData().getScheme());
        assertTrue(second.isFinishing());
    }

    /**
     * A cancelled result leaves Heba open and starts nothing after the picker.
     */
    @Test
    public void cancelledPickStaysHome() throws Exception {
        Heba heba = home();
        heba.findViewById(R.id.LL_PhotoEditor).performClick();
        answerPicker(heba, false);
        // The picker stays the last screen started: no editor opens.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(heba).getNextStartedActivity().getAction());
        assertFalse(heba.isFinishing());
    }

    /**
     * The frame tile shows three previews in two columns. The first preview, not yet downloaded,
     * opens a dialog whose download button unlocks only after a delay. Downloading stores the
     * preview, sets PipName and Cat to 1, and starts the picker; once stored, the same preview
     * skips the dialog.
     */
    @Test
    public void photoFrameDownloadsAPreviewThenPicksAtOnce() throws Exception {
        Heba heba = home();
        heba.findViewById(R.id.LL_PhotoFrame).performClick();
        // Past the 1000 ms delay: Facebook, StartApp and AdMob each answer "no ad".
        idle(2000);
        boolean adMobAnswered = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The flag stays true once any log line matches, since other calls write to the log as
            // well.
            adMobAnswered |= item.msg.equals("!!! AM Banner Ads onAdFailedToLoad 3");
        }
        assertTrue(adMobAnswered);
        RecyclerView grid = (RecyclerView) heba.findViewById(R.id.PreviewRecyclerView);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View cell = grid.getChildAt(0);
        assertEquals("1", ((TextView) cell.findViewById(R.id.txtImageName)).getText().toString());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.download_icon).getVisibility());

        cell.findViewById(R.id.ThemePreviewImage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View download = dialog.findViewById(R.id.btnDownload);
        // Disabled right after the dialog opens; 1100 ms is just past the 1000 ms delay, and then
        // the button is enabled.
        assertFalse(download.isEnabled());
        idle(1100);
        assertTrue(download.isEnabled());
        download.performClick();
        idle(0);
        // The preview path goes into the bb preferences, and the effect path into the PipName key
        // that Marium.setPipName writes.
        assertTrue(heba.getSharedPreferences("bb", 0).getString("bbb", "").contains("prev/1.webp"));
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.download_icon).getVisibility());
        assertEquals("effect/1.png", heba.getSharedPreferences("photoeffects", 0).getString("PipName", null));
        // Cat 1 makes the coming pick open france, as Heba.onActivityResult shows.
        assertEquals(1, Heba.Cat);
        assertNotNull(shadowOf(heba).getNextStartedActivityForResult());

        // Opened again, the stored preview starts the pick without the dialog.
        Heba again = home();
        again.findViewById(R.id.LL_PhotoFrame).performClick();
        idle(0);
        RecyclerView grid2 = (RecyclerView) again.findViewById(R.id.PreviewRecyclerView);
        grid2.getChildAt(0).findViewById(R.id.ThemePreviewImage).performClick();
        assertNotNull(shadowOf(again).getNextStartedActivityForResult());
        // The latest dialog is still the first one, which shows that no new dialog opened.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    /**
     * The edit link on the second preview: after only idle(0), without the 1000 ms wait, the
     * button must already be enabled; the download then stores prev/2.webp and sets Cat to 1.
     */
    @Test
    public void editLinkUnlocksTheDownloadWhenItsOwnAdsFail() {
        Heba heba = home();
        heba.findViewById(R.id.LL_PhotoFrame).performClick();
        idle(0);
        RecyclerView grid = (RecyclerView) heba.findViewById(R.id.PreviewRecyclerView);
        grid.getChildAt(1).findViewById(R.id.txtEdit).performClick();
        View download = ShadowDialog.getLatestDialog().findViewById(R.id.btnDownload);
        assertFalse(download.isEnabled());
        // Facebook answers "no ad", then the AdMob banner does, and that enables the button.
        idle(0);
        assertTrue(download.isEnabled());
        download.performClick();
        assertTrue(heba.getSharedPreferences("bb", 0).getString("bbb", "").contains("prev/2.webp"));
        assertEquals(1, Heba.Cat);
    }

    /** The grid is built anew with its view, and a preview after an ad still picks its own effect. */
    @Test
    @SuppressWarnings("unchecked")
    public void frameGridHoldsEachPreviewOnceAndSkipsAdsWhenPicking() throws Exception {
        Heba heba = home();
        heba.findViewById(R.id.LL_PhotoFrame).performClick();
        // Lets the delayed first load finish before the view is rebuilt.
        idle(2000);
        Fragment frames = heba.getSupportFragmentManager().findFragmentById(R.id.MainContainer);
        // Detaching and attaching rebuild the fragment's view and with it the grid; the count must
        // stay three rather than repeating the previews.
        heba.getSupportFragmentManager().beginTransaction().detach(frames).commitNow();
        heba.getSupportFragmentManager().beginTransaction().attach(frames).commitNow();
        idle(2000);
        RecyclerView grid = (RecyclerView) heba.findViewById(R.id.PreviewRecyclerView);
        assertEquals(3, grid.getAdapter().getItemCount());

        // An ad goes in at 2, where a loaded native ad is put (the ad stand-ins serve none).
        Field list = Manar.class.getDeclaredField("arrayList");
        // arrayList is private to Manar, so reflection opens it; the inserted ad moves the third
        // preview to position 3.
        list.setAccessible(true);
        ((ArrayList<Object>) list.get(frames)).add(2, new StartAppNativeAd(heba));
        grid.getAdapter().notifyDataSetChanged();
        // Scrolling first makes sure the view holder at 3 is laid out before it is looked up.
        grid.scrollToPosition(3);
        idle(0);
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ThemePreviewImage).performClick();
        idle(1100);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDownload).performClick();
        // effect/3.png shows that the pick counts previews, not grid positions.
        assertEquals("effect/3.png", heba.getSharedPreferences("photoeffects", 0).getString("PipName", null));
    }

    /**
     * My work lists the single saved file and opens it in Salma by its absolute path; once the
     * file is gone, a new RANA lists nothing.
     */
    @Test
    public void myWorkListsSavedImagesAndOpensOne() throws Exception {
        File gallery = new File(Environment.getExternalStorageDirectory(), "PsALineStroke/Gallery");
        gallery.mkdirs();
        File saved = new File(gallery, "photox_1000001.jpg");
        // The copied PNG gives a real, decodable image under a gallery-style name.
        Files.copy(writeImage("saved.png").toPath(), saved.toPath());
        Heba heba = home();
        heba.findViewById(R.id.LL_Mywork).performClick();
        idle(0);
        Intent next = shadowOf(heba).getNextStartedActivity();
        assertEquals(RANA.class.getName(), next.getComponent().getClassName());

        RANA rana = Robolectric.buildActivity(RANA.class, next).setup().get();
        RecyclerView list = (RecyclerView) rana.findViewById(R.id.PreviewRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.imgStickerIcon).performClick();
        Intent show = shadowOf(rana).getNextStartedActivity();
        assertEquals(Salma.class.getName(), show.getComponent().getClassName());
        assertEquals(saved.getAbsolutePath(), show.getStringExtra("FinalURI"));

        saved.delete();
        RANA empty = Robolectric.buildActivity(RANA.class).setup().get();
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.PreviewRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void appListTileOpensTheAppTable() {
        ContentValues values = new ContentValues();
        values.put("app_name", "Other app");
        values.put("package_name", "com.example.other");
        // Written through a separate helper on the same database file that anan later reads.
        new DatabaseAdapter(RuntimeEnvironment.getApplication()).getWritableDatabase().insert(DatabaseAdapter.TABLE_APPS, null, values);
        Heba heba = home();
        heba.findViewById(R.id.LL_Ad).performClick();
        Intent next = shadowOf(heba).getNextStartedActivity();
        assertEquals(anan.class.getName(), next.getComponent().getClassName());
        assertTrue(heba.isFinishing());

        anan list = Robolectric.buildActivity(anan.class, next).setup().get();
        TextView row = (TextView) ((RecyclerView) list.findViewById(R.id.PreviewRecyclerView)).getChildAt(0);
        assertEquals("Other app", row.getText().toString());
        row.performClick();
        assertEquals("market://details?id=com.example.other", shadowOf(list).getNextStartedActivity().getDataString());
    }

    /**
     * With an empty table the tile falls back to the store search listing, and Heba stays open.
     */
    @Test
    public void appListTileWithoutAppsOpensTheStoreListing() {
        Heba heba = home();
        heba.findViewById(R.id.LL_Ad).performClick();
        Intent next = shadowOf(heba).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertTrue(next.getDataString().startsWith("market://search"));
        assertFalse(heba.isFinishing());
    }

    /**
     * Privacy loads the bundled HTML asset into a WebView inside Heba and sets the title; back
     * then restores the home view without finishing.
     */
    @Test
    public void privacyShowsThePolicyPageAndBackReturnsHome() throws Exception {
        Heba heba = home();
        heba.findViewById(R.id.imgMore).performClick();
        heba.findViewById(R.id.txtPrivacy).performClick();
        idle(0);
        WebView webView = (WebView) heba.findViewById(R.id.webView);
        assertEquals("file:///android_asset/PS photovideoart.html", shadowOf(webView).getLastLoadedUrl());
        // Opening the asset checks that the page the WebView was given is really bundled.
        assertNotNull(heba.getAssets().open("PS photovideoart.html"));
        assertEquals("Privacy Policy", heba.getTitle().toString());
        heba.onBackPressed();
        idle(0);
        // The WebView is gone after back, so the home fragment has replaced the policy page again.
        assertNull(heba.findViewById(R.id.webView));
        assertTrue(heba.findViewById(R.id.LL_MagicEffects).isShown());
        assertFalse(heba.isFinishing());
    }

    /**
     * Rate us answered with Rate opens this app's own details page, and More apps opens the search
     * listing.
     */
    @Test
    public void rateUsOpensThisAppsStorePageAndMoreAppsTheListing() {
        Heba heba = home();
        heba.findViewById(R.id.imgMore).performClick();
        heba.findViewById(R.id.txtRateUs).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("market://details?id=com.syvetro.photoeffects", shadowOf(heba).getNextStartedActivity().getDataString());
        heba.findViewById(R.id.txtMoreApp).performClick();
        assertTrue(shadowOf(heba).getNextStartedActivity().getDataString().startsWith("market://search"));
    }
}
