// Stand-in for the GPUImage library's vignette filter, computed on the CPU: pixels fade towards
// the vignette colour with a smoothstep of their distance from the centre (in 0..1 image units).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

public class GPUImageVignetteFilter extends GPUImageFilter {
    private final float centerX;
    private final float centerY;
    private final float red;
    private final float green;
    private final float blue;
    // Volatile: the start may change on the UI thread while a capture renders elsewhere.
    private volatile float vignetteStart;
    private final float vignetteEnd;

    /** color holds red, green and blue in 0..1. */
    public GPUImageVignetteFilter(PointF center, float[] color, float start, float end) {
        centerX = center.x;
        centerY = center.y;
        red = color[0] * 255f;
        green = color[1] * 255f;
        blue = color[2] * 255f;
        vignetteStart = start;
        vignetteEnd = end;
    }

    public void setVignetteStart(float start) {
        vignetteStart = start;
    }

    @Override
    public void apply(int[] argb, int width, int height) {
        float start = vignetteStart;
        float end = vignetteEnd;
        for (int y = 0; y < height; y++) {
            float dy = (y + 0.5f) / height - centerY;
            for (int x = 0; x < width; x++) {
                float dx = (x + 0.5f) / width - centerX;
                float t = smoothstep(start, end, (float) Math.sqrt(dx * dx + dy * dy));
                if (t == 0f) {
                    continue;
                }
                int i = y * width + x;
                int p = argb[i];
                int r = clampChannel(mix((p >> 16) & 0xff, red, t));
                int g = clampChannel(mix((p >> 8) & 0xff, green, t));
                int b = clampChannel(mix(p & 0xff, blue, t));
                argb[i] = (p & 0xff000000) | (r << 16) | (g << 8) | b;
            }
        }
    }

    private static float mix(float from, float to, float t) {
        return from + (to - from) * t;
    }

    /** 0 at or before edge0, 1 at or past edge1, t*t*(3-2t) between (as in GLSL). */
    private static float smoothstep(float edge0, float edge1, float value) {
        if (edge0 == edge1) {
            return value < edge0 ? 0f : 1f;
        }
        float t = (value - edge0) / (edge1 - edge0);
        if (t <= 0f) {
            return 0f;
        }
        if (t >= 1f) {
            return 1f;
        }
        return t * t * (3f - 2f * t);
    }
}
