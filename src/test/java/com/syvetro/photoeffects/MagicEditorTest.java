/*
 * Drives the france editor opened from LL_MagicEffects through its blend, snow, overlay and
 * vignette panels, checking each rendered pixel against the screen formula and then the saved
 * file. Each panel is opened with a click plus idle(1000), used, and closed with LL_Done. A
 * further LL_Done from the main menu saves. Static state on Nedaa and france is cleared first,
 * since static fields otherwise carry over between tests in one process.
 */
package com.syvetro.photoeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.syvetro.photoeffects.SARA.Heba;
import com.syvetro.photoeffects.marmora.Omneya.Nedaa;
import com.syvetro.photoeffects.marmora.teganmaire.france;

import org.junit.Before;
import org.junit.Test;

import java.io.File;

public class MagicEditorTest extends AppTest {
    france editor;

    @Before
    public void openTheEditor() throws Exception {
        // Counter is static, so a value left by another test would break the assertEquals(0,
        // Nedaa.Counter) check further down.
        Nedaa.Counter = 0;
        // The three static bitmaps are nulled so no blend, overlay or snow layer is left from an
        // earlier test; after a save bmpBlend must be null again.
        france.bmpBlend = null;
        france.bmpOverlay = null;
        france.bmpSnow = null;
        editor = (france) openEditor(R.id.LL_MagicEffects);
    }

    private static Bitmap decodeAsset(String path) {
        // Assets hold Base64 text rather than raw PNG bytes, so the text is decoded first and the
        // resulting bytes then decoded as an image.
        byte[] png = Base64.decode(Nedaa.readFileAsBase64String(path), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    private void openPanel(int button) {
        editor.findViewById(button).performClick();
        idle(1000);
    }

    @Test
    public void blendFrameAndOverlayApplyThenDoneSaves() throws Exception {
        int blend = Color.red(decodeAsset("blend/bl/1.png").getPixel(0, 0));
        int overlay = Color.red(decodeAsset("overLay/bl/1.png").getPixel(0, 0));
        openPanel(R.id.LL_Blend);
        tapItem(editor, R.id.curve_List, 0);
        // Screen over the dark picture pixel (0x20), less the faint vignette near the centre.
        assertEquals(255 - (255 - blend) * (255 - 0x20) / 255, red(editor, 4, 4), 4);
        openPanel(R.id.LL_Done);
        assertTrue(editor.findViewById(R.id.toolbar_area).isShown());

        openPanel(R.id.LL_Snow);
        tapItem(editor, R.id.snow_List, 0);
        Bitmap frame = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.Img_Frame)).getDrawable()).getBitmap();
        assertSame(frame, france.bmpSnow);
        openPanel(R.id.LL_Done);

        openPanel(R.id.LL_Overlay);
        RecyclerView overlays = (RecyclerView) editor.findViewById(R.id.Overlay);
        overlays.getChildAt(0).findViewById(R.id.imgStickerIcon).performClick();
        // Worked example: if blend were 128, (255-128)*(255-32)/255 = 28321/255 = 111 in integer
        // division, giving 144; the overlay is then screened over that value the same way.
        int blended = 255 - (255 - blend) * (255 - 0x20) / 255;
        assertEquals(255 - (255 - blended) * (255 - overlay) / 255, red(editor, 4, 4), 4);
        openPanel(R.id.LL_Done);
        assertEquals(0, Nedaa.Counter);
        // Releasing the opacity bar keeps the overlay in the chain.
        openPanel(R.id.LL_Blend);
        Nedaa nedaa = (Nedaa) editor.getSupportFragmentManager().findFragmentById(R.id.MainContainer);
        // Calling the fragment's seek bar callback directly stands in for a finger leaving the
        // bar, and the pixel must still include the overlay afterwards.
        nedaa.onStopTrackingTouch((SeekBar) editor.findViewById(R.id.seekBarMargin));
        idle(0);
        assertEquals(255 - (255 - blended) * (255 - overlay) / 255, red(editor, 4, 4), 4);
        openPanel(R.id.LL_Done);

        // This LL_Done is pressed from the main menu, so it saves instead of closing a panel.
        editor.findViewById(R.id.LL_Done).performClick();
        idle(0);
        // listFiles returns null if the folder was never created, so a missing save fails with a
        // NullPointerException rather than a wrong count.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "PsALineStroke/Gallery").listFiles();
        assertEquals(1, saved.length);
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        View container = editor.findViewById(R.id.drawing_view_container);
        // The file is sized to drawing_view_container, not to the source picture.
        assertEquals(container.getWidth(), picture.getWidth());
        assertEquals(container.getHeight(), picture.getHeight());
        assertNull(france.bmpBlend);
        laterOpensTheResult(editor, saved[0]);
    }

    @Test
    public void vignetteBarDarkensTheCornersAndClearRestoresIt() throws Exception {
        openPanel(R.id.LL_Vignette);
        SeekBar bar = (SeekBar) editor.findViewById(R.id.seekBarMargin);
        // Progress 0 gives the darkest corners and 75 none, which is why clear puts the bar back
        // to 75 and the corner to full red.
        assertEquals(75, bar.getMax());
        bar.setProgress(0);
        assertTrue(red(editor, 0, 0) < 128);
        editor.findViewById(R.id.ic_clear_margin).performClick();
        assertEquals(75, bar.getProgress());
        assertEquals(255, red(editor, 0, 0));
        openPanel(R.id.LL_Done);
        assertTrue(editor.findViewById(R.id.Main_Menu).isShown());
    }

    @Test
    public void saveThatCannotWriteSaysSo() throws Exception {
        saveFailsWhereTheGalleryIsAFile(editor, R.id.LL_Done);
    }

    @Test
    public void base64AssetsReadAsImages() {
        Bitmap frame = decodeAsset("snow/bl/1.png");
        // The snow frame is clear in the middle and opaque at the corner, so the decoded image
        // keeps its alpha.
        assertEquals(0, Color.alpha(frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2)));
        assertEquals(255, Color.alpha(frame.getPixel(0, 0)));
    }

    @Test
    public void backReturnsHome() {
        editor.onBackPressed();
        // Back leaves without a dialog: the next activity is Heba and the editor is finishing.
        assertEquals(Heba.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }
}
