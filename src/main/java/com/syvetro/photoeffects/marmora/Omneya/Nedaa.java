/*
 * A fragment that shows the shared photo in a GPU image view and lets the user layer effects over
 * it: a screen-blend texture and a screen-blend overlay, both chosen from asset lists, a vignette
 * whose strength a seek bar sets, and a snow picture drawn in an ImageView above the GPU view with
 * adjustable alpha. Effect bitmaps are decoded from asset files that hold Base64 text, after a
 * marker string from preferences is stripped. The current picks live in static fields of france,
 * so the filter chain can be rebuilt from both whenever either one changes. Menu clicks swap
 * panels with a fly-out/fly-in animation and record the open panel in Counter and the seek bar's
 * mode in flag. Done either closes the open panel or, from the main menu, merges the view capture
 * with the container's drawing cache and saves it as a JPEG on a background task.
 */
package com.syvetro.photoeffects.marmora.Omneya;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syvetro.photoeffects.Amr.Marium;
import com.syvetro.photoeffects.Amr.Omar;
import com.syvetro.photoeffects.Doaa.Amy.zeinab;
import com.syvetro.photoeffects.LocalBaseActivity;
import com.syvetro.photoeffects.Mostafa;
import com.syvetro.photoeffects.R;
import com.syvetro.photoeffects.SARA.Salma;
import com.syvetro.photoeffects.marmora.Huda.Nedal;
import com.syvetro.photoeffects.marmora.Huda.Noura;
import com.syvetro.photoeffects.marmora.teganmaire.france;
import com.syvetro.photoeffects.rania.Farah;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Acts as its own click listener for the menu items and as the listener for the single shared seek
 * bar, whose meaning depends on flag.
 */
