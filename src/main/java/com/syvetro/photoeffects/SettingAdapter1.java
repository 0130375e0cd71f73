/*
 * RecyclerView adapter over the AppDataBeans list that anan loads from the app table. Each row is
 * a plain padded TextView with the app's name, and a tap opens that app's store page through
 * Omar.openStorePage.
 */
package com.syvetro.photoeffects;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvetro.photoeffects.Amr.Omar;

import java.util.ArrayList;

/**
 * Shows each app's name; a tap opens its store page.
 */
public class SettingAdapter1 extends RecyclerView.Adapter<SettingAdapter1.ViewHolder> {
    private Context mContext;
    private ArrayList<AppDataBeans> arrayList;

    public SettingAdapter1(Context context, ArrayList<AppDataBeans> arrayList) {
        this.mContext = context;
        // The list is held by reference, so later changes to it show only after a notify call.
        this.arrayList = arrayList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtAppName;

        public ViewHolder(TextView itemView) {
            super(itemView);
            txtAppName = itemView;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // These padding values are pixels, not dp, so the row spacing shrinks on denser screens.
        textView.setPadding(16, 16, 16, 16);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AppDataBeans appDataBeans = arrayList.get(position);
        holder.txtAppName.setText(appDataBeans.getAppName());
        holder.txtAppName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is captured on each bind, so a recycled row opens the package it now
                // shows.
                Omar.openStorePage(mContext, appDataBeans.getPackageName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
