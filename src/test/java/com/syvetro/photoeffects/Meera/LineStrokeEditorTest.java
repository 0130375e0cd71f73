/*
 * Exercises the hala editor opened from LL_SketchArt: the black and white picture it starts from,
 * the screen blends of its three effect lists, the vignette bar, reset, save, back handling and
 * the list adapters. Most tests click a panel button, idle(1000) while it opens, act, then click
 * imgButtonImage, which closes an open panel or, from the main menu, saves. assetColour reads
 * assets the way the app does, so expected colours come from the files themselves.
 * ConvertIntoBlackAndWhite is also checked directly on a three-pixel bitmap.
 */
package com.syvetro.photoeffects.Meera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.syvetro.photoeffects.AppTest;
import com.syvetro.photoeffects.Amr.Omar;
import com.syvetro.photoeffects.Meera.Kara.hala;
import com.syvetro.photoeffects.Meera.Roka.Nerin;
import com.syvetro.photoeffects.Meera.Roka.mary;
import com.syvetro.photoeffects.Meera.Roka.ola;
import com.syvetro.photoeffects.R;
import com.syvetro.photoeffects.SARA.Heba;
import com.syvetro.photoeffects.SARA.Salma;
import com.syvetro.photoeffects.rania.Farah;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

public class LineStrokeEditorTest extends AppTest {
    hala editor;

    @Before
    public void openTheEditor() throws Exception {
        // essraa.Counter is static and is reset so counts from earlier tests don't leak in.
        essraa.Counter = 0;
        editor = (hala) openEditor(R.id.LL_SketchArt);
    }

