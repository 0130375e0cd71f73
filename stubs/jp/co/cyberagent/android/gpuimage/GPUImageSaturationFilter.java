// Stand-in for the GPUImage library's saturation filter, computed on the CPU: each colour is
// mixed between its luminance (saturation 0) and itself (saturation 1), clamped to 0..255.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSaturationFilter extends GPUImageFilter {
    // Volatile: the level may change on the UI thread while a capture renders elsewhere.
    private volatile float saturation;

    public GPUImageSaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    @Override
    public void apply(int[] argb, int width, int height) {
        float s = saturation;
        int count = width * height;
        for (int i = 0; i < count; i++) {
            int p = argb[i];
            int r = (p >> 16) & 0xff;
            int g = (p >> 8) & 0xff;
            int b = p & 0xff;
            float lum = 0.2125f * r + 0.7154f * g + 0.0721f * b;
            int nr = clampChannel(lum + (r - lum) * s);
            int ng = clampChannel(lum + (g - lum) * s);
            int nb = clampChannel(lum + (b - lum) * s);
            argb[i] = (p & 0xff000000) | (nr << 16) | (ng << 8) | nb;
        }
    }
}