public class Nedaa extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Open panel: 0 main menu, 1 snow list, 2 blend list, 3 overlay list, 5 vignette seek bar. The
     * Done click reads it to decide whether to save or which panel to close.
     */
    public static int Counter;
    public static int counter;
    /**
     * These static view references are replaced each time FindControls runs, so they point at the
     * most recently inflated layout; the static flyIn and flyOut rely on that.
     */
    public static LinearLayout MainMenuContainer, Main_Menu, fragment_padding;
    public static RelativeLayout MainContainer;
    public static GPUImageView MainGPUImageView;
    public static HListView curveList, snow_List;
    public static RecyclerView Overlay_RecyclerView;
    public static ImageView imgButtonImage;
    public static RelativeLayout drawing_view_container;
    GPUImageVignetteFilter vignetteFilter;
    LinearLayout LL_Vignette, LL_Done, LL_Snow, LL_Blend, LL_Overlay;
    int DisplayWidth, DisplayHeight;
    LinearLayoutManager linearLayoutManager;
    ImageView Img_Frame, ic_clear_margin;
    TextView txtMarginProgressValue;
    GPUImageTwoInputFilter blendFilter;
    GPUImageFilterGroup filterGroup;
    ProgressDialog dia;
    /**
     * Last vignette value set from the seek bar, starting at 75, which is also the bar's maximum
     * in vignette mode.
     */
    int PrevVignette = 75;
    /**
     * Seek bar mode: "Snow", "Blend" or "Vignette". While it is empty, moving the bar changes
     * nothing. The overlay item does not change it, so the bar keeps its previous mode.
     */
    String pathintent, flag = "";
    /**
     * Rebuilt with each filter chain so that it wraps the current vignetteFilter; it is null until
     * the first chain has been built.
     */
    private Mostafa.FilterAdjuster mVignetteFilterAdjuster;
    /**
     * Set in onCreateView and read by the static helpers readFileAsBase64String, flyIn and flyOut,
     * so none of them may run before the first onCreateView.
     */
    private static Context mContext;
    private static Animation animation;
    /**
     * Supplies the marker string that readFileAsBase64String strips before Base64 decoding.
     */
    static Marium appPrefs;
    SeekBar seekBarMargin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.magic_fragment_result, container, false);
        // All setup shares one try block: an exception skips the remaining steps, but the inflated
        // view is still returned.
        try {
            // Must be assigned before FindControls, which lists assets through mContext in
            // SnowAdapter and OverlayData.
            mContext = getActivity();
            appPrefs = new Marium(getActivity());
            FindControls(view);
            // The drawing container becomes a square as wide as the screen; for example, a
            // 1080-pixel-wide display gives 1080 × 1080. This is the area that mergeAndSave
            // copies.
            DisplayWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayWidth, DisplayWidth);
            drawing_view_container.setLayoutParams(params);
            // Omar.bitmap is the photo the filter chain is applied to.
            MainGPUImageView.setImage(Omar.bitmap);
            CurveImage();
            // The banner is placed through the host activity, so this cast requires the host to be
            // a france.
            RelativeLayout adContainer = (RelativeLayout) view.findViewById(R.id.adViewContainer);
            ((france) getActivity()).displayBanner(getContext(), adContainer);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Binds the views, wires the listeners, resets the seek bar, rebuilds the filter chain from
     * the picks kept in france, and fills the snow and overlay lists. Called only from
     * onCreateView, after mContext is set.
     */
    public void FindControls(View v) {
        MainGPUImageView = (GPUImageView) v.findViewById(R.id.MainGPUImageView);
        MainMenuContainer = (LinearLayout) v.findViewById(R.id.toolbar_area);
        LL_Vignette = (LinearLayout) v.findViewById(R.id.LL_Vignette);
        Main_Menu = (LinearLayout) v.findViewById(R.id.Main_Menu);
        MainContainer = (RelativeLayout) v.findViewById(R.id.MainContainer);
        fragment_padding = (LinearLayout) v.findViewById(R.id.fragment_padding);

        ic_clear_margin = (ImageView) v.findViewById(R.id.ic_clear_margin);
        ic_clear_margin.setOnClickListener(this);

        seekBarMargin = (SeekBar) v.findViewById(R.id.seekBarMargin);
        seekBarMargin.setOnSeekBarChangeListener(this);

        txtMarginProgressValue = (TextView) v.findViewById(R.id.txtMarginProgressValue);

        drawing_view_container = (RelativeLayout) v.findViewById(R.id.drawing_view_container);
        // The drawing cache is enabled here so that mergeAndSave can read getDrawingCache from the
        // container.
        drawing_view_container.setDrawingCacheEnabled(true);
        drawing_view_container.buildDrawingCache();
        curveList = (HListView) v.findViewById(R.id.curve_List);
        snow_List = (HListView) v.findViewById(R.id.snow_List);
        Overlay_RecyclerView = (RecyclerView) v.findViewById(R.id.Overlay);

        LL_Done = (LinearLayout) v.findViewById(R.id.LL_Done);
        LL_Done.setVisibility(View.VISIBLE);
        LL_Snow = (LinearLayout) v.findViewById(R.id.LL_Snow);
        LL_Blend = (LinearLayout) v.findViewById(R.id.LL_Blend);
        LL_Overlay = (LinearLayout) v.findViewById(R.id.LL_Overlay);

        LL_Snow.setOnClickListener(this);
        LL_Blend.setOnClickListener(this);
        LL_Overlay.setOnClickListener(this);

        LL_Vignette.setOnClickListener(this);

        imgButtonImage = (ImageView) v.findViewById(R.id.imgButtonImage);
        Img_Frame = (ImageView) v.findViewById(R.id.Img_Frame);

        LL_Done.setOnClickListener(this);

        // Starts on a 0–200 range at its midpoint. The blend and vignette modes later set their
        // own maximum, and snow keeps whatever was last set.
        seekBarMargin.setMax(200);
        seekBarMargin.setProgress(100);
        txtMarginProgressValue.setText("100");

        // With no overlay kept, a blend-only chain is built. Otherwise, both screen filters are
        // chained and the kept snow picture is put back on the frame.
        if (france.bmpOverlay == null) {
            setBlendFilter(france.bmpBlend);
        } else {
            setBothFilters(france.bmpOverlay, france.bmpBlend);
            Img_Frame.setImageBitmap(france.bmpSnow);
        }
        SnowAdapter();
        OverlayData();

    }

    public void CurveImage() {
        initCurveFilterToolBar();
    }

    /**
     * Fills the blend list with one Farah per file under the asset folder "blend/bl", shown
     * through a Noura adapter. Picking an item decodes that file and rebuilds the chain with it.
     */
    private void initCurveFilterToolBar() {

        try {
            final ArrayList<Farah> arrayList = new ArrayList<>();
            // AssetManager.list returns bare file names, so the folder prefix is added back when
            // each entry is built.
            String[] assetList = mContext.getResources().getAssets().list("blend/bl");
            if (assetList != null && assetList.length > 0) {
                for (String dirs : assetList) {
                    arrayList.add(new Farah("blend/bl/" + dirs));
                }
            }
            final Noura adapter = new Noura(getActivity(), arrayList);
            curveList.setAdapter(adapter);
            curveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clicking the item that is already selected does nothing, which avoids
                    // decoding the same asset again.
                    if (adapter.getSelectFilter() != position) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        byte[] decodedString = Base64.decode(readFileAsBase64String(arrayList.get(position).getDirName()), Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
                        adapter.setSelectFilter(position);
                        // Stored in france before the rebuild so that a later overlay click can
                        // combine with it.
                        france.bmpBlend = bitmap;

                        if (france.bmpOverlay == null) {
                            setBlendFilter(france.bmpBlend);
                        } else {
                            setBothFilters(france.bmpOverlay, france.bmpBlend);
                        }
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same asset-list pattern for "snow/bl" with a Nedal adapter. Snow is not a GPU filter: it is
     * shown in Img_Frame above the GPU view, and its alpha follows the seek bar in snow mode.
     */
    private void SnowAdapter() {
        try {
            final ArrayList<Farah> arrayList = new ArrayList<>();
            String[] assetList = mContext.getResources().getAssets().list("snow/bl");
            if (assetList != null && assetList.length > 0) {
                for (String dirs : assetList) {
                    arrayList.add(new Farah("snow/bl/" + dirs));
                }
            }
            final Nedal adapter = new Nedal(getActivity(), arrayList);
            snow_List.setAdapter(adapter);
            snow_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (adapter.getSelectFilter() != position) {

                        adapter.setSelectFilter(position);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        byte[] decodedString = Base64.decode(readFileAsBase64String(arrayList.get(position).getDirName()), Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);
                        Img_Frame.setImageBitmap(bitmap);
                        // Read back from the ImageView and kept in france, so that FindControls
                        // can restore the frame when the fragment is created again.
                        france.bmpSnow = ((BitmapDrawable) Img_Frame.getDrawable()).getBitmap();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the full-size overlay files under "overLay/bl" and passes them to OverlayAdapter,
     * which separately lists "overLay/pr" for the thumbnails.
     */
    public void OverlayData() {
        try {
            ArrayList<Farah> arrayList = new ArrayList<>();
            String[] assetList = mContext.getResources().getAssets().list("overLay/bl");
            if (assetList != null && assetList.length > 0) {
                for (String dirs : assetList) {
                    arrayList.add(new Farah("overLay/bl/" + dirs));
                }
            }
            linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            Overlay_RecyclerView.setLayoutManager(linearLayoutManager);
            Overlay_RecyclerView.setItemAnimator(new DefaultItemAnimator());
            OverlayAdapter overlayAdapter = new OverlayAdapter(arrayList, getActivity());
            Overlay_RecyclerView.setAdapter(overlayAdapter);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Blend has no case here. Its bitmap work runs in onStopTrackingTouch, so a drag triggers
        // it once instead of on every step.
        switch (flag) {
            case "Snow":
                try {
                    // The label shows progress as a whole percent of the maximum. For example, 150
                    // of 200 shows "75%", and 1 of 200 shows "0%" because of integer division.
                    txtMarginProgressValue.setText((((progress * 100) / seekBar.getMax()) + "%"));

                    // Alpha is progress over max, 150/200 = 0.75, so full progress makes the snow
                    // fully opaque.
                    Img_Frame.setAlpha((float) seekBarMargin.getProgress() / seekBar.getMax());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "Vignette":
                // In this mode the maximum is 75, so the value passed to the adjuster stays within
                // 0–75.
                PrevVignette = progress;
                txtMarginProgressValue.setText("" + PrevVignette);
                if (mVignetteFilterAdjuster != null)
                    mVignetteFilterAdjuster.adjust(PrevVignette);

                // Asks the GPU view to draw again so that the adjusted vignette appears right
                // away.
                MainGPUImageView.requestRender();
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only blend mode acts on release: the raw 0–255 value is shown and a background task
        // applies it as the blend opacity.
        switch (flag) {
            case "Blend":
                txtMarginProgressValue.setText("" + seekBarMargin.getProgress());
                new BlendOpacityImage(seekBarMargin.getProgress()).execute();
                break;
        }
    }

    /**
     * Scales every pixel's alpha by opacity/255. Drawing a colour whose alpha byte is opacity in
     * DST_IN mode keeps the destination multiplied by that alpha; for example, opacity 128 turns
     * alpha 255 into about 128. The mask keeps only the low 8 bits, so 256 would act as 0.
     */
    private Bitmap adjustOpacity(Bitmap bitmap, int opacity) {
        // Bitmaps from BitmapFactory.decodeByteArray are immutable unless the options ask
        // otherwise, so the decoded blend is copied. The kept original keeps its full alpha, and
        // each new opacity starts from it rather than from a reduced copy.
        Bitmap mutableBitmap = bitmap.isMutable()
                ? bitmap
                : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int colour = (opacity & 0xFF) << 24;
        Canvas canvas = new Canvas(mutableBitmap);
        canvas.drawColor(colour, PorterDuff.Mode.DST_IN);
        return mutableBitmap;
    }

    /**
     * Applies a new blend opacity off the UI thread. It touches the blendFilter and filterGroup
     * fields, which hold the chain built last: setBlendFilter and setBothFilters assign both, and
     * setOverlay, whose screen filter holds the overlay, assigns the group alone.
     */
    private class BlendOpacityImage extends AsyncTask<Object, Integer, String> {

        /**
         * Alpha byte from 0 to 255, taken from the seek bar or 255 from the clear button.
         */
        int progress;

        public BlendOpacityImage(int progress) {
            this.progress = progress;
        }

        @Override
        protected String doInBackground(Object... params) {

            try {
                // Works from france.bmpBlend as kept in france; any exception is printed, and
                // onPostExecute still runs.
                Bitmap mBitmap = adjustOpacity(france.bmpBlend, progress);
                blendFilter.setBitmap(mBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // dia was created by showProgress in onPreExecute of this same task.
            dia.dismiss();
            // Hands the group back to the view on the UI thread after the texture was replaced in
            // the background.
            MainGPUImageView.setFilter(filterGroup);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }
    }

    /**
     * Reads the whole asset into a buffer sized by available(), filled by a single read call, and
     * turns it into a UTF-8 string. Every match of the preference marker is then removed, and the
     * result is the Base64 text that the callers decode into a bitmap.
     */
    public static String readFileAsBase64String(String path) {
        String str = null;
        try {
            InputStream is = mContext.getAssets().open(path);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            str = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        String marker = appPrefs.getBIT128().trim();
        // replaceAll treats the marker as a regular expression, not as literal text.
        return str.replaceAll(marker, "");
    }

    /**
     * Chain order is blend texture, then overlay, then vignette, each screen filter taking its own
     * bitmap. The vignette and its adjuster are created new, so the group starts from these fixed
     * vignette parameters rather than from PrevVignette.
     */
    private void setBothFilters(Bitmap overLay, Bitmap mBitmap) {
        try {

            filterGroup = new GPUImageFilterGroup();
            blendFilter = new GPUImageScreenBlendFilter();
            blendFilter.setBitmap(mBitmap);

            GPUImageTwoInputFilter overLayFilter = new GPUImageScreenBlendFilter();
            overLayFilter.setBitmap(overLay);

            PointF centerPoint = new PointF();
            centerPoint.x = 0.5f;
            centerPoint.y = 0.5f;

            // Centred at (0.5, 0.5) with a black colour and start and end values of 0 and 1.
            vignetteFilter = new GPUImageVignetteFilter(centerPoint, new float[]{
                    0.0f, 0.0f, 0.0f
            }, 0.0f, 1.0f);
            mVignetteFilterAdjuster = new Mostafa.FilterAdjuster(vignetteFilter);

            filterGroup.addFilter(blendFilter);
            filterGroup.addFilter(overLayFilter);
            filterGroup.addFilter(vignetteFilter);
            MainGPUImageView.setFilter(filterGroup);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Blend-only chain. It stores the group and blend filter in fields, which BlendOpacityImage
     * later reuses.
     */
    private void setBlendFilter(Bitmap bitmap) {
        try {
            filterGroup = new GPUImageFilterGroup();
            blendFilter = new GPUImageScreenBlendFilter();
            blendFilter.setBitmap(bitmap);

            PointF centerPoint = new PointF();
            centerPoint.x = 0.5f;
            centerPoint.y = 0.5f;

            vignetteFilter = new GPUImageVignetteFilter(centerPoint, new float[]{
                    0.0f, 0.0f, 0.0f
            }, 0.0f, 1.0f);
            mVignetteFilterAdjuster = new Mostafa.FilterAdjuster(vignetteFilter);

            // The vignette is added last so that it darkens the edges of the already blended
            // image.
            filterGroup.addFilter(blendFilter);
            filterGroup.addFilter(vignetteFilter);
            MainGPUImageView.setFilter(filterGroup);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used when an overlay is picked and no blend texture is kept; the chain is overlay then
     * vignette.
     */
    private void setOverlay(Bitmap overLay) {
        try {

            filterGroup = new GPUImageFilterGroup();
            GPUImageTwoInputFilter blendFilter = new GPUImageScreenBlendFilter();
            blendFilter.setBitmap(overLay);

            PointF centerPoint = new PointF();
            centerPoint.x = 0.5f;
            centerPoint.y = 0.5f;

            vignetteFilter = new GPUImageVignetteFilter(centerPoint, new float[]{
                    0.0f, 0.0f, 0.0f
            }, 0.0f, 1.0f);
            mVignetteFilterAdjuster = new Mostafa.FilterAdjuster(vignetteFilter);

            filterGroup.addFilter(blendFilter);
            filterGroup.addFilter(vignetteFilter);
            MainGPUImageView.setFilter(filterGroup);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // From the main menu, Done saves. From an open panel, it restores the "next" icon and
            // flies that panel back to the menu instead.
            case R.id.LL_Done:

                if (Counter == 0) {
                    new SaveImage().execute();
                } else {
                    imgButtonImage.setImageResource(R.drawable.ic_next);
                    if (Counter == 1) {
                        // Snow and blend opened fragment_padding, so it is hidden again; the
                        // overlay panel never showed it, so that branch leaves it alone.
                        fragment_padding.setVisibility(View.GONE);
                        flyOut(snow_List, MainMenuContainer);
                        Counter = 0;

                    } else if (Counter == 2)
                    {
                        fragment_padding.setVisibility(View.GONE);
                        flyOut(curveList, MainMenuContainer);
                        Counter = 0;

                    } else if (Counter == 3) {
                        flyOut(Overlay_RecyclerView, MainMenuContainer);
                        Counter = 0;

                    } else if (Counter == 5) {
                        // Vignette swapped Main_Menu for fragment_padding, so the reverse swap is
                        // used here.
                        flyOut(fragment_padding, Main_Menu);
                        Counter = 0;
                    }
                }
                break;

            case R.id.LL_Snow:
                flag = "Snow";
                // The seek bar keeps its current maximum: 200 after FindControls, or whatever
                // blend or vignette set last.
                imgButtonImage.setImageResource(R.drawable.ic_true);
                Nedaa.flyOut(MainMenuContainer, snow_List);
                fragment_padding.setVisibility(View.VISIBLE);
                Counter = 1;
                break;
            case R.id.LL_Blend:

                flag = "Blend";
                // A 0–255 range lets the progress value serve directly as the alpha byte in
                // adjustOpacity.
                seekBarMargin.setMax(255);
                fragment_padding.setVisibility(View.VISIBLE);
                imgButtonImage.setImageResource(R.drawable.ic_true);
                Nedaa.flyOut(MainMenuContainer, curveList);
                Counter = 2;
                break;

            case R.id.LL_Vignette:
                flag = "Vignette";

                // The progress is set before the maximum drops to 75. PrevVignette only changes in
                // this mode, so it is already within 0–75 and is not clamped.
                seekBarMargin.setProgress(PrevVignette);
                seekBarMargin.setMax(75);
                txtMarginProgressValue.setText("" + PrevVignette);
                imgButtonImage.setImageResource(R.drawable.ic_true);
                Nedaa.flyOut(Main_Menu, fragment_padding);
                Counter = 5;
                break;

            case R.id.LL_Overlay:
                imgButtonImage.setImageResource(R.drawable.ic_true);
                Nedaa.flyOut(MainMenuContainer, Overlay_RecyclerView);
                Counter = 3;
                break;

            // Resets the current mode to its full value. setProgress calls onProgressChanged when
            // the value changes, which updates snow alpha or the vignette before the label is
            // overwritten. Blend has no such path, so its task is started explicitly.
            case R.id.ic_clear_margin:
                fragment_padding.setVisibility(View.VISIBLE);

                try {
                    if (flag.equals("Blend")) {
                        seekBarMargin.setProgress(255);
                        txtMarginProgressValue.setText("100");
                        new BlendOpacityImage(255).execute();
                    }
                    if (flag.equals("Vignette")) {
                        seekBarMargin.setProgress(75);
                        txtMarginProgressValue.setText("75");
                    }
                    if (flag.equals("Snow")) {
                        // With a 200 maximum, 255 is clamped to 200, which still gives an alpha of
                        // 1.0.
                        seekBarMargin.setProgress(255);
                        txtMarginProgressValue.setText("100");
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }


    /**
     * The bottom bitmap sets the result size and is drawn first. The top one is then drawn over it
     * at 0,0.
     */
    public static Bitmap merge(Bitmap top, Bitmap bottom) {
        Bitmap result = Bitmap.createBitmap(bottom.getWidth(), bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bottom, new Matrix(), null);
        canvas.drawBitmap(top, 0, 0, null);
        Log.i("TAG", "Image Created");
        return result;
    }

    /**
     * Runs inside SaveImage's background work. The container's drawing cache, holding the snow
     * frame, is laid over the GPU capture. The kept effect picks are then cleared, a JPEG is
     * saved, and its path, or "" on failure, goes into pathintent.
     */
    public void mergeAndSave() {
        Bitmap image = Bitmap.createBitmap(drawing_view_container.getWidth(), drawing_view_container.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(image);
        canvas1.drawBitmap(drawing_view_container.getDrawingCache(), 0f, 0f, null);
        try {
            // The container image is the top layer and the GPU capture is the bottom layer, so the
            // capture sets the size. If capture is interrupted, the container-only image is saved
            // instead.
            image = merge(image, MainGPUImageView.capture());
            // Release the shared effect bitmaps
            try {

                // With all three picks null, the next FindControls falls into the blend-only
                // branch.
                if (france.bmpBlend != null) {
                    france.bmpBlend = null;
                }
                if (france.bmpSnow != null) {
                    france.bmpSnow = null;
                }
                if (france.bmpOverlay != null) {
                    france.bmpOverlay = null;
                }
            } catch (Exception ex) {
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Names look like "photox_" followed by a number from 1,000,000 to 5,000,000 and ".jpg".
        String fname = "photox_" + generateRandomName(1000000, 5000000) + ".jpg";
        pathintent = saveImageToSD(image, fname, Bitmap.CompressFormat.JPEG);
        Log.i("TAG", "Image Created");
    }

    /**
     * nextInt(max - min + 1) + min makes both ends reachable; for example, (1000000, 5000000)
     * gives 4,000,001 possible values. A repeated number names an existing file, which the output
     * stream then writes over.
     */
    private int generateRandomName(int min, int max) {
        Random rand = new Random();
        return rand.nextInt((max - min) + 1) + min;
    }

    // To Show ProgressBar
    public void showProgress() {
        // Each call replaces dia, which the tasks and saveImageToSD later dismiss. Because it
        // cannot be cancelled, it stays up until one of them does.
        dia = new ProgressDialog(getActivity());
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }

    // Save the Image to sdcard
    public String saveImageToSD(Bitmap bitmap, String filename, Bitmap.CompressFormat format) {
        try {

            String saveDir = Environment.getExternalStorageDirectory().toString();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The quality argument is ignored for lossless formats such as PNG but is used for the
            // JPEG passed here.
            bitmap.compress(format, 100, bytes);
            File dir = new File(saveDir + "/PsALineStroke/Gallery/");

            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, filename);
            try {
                file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            FileOutputStream f = null;
            try {
                f = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                f.write(bytes.toByteArray());
                f.close();
                Log.e("Success", "Final Image Saved - " + filename);

            } catch (IOException e) {
                e.printStackTrace();
            }
            if (dia.isShowing()) {
                dia.dismiss();
            }
            Omar.FinalBitmap = bitmap;
            pathintent = Environment.getExternalStorageDirectory().toString() + "/PsALineStroke/Gallery/" + filename;

            ContentValues values = new ContentValues();
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            Date date = formatter.parse("04/05/2010");

            values.put(MediaStore.Images.Media.TITLE, filename);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
            values.put(MediaStore.Images.Media.DESCRIPTION, filename);
            // DATE_ADDED and DATE_MODIFIED are stored in seconds, while DATE_TAKEN is stored in
            // milliseconds.
            values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.ORIENTATION, 0);
            File parent = file.getParentFile();
            String path = parent.toString().toLowerCase();
            String name = parent.getName().toLowerCase();
            // The bucket id is the hash of the lower-cased folder path, and the folder name is its
            // display name, so the image is grouped under that folder.
            values.put(MediaStore.Images.ImageColumns.BUCKET_ID, path.hashCode());
            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
            // Read after writing, so it holds the size of the saved JPEG.
            values.put(MediaStore.Images.Media.SIZE, file.length());
            values.put("_data", file.getAbsolutePath());

            ContentResolver cr = getActivity().getContentResolver();
            cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            return file.getPath();
        } catch (NullPointerException e) {
            Log.e("error", "SAve to disk");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Saves the merged image in the background. When done, it opens the rating dialog, and "remind
     * later" finishes france.activity and opens Salma with the saved path as "FinalURI". When
     * nothing could be saved, it says so instead.
     */
    private class SaveImage extends AsyncTask<Object, Integer, String> {

        @Override
        protected String doInBackground(Object... params) {
            try {
                mergeAndSave();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            zeinab.dismissProgress();
            // Empty when saveImageToSD returned "", for example after a NullPointerException
            // during saving.
            if (TextUtils.isEmpty(pathintent)) {
                // Nothing was saved: close the progress dialog and say so, and stay here.
                dia.dismiss();
                Toast.makeText(getActivity(), "The picture could not be saved", Toast.LENGTH_SHORT).show();
                return;
            }
            ((france) getActivity()).showRatingDialog(getActivity(), true, new LocalBaseActivity.OnRateListner() {
                @Override
                public void onReminderLater() {
                    france.activity.finish();
                    Intent intent = new Intent(getActivity(), Salma.class);
                    intent.putExtra("FinalURI", "" + pathintent);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
            });
        }
    }


    // Fly In Animation
    private static void flyIn(final View view) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_fast);
        view.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Nedaa.animation.setAnimationListener(null);
                view.clearAnimation();
            }
        });
    }

    // Fly Out Animation
    public static void flyOut(final View view, final View viewFlyIn) {
        // Plays the exit animation on view. When it ends, view is hidden and viewFlyIn is shown
        // with the entry animation. Both use the static animation field, so only the most recent
        // animation is held.
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_back_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // This refers to the static field, not to the parameter. It still holds the exit
                // animation at this point, because flyIn replaces it only on the next line.
                animation.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.GONE);
                flyIn(viewFlyIn);
                viewFlyIn.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Holds two parallel lists: dataSet has the full-size files from "overLay/bl" and sets the
     * item count, while arrayList has the thumbnails from "overLay/pr". Position i of each must
     * belong together, and "pr" must have at least as many entries as "bl".
     */
    public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.MyViewHolder> {

        public ArrayList<Farah> arrayList, dataSet;
        private Context mContext;

        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView imageViewIcon;

            public MyViewHolder(View itemView) {
                super(itemView);
                this.imageViewIcon = (ImageView) itemView.findViewById(R.id.imgStickerIcon);
            }
        }

        public OverlayAdapter(ArrayList<Farah> dataSet, Context context) {
            this.dataSet = dataSet;
            this.mContext = context;

            arrayList = new ArrayList<>();
            AssetManager assetManager = context.getResources().getAssets();

            try {
                String[] dirs = assetManager.list("overLay/pr");
                if (dirs != null && dirs.length > 0) {
                    for (String str : dirs) {
                        arrayList.add(new Farah("overLay/pr/" + str));
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public OverlayAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xpro_sticker_card_row, parent, false);

            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final OverlayAdapter.MyViewHolder holder, final int listPosition) {
            try {
                holder.imageViewIcon.setTag(listPosition + "");
                // The thumbnail comes from arrayList, while the click below decodes the full image
                // at the same position from dataSet.
                holder.imageViewIcon.setImageBitmap(Omar.getBitmapFromAsset(arrayList.get(listPosition).getDirName(), mContext));
                holder.imageViewIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            byte[] decodedString = Base64.decode(readFileAsBase64String(dataSet.get(listPosition).getDirName()), Base64.DEFAULT);
                            france.bmpOverlay = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options);

                            // Without a kept blend texture, the overlay is chained alone.
                            // Otherwise, both are rebuilt together, so a pick from either list
                            // keeps the other.
                            if (france.bmpBlend == null) {
                                setOverlay(france.bmpOverlay);
                            } else {
                                setBothFilters(france.bmpOverlay, france.bmpBlend);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return dataSet.size();
        }
    }
}
