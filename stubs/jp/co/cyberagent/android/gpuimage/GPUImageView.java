// Stand-in for the GPUImage library's GPUImageView: an ImageView that shows its image after the
// filter has run on the CPU (no OpenGL, no render thread).
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Arrays;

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
     * Returns the filtered image as it is displayed: a new ARGB_8888 bitmap of the view's measured
     * size, the image scaled to fit inside it and centred, the rest opaque black. Before layout it
     * has the image's own size. Null when there is no image. Safe from any thread; it never waits
     * for another thread.
     */
    public Bitmap capture() throws InterruptedException {
        Bitmap picture = render();
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        if (picture == null || viewWidth <= 0 || viewHeight <= 0) {
            return picture;
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] source = new int[width * height];
        picture.getPixels(source, 0, width, 0, 0, width, height);
        float scale = Math.min((float) viewWidth / width, (float) viewHeight / height);
        int shownWidth = Math.max(1, Math.round(width * scale));
        int shownHeight = Math.max(1, Math.round(height * scale));
        int left = (viewWidth - shownWidth) / 2;
        int top = (viewHeight - shownHeight) / 2;
        int[] pixels = new int[viewWidth * viewHeight];
        Arrays.fill(pixels, 0xFF000000);
        for (int y = 0; y < shownHeight; y++) {
            int sourceRow = Math.min(height - 1, (int) ((y + 0.5f) * height / shownHeight)) * width;
            for (int x = 0; x < shownWidth; x++) {
                int sourceColumn = Math.min(width - 1, (int) ((x + 0.5f) * width / shownWidth));
                pixels[(top + y) * viewWidth + left + x] = source[sourceRow + sourceColumn];
            }
        }
        Bitmap result = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, viewWidth, 0, 0, viewWidth, viewHeight);
        return result;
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
