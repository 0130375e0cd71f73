package com.syvetro.photoeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import com.syvetro.photoeffects.SARA.Heba;
import com.syvetro.photoeffects.SARA.Salma;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.concurrent.Executor;

import javax.imageio.ImageIO;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Starts the app as the launcher does and answers the system image picker, which is another app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public static Heba home() {
        Heba heba = Robolectric.buildActivity(Heba.class).setup().get();
        idle(0);
        return heba;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the editor of a home tile as Heba does: the tile, a picked image, the started editor. */
    public static Activity openEditor(int tile) throws Exception {
        Heba heba = home();
        heba.findViewById(tile).performClick();
        answerPicker(heba, true);
        Intent editor = shadowOf(heba).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(Class.forName(editor.getComponent().getClassName())
                .asSubclass(Activity.class), editor).setup().get();
        idle(0);
        return activity;
    }

    /**
     * The red channel of the editor picture's pixel x, y (of 8 by 8) in its GPUImageView's
     * capture, which shows the picture fitted inside the view and centred.
     */
    public static int red(Activity editor, int x, int y) throws Exception {
        Bitmap shot = ((GPUImageView) editor.findViewById(R.id.MainGPUImageView)).capture();
        float side = Math.min(shot.getWidth(), shot.getHeight()) / 8f;
        return Color.red(shot.getPixel((int) ((shot.getWidth() - 8 * side) / 2 + (x + 0.5f) * side),
                (int) ((shot.getHeight() - 8 * side) / 2 + (y + 0.5f) * side)));
    }

    /**
     * Checks that the rating dialog shows alone, with no progress dialog left under it, answers it
     * "Later" and returns the started result screen, which receives the saved path.
     */
    public static Intent laterOpensTheResult(Activity editor, File saved) {
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
        rate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        Intent result = shadowOf(editor).getNextStartedActivity();
        assertEquals(Salma.class.getName(), result.getComponent().getClassName());
        assertEquals(saved.getPath(), result.getStringExtra("FinalURI"));
        return result;
    }

    /**
     * Saves where a plain file stands in place of the gallery folder, so nothing can be written:
     * the progress dialog closes, a message says so and the editor stays, with no rating dialog.
     */
    public static void saveFailsWhereTheGalleryIsAFile(Activity editor, int save) throws Exception {
        File gallery = new File(Environment.getExternalStorageDirectory(), "PsALineStroke/Gallery");
        gallery.getParentFile().mkdirs();
        assertTrue(gallery.createNewFile());
        editor.findViewById(save).performClick();
        idle(0);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        assertEquals("The picture could not be saved", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    /** Taps an item of a horizontal list (HListView): its row holds one view per item. */
    public static void tapItem(Activity editor, int list, int position) {
        ((ViewGroup) ((ViewGroup) editor.findViewById(list)).getChildAt(0)).getChildAt(position).performClick();
    }

    /** Runs the AsyncTasks at once, so their results are posted before the next idle. */
    @Before
    public void runTasksAtOnce() {
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        });
    }

    /** A small PNG file: left half white, right half dark grey. */
    public static File writeImage(String name) throws Exception {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                image.setRGB(x, y, x < 4 ? 0xFFFFFFFF : 0xFF202020);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Answers the picker that the activity started with a picked image, or with a cancel. */
    public static void answerPicker(Activity activity, boolean pick) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        Intent data = pick ? new Intent().setData(Uri.fromFile(writeImage("picked.png"))) : null;
        shadow.receiveResult(request, pick ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        idle(0);
    }
}
