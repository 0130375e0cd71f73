/*
 * BaseAdapter for a list of Farah assets whose thumbnails are stored as Base64 text. getView reads
 * the item's asset as text through Nedaa.readFileAsBase64String, decodes that text to bytes and
 * the bytes to a bitmap. The adapter also keeps a selected position that other code sets and
 * reads. Nedal reuses it unchanged.
 */
package com.syvetro.photoeffects.marmora.Huda;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syvetro.photoeffects.R;
import com.syvetro.photoeffects.marmora.Omneya.Nedaa;
import com.syvetro.photoeffects.rania.Farah;

import java.util.ArrayList;

/**
 * The magic editor's blend list: each item's thumbnail is its own Base64 asset, decoded.
 */
public class Noura extends BaseAdapter {
    Context mContext;
    ArrayList<Farah> arrayList;
    // Nothing is chosen yet, so the first item can be picked too.
    private int selectFilter = -1;

    public Noura(Context context, ArrayList<Farah> arrayList) {
        this.mContext = context;
        this.arrayList = arrayList;
    }

    public void setSelectFilter(int selectFilter) {
        this.selectFilter = selectFilter;
    }

    public int getSelectFilter() {
        return selectFilter;
    }

    public int getCount() {
        return arrayList.size();
    }

    public Object getItem(int position) {
        return arrayList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View v, ViewGroup parent) {
        // The recycled row is reused when one is given, and a row is inflated only when none is.
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.blend_screen_bottom_filter, null);
        }
        ImageView filteredImg = (ImageView) v.findViewById(R.id.small_filter);
        // Decoding is done on every call, recycled rows included; Base64.decode throws
        // IllegalArgumentException on text that is not valid Base64.
        byte[] decoded = Base64.decode(Nedaa.readFileAsBase64String(arrayList.get(position).getDirName()), Base64.DEFAULT);
        // decodeByteArray returns null for bytes that are not an image, which leaves the thumbnail
        // blank.
        filteredImg.setImageBitmap(BitmapFactory.decodeByteArray(decoded, 0, decoded.length));
        return v;
    }
}
