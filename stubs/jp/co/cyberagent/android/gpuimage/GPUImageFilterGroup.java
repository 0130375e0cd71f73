// Stand-in for the GPUImage library's filter group: runs its filters one after another on the CPU.
package jp.co.cyberagent.android.gpuimage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GPUImageFilterGroup extends GPUImageFilter {
    // Copy-on-write so a render on another thread can run while filters are being added.
    private final List<GPUImageFilter> filters = new CopyOnWriteArrayList<GPUImageFilter>();

    public GPUImageFilterGroup() {
    }

    public void addFilter(GPUImageFilter filter) {
        filters.add(filter);
    }

    @Override
    public void apply(int[] argb, int width, int height) {
        for (GPUImageFilter filter : filters) {
            filter.apply(argb, width, height);
        }
    }
}
