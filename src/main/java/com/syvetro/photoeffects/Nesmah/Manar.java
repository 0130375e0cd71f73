/*
 * Shows the images in the "prev" asset folder as a two-column grid and mixes ad objects into the
 * same list once an ad network returns one. onCreateView first reads the recorded names into
 * Ar_download. FindControls then finds the RecyclerView, and AppData fills arrayList, attaches
 * PreviewAdapter and posts the ad request one second later. Each network's success callback
 * inserts its ad object into arrayList and notifies the adapter, while a failure passes on to the
 * next network. The fragment and its inner adapter share arrayList, so a position means the same
 * item in both. Tapping a preview either opens a dialog whose button records the preview's name
 * and saves the list as JSON, or, for a name already recorded, goes straight to storing the chosen
 * effect through Marium and calling Heba.pickFromGallery.
 */
package com.syvetro.photoeffects.Nesmah;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyLog;
import com.dd.processbutton.iml.ActionProcessButton;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvetro.photoeffects.Amr.Marium;
import com.syvetro.photoeffects.Amr.Omar;
import com.syvetro.photoeffects.LocalBaseActivity;
import com.syvetro.photoeffects.R;
import com.syvetro.photoeffects.SARA.Heba;
import com.syvetro.photoeffects.model;
import com.syvetro.photoeffects.rania.Farah;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Needs its activity to be a Heba for the banner and dialog ad calls. A failed cast in
 * onCreateView is caught after the grid is already set up, and a failed cast in a tap handler is
 * caught by that handler.
 */
public class Manar extends Fragment {

    PreviewAdapter adapter;
    RecyclerView PreviewRecyclerView;
    /**
     * Holds the most recent Facebook native ad requested for the grid. It is static, so a newer
     * fragment instance replaces the one an older instance stored.
     */
    public static NativeAd nativeAd;
    /**
     * Holds the preview names already recorded. onCreateView loads it from the "bb" preferences
     * under "bbb", and each dialog button appends to it and writes it back. It is null when
     * nothing has been saved yet, and every reader checks for that.
     */
    public static ArrayList<model> Ar_download = new ArrayList<>();




    /**
     * Holds the grid's items in display order: Farah previews plus any ad objects the network
     * callbacks insert. The adapter reads it directly for its count, view types and bindings.
     */
    ArrayList<Object> arrayList = new ArrayList<>();

