/*
 * Supplies thumbnail views for the texture presets. The constructor builds dataModelList from the
 * asset folder texture/pr, but getCount and getItem answer from the arrayList handed in. getView
 * looks up the image for the same position in dataModelList, so the caller's list must not
 * outnumber the asset entries, or getView throws IndexOutOfBoundsException.
 */
package com.syvetro.photoeffects.Meera.Roka;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syvetro.photoeffects.Amr.Omar;
import com.syvetro.photoeffects.R;
import com.syvetro.photoeffects.rania.Farah;

import java.util.ArrayList;

public class ola extends BaseAdapter {
    Context mContext;
    ArrayList<Farah> arrayList;
    ArrayList<Farah> dataModelList;
    private int selectFilter = 0;

    public ola(Context context, ArrayList<Farah> arrayList) {
        this.mContext = context;
        this.arrayList = arrayList;
        dataModelList = new ArrayList<>();
        try {
            // Asset names come back without their folder, so texture/pr/ is put in front: an entry
            // c.png becomes texture/pr/c.png. Any exception is printed, leaving dataModelList with
            // the entries gathered before it.
            String[] listDataTexture = context.getResources().getAssets().list("texture/pr");
            if (listDataTexture != null) {
                for (String dirSName : listDataTexture) {
                    dataModelList.add(new Farah("texture/pr/" + dirSName));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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

    /**
     * With a recycled view the stored EffectHolder is reused and nothing is inflated; either way
     * the thumbnail bitmap is fetched anew through Omar.getBitmapFromAsset.
     */
    public View getView(int position, View v, ViewGroup parent) {
        EffectHolder effectHolder;
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.blend_screen_bottom_filter, null);
            effectHolder = new EffectHolder();
            effectHolder.filteredImg = (ImageView) v.findViewById(R.id.small_filter);
            v.setTag(effectHolder);
        } else {
            effectHolder = (EffectHolder) v.getTag();
        }
        effectHolder.filteredImg.setImageBitmap(Omar.getBitmapFromAsset(dataModelList.get(position).getDirName(), mContext));
        return v;
    }

    class EffectHolder {
        ImageView filteredImg;
    }
}
