// Stand-in for the HListView library's AdapterView base: a horizontally scrolling container that
// reports item taps to an OnItemClickListener.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;

public abstract class AdapterView<T extends Adapter> extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    private OnItemClickListener onItemClickListener;

    public AdapterView(Context context) {
        super(context);
    }

    public AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Calls the item click listener, if any; returns whether one was called. */
    public boolean performItemClick(View view, int position, long id) {
        OnItemClickListener listener = onItemClickListener;
        if (listener == null) {
            return false;
        }
        listener.onItemClick(this, view, position, id);
        return true;
    }
}
