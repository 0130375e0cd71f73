// Stand-in for the GPUImage library's base filter: a CPU filter over ARGB pixels (no OpenGL).
// The base filter leaves the pixels unchanged.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {

    public GPUImageFilter() {
    }

    /**
     * Filters the pixels in place. argb holds width * height colours (Bitmap.getPixels layout,
     * row by row, stride = width).
     */
    public void apply(int[] argb, int width, int height) {
    }

    /** Rounds a channel value and clamps it to 0..255. */
    static int clampChannel(float value) {
        int v = Math.round(value);
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
