// Stand-in for the GPUImage library's two-input filter: pairs each image pixel with the nearest
// pixel of a second bitmap stretched over the image, on the CPU. Without a second bitmap the
// pixels are left unchanged.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageTwoInputFilter extends GPUImageFilter {
    // Volatile: the bitmap may be replaced from a background thread while a render reads it.
    private volatile Bitmap bitmap;

    public GPUImageTwoInputFilter() {
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void apply(int[] argb, int width, int height) {
        Bitmap second = bitmap;
        if (second == null || second.isRecycled() || width <= 0 || height <= 0) {
            return;
        }
        int bw = second.getWidth();
        int bh = second.getHeight();
        if (bw <= 0 || bh <= 0) {
            return;
        }
        int[] secondPixels = new int[bw * bh];
        second.getPixels(secondPixels, 0, bw, 0, 0, bw, bh);
        for (int y = 0; y < height; y++) {
            int sy = (int) ((long) y * bh / height);
            int rowStart = y * width;
            int secondRowStart = sy * bw;
            for (int x = 0; x < width; x++) {
                int sx = (int) ((long) x * bw / width);
                argb[rowStart + x] = blend(argb[rowStart + x], secondPixels[secondRowStart + sx]);
            }
        }
    }

    /** Combines one image pixel with the matching second-bitmap pixel; here, keeps the image. */
    protected int blend(int image, int second) {
        return image;
    }
}