    /** The colour of a Base64 image asset, read the way the app reads it. */
    static int assetColour(String path) throws Exception {
        InputStream is = RuntimeEnvironment.getApplication().getAssets().open(path);
        // The \A delimiter makes Scanner return the whole stream as one token, the Base64 text,
        // which is then decoded to PNG bytes; an empty asset throws NoSuchElementException.
        byte[] png = Base64.decode(new Scanner(is).useDelimiter("\\A").next(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(png, 0, png.length).getPixel(0, 0);
    }

    @Test
    public void pictureIsBlackAndWhiteAndEachListScreensItsAsset() throws Exception {
        // Omar.BlurBitmapTemp holds the converted picture: (0,0) is white and (7,0) black, while
        // the editor shows a near-black pixel at (4,4).
        assertEquals(Color.WHITE, Omar.BlurBitmapTemp.getPixel(0, 0));
        assertEquals(Color.BLACK, Omar.BlurBitmapTemp.getPixel(7, 0));
        assertTrue(red(editor, 4, 4) < 5);
        // Each row pairs a panel button with its list, and assets[i] is the second file of that
        // list's folder, matching tapItem index 1.
        int[][] lists = {{R.id.LL_Blend, R.id.blend_List}, {R.id.LL_Natural, R.id.natural_list}, {R.id.LL_Texture, R.id.texture_list}};
        String[] assets = {"sblend/b/2.png", "snature/e/2.png", "texture/e/2.png"};
        for (int i = 0; i < lists.length; i++) {
            editor.findViewById(lists[i][0]).performClick();
            idle(1000);
            tapItem(editor, lists[i][1], 1);
            // Screen over black gives the asset's colour, less the faint vignette near the centre.
            assertEquals(Color.red(assetColour(assets[i])), red(editor, 4, 4), 4);
            // From an open panel imgButtonImage returns to the main menu instead of saving.
            editor.findViewById(R.id.imgButtonImage).performClick();
            idle(1000);
            assertTrue(editor.findViewById(R.id.LL_MainMenu).isShown());
        }
    }

    @Test
    public void vignetteBarDarkensTheCornersAndResetRebuildsTheFilters() throws Exception {
        editor.findViewById(R.id.LL_Vignette).performClick();
        idle(1000);
        SeekBar bar = (SeekBar) editor.findViewById(R.id.seekbar);
        assertEquals(75, bar.getMax());
        bar.setProgress(0);
        // Read at progress 0, the darkest setting, and kept to compare with the state after reset.
        int darkCorner = red(editor, 0, 0);
        bar.setProgress(75);
        assertEquals(255, red(editor, 0, 0));
        assertTrue(darkCorner < 128);
        // At 75 the corner is full red and a pixel near it is barely dimmed.
        assertTrue(red(editor, 3, 3) > 240);

        // Reset asks first; yesexit confirms and closes the dialog. The corner then matches
        // darkCorner, not the level 75 set just before, so the rebuilt filters do not keep the
        // bar's level.
        editor.findViewById(R.id.imgReset).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yesexit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(darkCorner, red(editor, 0, 0));
    }

    /** The opacity bar and a newly picked blend leave the vignette level that was set. */
    @Test
    public void vignetteLevelStaysThroughOpacityAndANewBlend() throws Exception {
        editor.findViewById(R.id.LL_Vignette).performClick();
        idle(1000);
        ((SeekBar) editor.findViewById(R.id.seekbar)).setProgress(75);
        editor.findViewById(R.id.imgButtonImage).performClick();
        idle(1000);
        editor.findViewById(R.id.LL_Blend).performClick();
        idle(1000);
        ((SeekBar) editor.findViewById(R.id.seekBarMargin)).setProgress(10);
        // Opacity 10 on the blend leaves the corner at 255, so moving the opacity bar does not
        // bring the vignette back.
        assertEquals(255, red(editor, 0, 0));
        tapItem(editor, R.id.blend_List, 1);
        idle(0);
        // A newly tapped blend must keep level 75 too.
        assertEquals(255, red(editor, 0, 0));
    }

    @Test
    public void saveThatCannotWriteSaysSo() throws Exception {
        saveFailsWhereTheGalleryIsAFile(editor, R.id.imgButtonImage);
    }

    @Test
    public void confirmFromTheMenuSavesAndShowsTheResult() throws Exception {
        editor.findViewById(R.id.imgButtonImage).performClick();
        idle(0);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "PsALineStroke/Gallery").listFiles();
        assertEquals(1, saved.length);
        // The name must be photox_ plus exactly seven digits and .jpg, such as photox_0000042.jpg.
        assertTrue(saved[0].getName().matches("photox_\\d{7}\\.jpg"));
        // The insert is asked for; Robolectric's media provider, like Android 10 and later, then
        // refuses its _data column.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(editor.getContentResolver()).getInsertStatements().get(0).getUri());

        // The intent returned here is reused below to start Salma directly.
        Intent result = laterOpensTheResult(editor, saved[0]);
        assertTrue(editor.isFinishing());

        // Salma shows the saved picture as the first child of its content view; its width equals
        // MainGPUImageView's, so the file was made at the on-screen size.
        Salma salma = Robolectric.buildActivity(Salma.class, result).setup().get();
        ImageView shown = (ImageView) ((ViewGroup) salma.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(editor.findViewById(R.id.MainGPUImageView).getWidth(),
                ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        salma.onBackPressed();
        // Back from Salma goes to Heba.
        assertEquals(Heba.class.getName(), shadowOf(salma).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backClosesAPanelThenAsksBeforeLeaving() {
        editor.findViewById(R.id.LL_Vignette).performClick();
        idle(1000);
        // The first back only closes the panel: the menu shows, LL_Seekbar is gone and the editor
        // stays open.
        editor.onBackPressed();
        idle(1000);
        assertTrue(editor.findViewById(R.id.LL_MainMenu).isShown());
        assertEquals(View.GONE, editor.findViewById(R.id.LL_Seekbar).getVisibility());
        assertFalse(editor.isFinishing());

        // The second back, from the menu, opens the leave dialog; only after yesexit does Heba
        // start and the editor finish.
        editor.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesexit).performClick();
        assertEquals(Heba.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void blackAndWhiteThresholdIsGray100AndKeepsAlpha() {
        Bitmap src = Bitmap.createBitmap(3, 1, Bitmap.Config.ARGB_8888);
        // Weighted grays: 100 (101,101,101), 101 (102,102,102), 124 (200,100,50).
        src.setPixel(0, 0, Color.argb(128, 101, 101, 101));
        src.setPixel(1, 0, Color.argb(255, 102, 102, 102));
        src.setPixel(2, 0, Color.argb(64, 200, 100, 50));
        // Worked: pixel 0 has gray 100 and turns black while pixel 1 has gray 101 and turns white,
        // so only grays above 100 become white; alpha 128 and 64 pass through unchanged.
        Bitmap out = new essraa().ConvertIntoBlackAndWhite(src);
        assertEquals(Color.argb(128, 0, 0, 0), out.getPixel(0, 0));
        assertEquals(Color.WHITE, out.getPixel(1, 0));
        assertEquals(Color.argb(64, 255, 255, 255), out.getPixel(2, 0));
    }

    /**
     * Builds one Farah per file in an asset folder, with the path as folder/name; a missing folder
     * gives an empty list, which fails the count of 2.
     */
    private ArrayList<Farah> items(String folder) throws Exception {
        ArrayList<Farah> items = new ArrayList<>();
        for (String name : editor.getAssets().list(folder)) {
            items.add(new Farah(folder + "/" + name));
        }
        return items;
    }

    /** Each adapter counts its effect folder and takes each thumbnail from its own pr folder. */
    @Test
    public void thumbnailFoldersCoverTheirEffectLists() throws Exception {
        BaseAdapter[] adapters = {new Nerin(editor, items("sblend/b")), new mary(editor, items("snature/e")),
                new ola(editor, items("texture/e"))};
        for (BaseAdapter adapter : adapters) {
            assertEquals(2, adapter.getCount());
            for (int i = 0; i < adapter.getCount(); i++) {
                // getView gets no view to recycle and no parent, so each row is inflated fresh.
                ImageView thumbnail = (ImageView) adapter.getView(i, null, null).findViewById(R.id.small_filter);
                assertTrue(thumbnail.getDrawable() != null);
            }
        }
    }
}
