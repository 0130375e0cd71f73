// Stand-in for the GPUImage library's GPUImageView: an ImageView that shows its image after the
// filter has run on the CPU (no OpenGL, no render thread).
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GPUImageView extends ImageView {
    // Guards image and filter, and serialises renders from the UI thread and capture threads.
    private final Object renderLock = new Object();
    private Bitmap image;
    private GPUImageFilter filter = new GPUImageFilter();

    public GPUImageView(Context context) {
        super(context);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        synchronized (renderLock) {
            image = bitmap;
        }
        requestRender();
    }

    public void setFilter(GPUImageFilter newFilter) {
        synchronized (renderLock) {
            filter = newFilter;
        }
        requestRender();
    }

    /** Filters the image again (its parameters may have changed) and shows the result. */
    public void requestRender() {
        final Bitmap result = render();
        if (result == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setImageBitmap(result);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    setImageBitmap(result);
                }
            });
        }
    }

    /**
     * Returns a new mutable ARGB_8888 bitmap of the image size with the filter applied, or null
     * when there is no image. Safe from any thread; it never waits for another thread.
     */
    public Bitmap capture() throws InterruptedException {
        return render();
    }

    private Bitmap render() {
        synchronized (renderLock) {
            if (image == null || image.isRecycled()) {
                return null;
            }
            int width = image.getWidth();
            int height = image.getHeight();
            if (width <= 0 || height <= 0) {
                return null;
            }
            int[] pixels = new int[width * height];
            image.getPixels(pixels, 0, width, 0, 0, width, height);
            if (filter != null) {
                filter.apply(pixels, width, height);
            }
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            return result;
        }
    }
}