    /**
     * Must run after PreviewRecyclerView is found. It creates the adapter before the ad request is
     * posted, because every ad success callback calls adapter.notifyDataSetChanged.
     */
    private void AppData() {
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        PreviewRecyclerView.setLayoutManager(this.gridLayoutManager);
        try {
            // AssetManager.list returns bare names inside the folder, so the "prev/" prefix is
            // added back to form the asset path that Farah and the bitmap loader use.
            String[] assetList = getActivity().getResources().getAssets().list("prev");
            if (assetList != null) {
                // The view may be made again for the same fragment, so the list starts anew.
                arrayList.clear();
                for (String str : assetList) {
                    arrayList.add(new Farah("prev/" + str));
                }


                // Built only when the listing is non-null. The adapter's constructor lists the
                // "effect" folder at this point.
                adapter = new PreviewAdapter(getActivity());
                PreviewRecyclerView.setAdapter(adapter);


            }

            // A Handler created on the main thread runs displayFBNative one second after the grid
            // is set up. Because the preview list is already filled by then, the insert loops in
            // the callbacks have items to work with.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    displayFBNative();
                }
            }, 1000);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the first network whose failure count in Omar is below 2, in the order Facebook,
     * StartApp, AdMob. Nothing is requested when all three counts have reached 2. This file reads
     * the counts but never changes them.
     */
    private void displayFBNative() {
        if (Omar.FBNativeFailedCount < 2) {
            displaynativefbBannerAds(getContext());
        } else if (Omar.StartAppNativeFailedCount < 2) {
            displayStartAppNative();
        } else if (Omar.AMNativeFailedCount < 2) {
            displaynativeAdMobBannerAds(getContext());
        }
    }


    /**
     * Requests one Facebook native ad and inserts that same ad object into arrayList at several
     * slots once it loads. If the request errors, it falls through to StartApp.
     */
    private void displaynativefbBannerAds(final Context context) {
        nativeAd = new NativeAd(getContext(), Omar.BG_Native_KEY);

        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
                Log.e("FB Native Ads", "onError " + error.getErrorMessage());

                // Falls back along the chain: a StartApp failure then tries AdMob, and an AdMob
                // failure only logs.
                displayStartAppNative();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                Log.e("FB Native Ads", "onAdLoaded");

                // Worked example with 20 previews: the ad goes in at index 2, making the size 21.
                // Then pos becomes 9; 21/8 = 2 allows i=0, the ad goes in at 9 (size 22) and pos
                // becomes 18. Next, 22/8 = 2 allows i=1, the ad goes in at 18 (size 23). Finally
                // 23/8 = 2 stops the loop, leaving ads at 2, 9 and 18. With 2 or fewer previews,
                // add at index 2 works only when the size is at least 2, otherwise it throws.
                int pos = 2;

                arrayList.add(pos, ad);
                pos = 9;
                // The bound is recomputed from the growing size on each pass, and a pass that
                // finds pos beyond the end adds nothing.
                for (int i = 0; i < arrayList.size() / 8; i++) {
                    if (arrayList.size() > pos) {
                        arrayList.add(pos, ad);
                        pos = pos + 9;
                    }
                }

                // Every index from the first insertion onward has shifted, so the whole list is
                // refreshed instead of single items.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }
        });

        // Request an ad
        nativeAd.loadAd();


    }

    /**
     * Last network in the chain. It wraps a Google AdView in arrayList, where getItemViewType maps
     * it to NATIVE_AD_banner. Any exception while building the request is swallowed.
     */
    private void displaynativeAdMobBannerAds(final Context context) {

        try {
            final AdView adView = new AdView(context);
            // The size is given in dp, 150 by 150.
            adView.setAdSize(new AdSize(150, 150));

            adView.setAdUnitId(Omar.AM_BANNER_ON_HOME_NATIVE);

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(Omar.TestDeviceID)
                    .build();
            adView.loadAd(adRequest);
            adView.setAdListener(new com.google.android.gms.ads.AdListener() {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    // Uses the same slots 2, 9, 18, … as the Facebook path. Because only one
                    // network's callback reaches this point per request, the list holds a single
                    // kind of ad.
                    int pos = 2;

                    arrayList.add(pos, adView);
                    pos = 9;
                    for (int i = 0; i < arrayList.size() / 8; i++) {
                        if (arrayList.size() > pos) {
                            arrayList.add(pos, adView);
                            pos = pos + 9;
                        }
                    }

                    adapter.notifyDataSetChanged();

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // Nothing further is tried after this, so the grid stays previews only.
                    super.onAdFailedToLoad(i);

                    Log.e(VolleyLog.TAG, "!!! AM Banner Ads onAdFailedToLoad " + i);

                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Loads one StartApp native ad and stores the StartAppNativeAd wrapper itself in arrayList.
     * The adapter pulls the ad details out of it at bind time.
     */
    public void displayStartAppNative() {
        final StartAppNativeAd startAppNativeAd = new StartAppNativeAd(getContext());

        NativeAdPreferences nativePrefs = new NativeAdPreferences()
                .setAdsNumber(1)                // Load a single ad
                .setAutoBitmapDownload(true)    // Retrieve images bitmaps
                .setPrimaryImageSize(2);

        AdEventListener adListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                // On receiving ad Successful

                int pos = 2;
                // Same slot pattern as the Facebook path. For example, 20 previews give ads at 2,
                // 9 and 18.
                arrayList.add(pos, startAppNativeAd);
                pos = 9;
                for (int i = 0; i < arrayList.size() / 8; i++) {
                    if (arrayList.size() > pos) {
                        arrayList.add(pos, startAppNativeAd);
                        pos = pos + 9;
                    }
                }

                adapter.notifyDataSetChanged();

            }

            // A StartApp failure moves on to AdMob, which is the last step of the fallback chain.
            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                // On receiving ad Failed
                // If failed show AM
                displaynativeAdMobBannerAds(getContext());

            }
        };
        // Load ads into Native Ad object
        startAppNativeAd.loadAd(nativePrefs, adListener);
    }

    /**
     * The RecyclerView has to be looked up before AppData, which sets its layout manager and
     * adapter.
     */
    private void FindControls(View view) {
        PreviewRecyclerView = (RecyclerView) view.findViewById(R.id.PreviewRecyclerView);
        AppData();

    }




    /**
     * Two-column grid manager, created anew each time AppData runs.
     */
    GridLayoutManager gridLayoutManager;

    /**
     * Order matters here: Ar_download is loaded before FindControls so the first bind already
     * knows which previews are recorded. The banner setup then runs inside the same try, after the
     * grid.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preview, container, false);

        // Stored preferences "bb" hold one JSON string under "bbb", which is the whole recorded
        // list.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("bb", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString("bbb", null);
        // Gson returns null for a null string, so Ar_download is null on a first run rather than
        // empty.
        Ar_download = gson.fromJson(json, new TypeToken<ArrayList<model>>() {
        }.getType());

        try {
            FindControls(view);
            // Registers the test device with the Facebook SDK before any native ad request is
            // posted, since those requests come one second later.
            AdSettings.addTestDevice(Omar.TestDeviceFB);

            // The activity must be a Heba to show its banner in adViewContainer. A
            // ClassCastException lands in the catch and leaves only the banner missing.
            RelativeLayout rl_adView = (RelativeLayout) view.findViewById(R.id.adViewContainer);
            // showing banner ads from third party netweok
            Heba main_activity = (Heba) getActivity();
            main_activity.displayBanner(getActivity(), rl_adView);
        } catch (Exception e) {
            e.printStackTrace();
        }



        return view;
    }

    ////////////////////////////////// PreviewAdapter //////////////////////////////////

    public class PreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The view types that getItemViewType returns, one per kind of list element.
         */
        private static final int PREVIEW = 0;

        private static final int NATIVE_AD = 1;
        private static final int StartApp_NATIVE_AD = 2;
        /**
         * Used for Google AdView items in the list.
         */
        private static final int NATIVE_AD_banner = 3;
        public int currentPosition = -1;
        Display display;
        int height;
        int w;
        int width;
        /**
         * Lists the "effect" asset paths. A preview at place N among the previews uses entry N
         * here, so both folders must list in matching order and "effect" must hold at least as
         * many entries as "prev".
         */
        ArrayList<Farah> effects;
        /**
         * Holds the StartApp ad details bound most recently. It is shared by every StartApp holder
         * and read later by its click listeners.
         */
        NativeAdDetails nativeAd = null;
        private Context mContext;
        private Activity activity;
        /**
         * Receives the chosen preview's place and effect path when a preview is tapped.
         */
        Marium appPrefs;

        /**
         * Casts the context to Activity for StartApp click reporting, so it needs an Activity
         * context; the fragment passes getActivity(). It uses the enclosing fragment's resources,
         * so the fragment must be attached.
         */
        public PreviewAdapter(Context context) {
            this.mContext = context;
            activity = (Activity) mContext;
            appPrefs = new Marium(context);
            effects = new ArrayList<>();
            try {
                // Effect entries come from the "effect" asset folder with an "effect/" prefix. The
                // click handlers read this list with the preview's place among the previews.
                String[] assetList = getResources().getAssets().list("effect");
                if (assetList != null) {
                    for (String str : assetList) {
                        effects.add(new Farah("effect/" + str));
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }


        }

        /**
         * The int argument is the value from getItemViewType. Each type inflates its own layout
         * and holder class.
         */
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
            if (i == PREVIEW) {
                View view = from.inflate(R.layout.preview_adapter, viewGroup, false);
                return new ViewHolder(view);
            } else if (i == NATIVE_AD) {
                View view = from.inflate(R.layout.layout_native_ads, viewGroup, false);
                return new NativeAdViewHolder(view);
            } else if (i == NATIVE_AD_banner) {
                View view = from.inflate(R.layout.nativebannerads, viewGroup, false);
                return new NativeAdViewHolder_banner(view);
            } else if (i == StartApp_NATIVE_AD){
                View view = from.inflate(R.layout.home_sub_adapter_layout, viewGroup, false);
                return new NativestartupAdViewHolder(view);
            }
            // Reached only for the -1 type, which getItemViewType returns for an object of none of
            // the four kinds.
            return null;
        }

        /**
         * Holds the views of one preview cell: the image, the name, the download marker and the
         * edit label.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ThemePreviewImage,download_icon;
            TextView txtImageName, txtEdit;


            public ViewHolder(View ItemView) {
                super(ItemView);
                ThemePreviewImage = (ImageView) ItemView.findViewById(R.id.ThemePreviewImage);
                txtImageName = (TextView) ItemView.findViewById(R.id.txtImageName);
                download_icon = (ImageView) ItemView.findViewById(R.id.download_icon);
                txtEdit = (TextView) ItemView.findViewById(R.id.txtEdit);
            }
        }

        /**
         * Holds a StartApp ad cell, which shows only an icon and a call-to-action label.
         */
        private class NativestartupAdViewHolder extends RecyclerView.ViewHolder {
            View container;
            ImageView adIconView;
            TextView btnCTA;

            NativestartupAdViewHolder(View view) {
                super(view);
                this.container = view;
                this.adIconView = (ImageView) view.findViewById(R.id.adIconView);
                this.btnCTA = (TextView) view.findViewById(R.id.btnCTA);
            }
        }

        /**
         * Holds the views a Facebook native ad is registered against in onBindViewHolder.
         */
        private class NativeAdViewHolder extends RecyclerView.ViewHolder {
            View container;
            AdIconView adIconView;
            TextView tvAdTitle;
            TextView tvAdBody;
            Button btnCTA;
            LinearLayout adChoicesContainer;
            TextView sponsorLabel;

            NativeAdViewHolder(View view) {
                super(view);
                this.container = view;
                this.adIconView = (AdIconView) view.findViewById(R.id.adIconView);
                this.tvAdTitle = (TextView) view.findViewById(R.id.tvAdTitle);
                this.tvAdBody = (TextView) view.findViewById(R.id.tvAdBody);
                this.btnCTA = (Button) view.findViewById(R.id.btnCTA);
                this.adChoicesContainer = (LinearLayout) view.findViewById(R.id.adChoicesContainer);
                this.sponsorLabel = (TextView) view.findViewById(R.id.sponsored_label);
            }
        }

        /**
         * nativebanner is the layout that a newly loaded AdView is added to.
         */
        private class NativeAdViewHolder_banner extends RecyclerView.ViewHolder {
            View container;
            RelativeLayout nativebanner;

            NativeAdViewHolder_banner(View view) {
                super(view);
                this.container = view;
                this.nativebanner = (RelativeLayout) view.findViewById(R.id.nativebanner);
            }
        }

        /**
         * Dispatches on the item's type. Preview binding is wrapped so that any failure leaves the
         * cell unbound instead of throwing.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            int itemViewType = getItemViewType(i);
            if (itemViewType == PREVIEW) {
                try {
                    // Farah entries hold a "prev/…" asset path (getDirName) and a display name
                    // (getFileName).
                    final Farah preview = (Farah) Manar.this.arrayList.get(i);
                    // Its place among the previews alone: ads inserted before it don't count.
                    int previews = 0;
                    for (int p = 0; p < i; p++) {
                        if (Manar.this.arrayList.get(p) instanceof Farah) {
                            previews++;
                        }
                    }
                    // Example: with ads at 2 and 9, position 10 has previews at 0, 1 and 3–8
                    // before it, so index is 8 and the tap uses effects.get(8) and pip id "8".
                    final int index = previews;
                    final ViewHolder previewHolder = (ViewHolder) viewHolder;
                    // Stores the adapter position as a string on the image view.
                    previewHolder.ThemePreviewImage.setTag(i + "");
                    previewHolder.ThemePreviewImage.setImageBitmap(Omar.getBitmapFromAsset(preview.getDirName(), mContext));
                    previewHolder.txtImageName.setText(preview.getFileName());

                    // Holders are reused, so the marker is first reset to visible and then hidden
                    // only when this preview's name is found in Ar_download.
                    previewHolder.download_icon.setVisibility(View.VISIBLE);
                    if (Ar_download != null) {
                        for (int p = 0; p < Ar_download.size(); p++) {
                            // Recorded entries are matched by their full asset path, such as
                            // "prev/…", as set in the dialog button.
                            if (Ar_download.get(p).getF_name().equals(preview.getDirName())) {
                                previewHolder.download_icon.setVisibility(View.GONE);
                                break;
                            }
                        }
                    }

                    // A visible marker means the preview is not recorded yet. In that case the tap
                    // opens a dialog with the activity's native ad, and otherwise it goes straight
                    // to the effect hand-off.
                    previewHolder.ThemePreviewImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // A new dialog is built on each tap, but it is shown only in the
                                // not-recorded branch.
                                final Dialog dialog = new Dialog(mContext);
                                dialog.setContentView(R.layout.popup_download);
                                final ActionProcessButton dialogButton = (ActionProcessButton) dialog.findViewById(R.id.btnDownload);

                                // Back and outside taps don't close it, so the button is the only
                                // exit.
                                dialog.setCancelable(false);

                                if (previewHolder.download_icon.getVisibility() == View.VISIBLE) {
                                    // The button stays disabled until one of the activity's ad
                                    // callbacks fires, and is then enabled one second later.
                                    dialogButton.setEnabled(false);

                                    dialogButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            // Records this preview, starting the list if none was
                                            // saved. Repeat taps are not possible because the
                                            // marker is hidden after the refresh.
                                            model Model = new model();
                                            Model.setF_name(preview.getDirName());
                                            if (Manar.Ar_download == null) {
                                                Manar.Ar_download = new ArrayList<>();
                                            }
                                            Manar.Ar_download.add(Model);
                                            SharedPreferences sp = getActivity().getSharedPreferences("bb", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sp.edit();
                                            Gson gson = new Gson();
                                            String json = gson.toJson(Manar.Ar_download);
                                            editor.putString("bbb", json);
                                            // commit writes synchronously, so the list is on disk
                                            // before the hand-off below.
                                            editor.commit();
                                            // Rebinding hides this preview's marker, so the next
                                            // tap skips the dialog.
                                            adapter.notifyDataSetChanged();


                                            int pipGId = Integer.parseInt(preview.getDirName().replaceAll(".webp", "").replaceAll("prev/", ""));
                                            // Stores the place among previews as a string, then
                                            // the effect path at that same place.
                                            appPrefs.setPipId(index + "");
                                            appPrefs.setPipName(effects.get(index).getDirName());
                                            Heba.Cat = 1;
                                            Heba.counter = 1;
                                             // Runs only after the record is saved and the
                                             // preferences are set, and dismiss follows it.
                                             Heba.pickFromGallery();

                                            dialog.dismiss();
                                        }
                                    });
                                    // The dialog's slot for the activity's native ad.
                                    RelativeLayout nativeAdsLayout = (RelativeLayout) dialog.findViewById(R.id.nativeAdsLayout);

                                    Heba main_activity = (Heba) mContext;
                                    // Whatever happens to the ad (dismissed, loaded or failed),
                                    // the button becomes "Finish" and enabled one second later, so
                                    // the dialog can always be closed.
                                    main_activity.displayNative(getActivity(), nativeAdsLayout, true, new LocalBaseActivity.OnAdsListner() {
                                        @Override
                                        public void onAdsDismissed() {

                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dialogButton.setText("Finish");
                                                    dialogButton.setEnabled(true);
                                                }
                                            }, 1000);

                                        }

                                        @Override
                                        public void onAdsLoaded() {

                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dialogButton.setText("Finish");
                                                    dialogButton.setEnabled(true);
                                                }
                                            }, 1000);

                                        }

                                        @Override
                                        public void onAdsFailedToLoad(int adsNumber) {

                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dialogButton.setText("Finish");
                                                    dialogButton.setEnabled(true);
                                                }
                                            }, 1000);

                                        }
                                    });
                                    // Shown right away, with the button still disabled while the
                                    // ad loads.
                                    dialog.show();
                                } else {
                                    try {
                                        // The recorded path, which has no dialog. Any exception in
                                        // these steps, such as an effect index past the end of
                                        // effects, is caught and printed, and pickFromGallery is
                                        // then not reached.
                                        int pipGId = Integer.parseInt(preview.getDirName().replaceAll(".webp", "").replaceAll("prev/", ""));
                                        appPrefs.setPipId(index + "");
                                        appPrefs.setPipName(effects.get(index).getDirName());
                                        Heba.Cat = 1;
                                        Heba.counter = 1;
                                          Heba.pickFromGallery();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });


                    // The same flow as tapping the image, except that the dialog loads its own
                    // Facebook native ad and falls back to a Google banner instead of calling the
                    // activity.
                    previewHolder.txtEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                final Dialog dialog = new Dialog(mContext);
                                dialog.setContentView(R.layout.popup_download);
                                final ActionProcessButton dialogButton = (ActionProcessButton) dialog.findViewById(R.id.btnDownload);

                                dialog.setCancelable(false);

                                if (previewHolder.download_icon.getVisibility() == View.VISIBLE) {
                                    dialogButton.setEnabled(false);

                                    dialogButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            model Model = new model();
                                            Model.setF_name(preview.getDirName());
                                            if (Manar.Ar_download == null) {
                                                Manar.Ar_download = new ArrayList<>();
                                            }
                                            Manar.Ar_download.add(Model);
                                            SharedPreferences sp = getActivity().getSharedPreferences("bb", Context.MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sp.edit();
                                            Gson gson = new Gson();
                                            String json = gson.toJson(Manar.Ar_download);
                                            editor.putString("bbb", json);
                                            editor.commit();
                                            adapter.notifyDataSetChanged();


                                            int pipGId = Integer.parseInt(preview.getDirName().replaceAll(".webp", "").replaceAll("prev/", ""));
                                            appPrefs.setPipId(index + "");
                                            appPrefs.setPipName(effects.get(index).getDirName());
                                            Heba.Cat = 1;
                                            Heba.counter = 1;
                                             Heba.pickFromGallery();

                                            dialog.dismiss();
                                        }
                                    });
                                    // Final, so the ad callbacks below can add their views to it.
                                    final RelativeLayout nativeAdsLayout = (RelativeLayout) dialog.findViewById(R.id.nativeAdsLayout);

                                    // A local ad object for this dialog only. It is separate from
                                    // the fragment's static nativeAd and from the adapter's
                                    // StartApp field of the same name.
                                    final NativeAd nativeAd = new NativeAd(mContext, Omar.BG_Native_KEY);
                                    nativeAd.setAdListener(new NativeAdListener() {

                                        // On a Facebook error, a 196 by 196 dp Google banner is
                                        // requested for the same slot.
                                        @Override
                                        public void onError(Ad ad, AdError error) {
                                            // Ad error callback
                                            Log.e(VolleyLog.TAG, "!!! FB Native Ads onError " + error.getErrorMessage());

                                            // showing AM ads
                                            final AdView adView = new AdView(mContext);
                                            adView.setAdSize(new AdSize(196, 196));
                                            adView.setAdUnitId(Omar.AM_BANNER_ON_HOME_NATIVE);
                                            AdRequest adRequest = new AdRequest.Builder()
                                                    .addTestDevice(Omar.TestDeviceID)
                                                    .build();
                                            adView.loadAd(adRequest);
                                            adView.setAdListener(new com.google.android.gms.ads.AdListener() {

                                                @Override
                                                public void onAdLoaded() {
                                                    super.onAdLoaded();
                                                    try {
                                                        Log.e(VolleyLog.TAG, "!!! AM Banner Ads onAdLoaded");

                                                        // Clears the slot before adding the banner, so only
                                                        // the banner is in it.
                                                        nativeAdsLayout.removeAllViews();
                                                        nativeAdsLayout.addView(adView);
                                                        new Handler().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                dialogButton.setText("Finish");
                                                                dialogButton.setEnabled(true);
                                                            }
                                                        }, 1000);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                @Override
                                                public void onAdClosed() {
                                                    super.onAdClosed();
                                                }

                                                @Override
                                                public void onAdFailedToLoad(int i) {
                                                    super.onAdFailedToLoad(i);
                                                    Log.e(VolleyLog.TAG, "!!! AM Banner Ads onAdFailedToLoad " + i);
                                                    // When the fallback also fails, the button is
                                                    // enabled at once, without a delay, so the dialog
                                                    // can be closed.
                                                    dialogButton.setText("Finish");
                                                    dialogButton.setEnabled(true);
                                                }

                                                @Override
                                                public void onAdLeftApplication() {
                                                    super.onAdLeftApplication();
                                                }

                                                @Override
                                                public void onAdOpened() {
                                                    super.onAdOpened();
                                                }
                                            });
                                        }

                                        // Renders the loaded ad with the library's 300-height
                                        // template and adds it to the dialog's slot.
                                        @Override
                                        public void onAdLoaded(Ad ad) {
                                            // Ad loaded callback
                                            // Inflate Native Ad into Container
                                            View adView = NativeAdView.render(mContext, nativeAd, NativeAdView.Type.HEIGHT_300);
                                            nativeAdsLayout.addView(adView);

                                            Log.e(VolleyLog.TAG, "!!! FB Native Ads onAdLoaded");

                                        }

                                        @Override
                                        public void onAdClicked(Ad ad) {
                                            // Ad clicked callback
                                        }

                                        @Override
                                        public void onLoggingImpression(Ad ad) {
                                            // Ad impression logged callback
                                        }

                                        @Override
                                        public void onMediaDownloaded(Ad ad) {
                                            // Native ad finished downloading all assets
                                        }
                                    });

                                    // Request an ad
                                    nativeAd.loadAd();

                                    // Shown before either ad arrives, with the button disabled.
                                    dialog.show();
                                } else {
                                    try {
                                        int pipGId = Integer.parseInt(preview.getDirName().replaceAll(".webp", "").replaceAll("prev/", ""));
                                        appPrefs.setPipId(index + "");
                                        appPrefs.setPipName(effects.get(index).getDirName());
                                        Heba.Cat = 1;
                                        Heba.counter = 1;
                                         Heba.pickFromGallery();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } catch (Exception e) {
                }

            } else if (itemViewType == NATIVE_AD) {
                // The item at this position was inserted by the Facebook success callback, so it
                // is a NativeAd.
                NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) viewHolder;
                NativeAd ad = (NativeAd) Manar.this.arrayList.get(i);
                AdIconView adIconView = nativeAdViewHolder.adIconView;
                TextView tvAdTitle = nativeAdViewHolder.tvAdTitle;
                TextView tvAdBody = nativeAdViewHolder.tvAdBody;
                Button btnCTA = nativeAdViewHolder.btnCTA;
                LinearLayout adChoicesContainer = nativeAdViewHolder.adChoicesContainer;
                TextView sponsorLabel = nativeAdViewHolder.sponsorLabel;

                tvAdTitle.setText(ad.getAdvertiserName());
                tvAdBody.setText(ad.getAdBodyText());
                btnCTA.setText(ad.getAdCallToAction());
                sponsorLabel.setText(ad.getSponsoredTranslation());

                // Holders are reused, so the old choices view is removed before the new one is
                // added.
                AdChoicesView adChoicesView = new AdChoicesView(mContext, ad, true);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adChoicesView);

                // Only the call-to-action button is clickable
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(btnCTA);
                // Registers the whole cell with no media view and the icon view, with only the
                // call-to-action listed as clickable.
                ad.registerViewForInteraction(nativeAdViewHolder.container, null, adIconView, clickableViews);
            } else if (itemViewType == StartApp_NATIVE_AD) {
                try {
                    NativestartupAdViewHolder startAppHolder = (NativestartupAdViewHolder) viewHolder;
                    // The list holds the StartApp wrapper, and its first loaded ad supplies the
                    // cell. When the list is empty, the field keeps whatever an earlier bind set,
                    // or stays null and the cell is left as inflated.
                    ArrayList<NativeAdDetails> nativeAds = ((StartAppNativeAd) Manar.this.arrayList.get(i)).getNativeAds();
                    if (nativeAds.size() > 0) {
                        nativeAd = nativeAds.get(0);
                    }
                    if (nativeAd != null) {
                        ImageView adIconView = startAppHolder.adIconView;
                        TextView btnCTA = startAppHolder.btnCTA;
                        // An impression is sent on every bind of a StartApp cell, including
                        // rebinds after scrolling.
                        nativeAd.sendImpression(mContext);
                        adIconView.setImageBitmap(nativeAd.getImageBitmap());
                        // Both the label and the icon report a click through the field. The
                        // listeners read it when tapped, so they use the details from the latest
                        // StartApp bind.
                        btnCTA.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                nativeAd.sendClick(activity);
                            }
                        });
                        adIconView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                nativeAd.sendClick(activity);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (itemViewType == NATIVE_AD_banner) {
                // The AdView stored in the list only selects this type. Each bind builds and loads
                // a new AdView and adds it to the cell's layout when it arrives.
                final NativeAdViewHolder_banner nativeAdViewHolder_banner = (NativeAdViewHolder_banner) viewHolder;
                final AdView mAdView = new AdView(mContext);
                mAdView.setAdSize(new AdSize(150, 150));
                mAdView.setAdUnitId(Omar.AM_BANNER_ON_HOME_NATIVE);
                // Unlike the other Google requests in this file, this one registers no test
                // device.
                mAdView.loadAd(new AdRequest.Builder().build());
                mAdView.setAdListener(new AdListener() {
                    public static final String TAG = "f";

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.e(TAG, "!!! AM Banner Ads succs ");
                        // The view joins the cell only after it loads, so a failed load leaves the
                        // cell empty.
                        nativeAdViewHolder_banner.nativebanner.addView(mAdView);
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        Log.e(TAG, "!!! AM Banner Ads onAdFailedToLoad " + errorCode);
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
                });
            }


        }

        /**
         * Chooses the layout by the Java type of the item at the position.
         */
        @Override
        public int getItemViewType(int position) {
            // Any Facebook Ad maps to NATIVE_AD. Farah is tested first, so previews always use
            // PREVIEW.
            Object recyclerViewItem = arrayList.get(position);
            if (recyclerViewItem instanceof Farah) {
                return PREVIEW;
            } else if (recyclerViewItem instanceof Ad) {
                return NATIVE_AD;
            } else if (recyclerViewItem instanceof StartAppNativeAd) {
                return StartApp_NATIVE_AD;
            } else if (recyclerViewItem instanceof AdView) {
                return NATIVE_AD_banner;
            }

            // Unknown kinds give -1, for which onCreateViewHolder has no layout.
            return -1;
        }

        @Override
        public int getItemCount() {
            // The count includes inserted ad slots as well as previews.
            return Manar.this.arrayList.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change when ads are inserted before an item.
            return position;
        }
    }

}
