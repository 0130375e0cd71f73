// Stand-in for the GPUImage library's screen blend filter, computed on the CPU:
// result = 1 - (1 - a)(1 - b) per channel, with the second bitmap's colour premultiplied by its
// alpha. The image's alpha is kept.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageScreenBlendFilter extends GPUImageTwoInputFilter {

    public GPUImageScreenBlendFilter() {
    }

    @Override
    protected int blend(int image, int second) {
        int secondAlpha = second >>> 24;
        int r = screen((image >> 16) & 0xff, ((second >> 16) & 0xff) * secondAlpha / 255);
        int g = screen((image >> 8) & 0xff, ((second >> 8) & 0xff) * secondAlpha / 255);
        int b = screen(image & 0xff, (second & 0xff) * secondAlpha / 255);
        return (image & 0xff000000) | (r << 16) | (g << 8) | b;
    }

    private static int screen(int a, int b) {
        return 255 - (255 - a) * (255 - b) / 255;
    }
}
