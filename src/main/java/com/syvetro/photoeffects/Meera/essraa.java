/*
 * Renders one photo through a GPUImage chain of saturation, screen blend and vignette filters,
 * lets the user pick an overlay from three asset lists and tune vignette and overlay opacity, then
 * saves the captured result to external storage and the media store. onCreateView reduces
 * Omar.bitmap to pure black and white and shows it in the GPU view; FindControls wires the views,
 * builds the filter group through setFilters and fills the overlay lists through
 * BlendFilterToolBar. Picking an overlay decodes it into the shared hala.bmpBlend, rebuilds the
 * filter group, then reapplies the stored vignette level and the current opacity through
 * BlendOpacityImage. The static Counter records which tool panel is open, and both onClick and
 * ManageBackPress read it, so the confirm button and the back key close that panel before they
 * save or leave.
 */
package com.syvetro.photoeffects.Meera;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.syvetro.photoeffects.Amr.Marium;
import com.syvetro.photoeffects.Amr.Omar;
import com.syvetro.photoeffects.Doaa.Amy.zeinab;
import com.syvetro.photoeffects.LocalBaseActivity;
import com.syvetro.photoeffects.Meera.Kara.hala;
import com.syvetro.photoeffects.Meera.Roka.Nerin;
import com.syvetro.photoeffects.Meera.Roka.mary;
import com.syvetro.photoeffects.Meera.Roka.ola;
import com.syvetro.photoeffects.Mostafa;
import com.syvetro.photoeffects.R;
import com.syvetro.photoeffects.SARA.Heba;
import com.syvetro.photoeffects.SARA.Salma;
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
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

public class essraa extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Static so that flyOut, flyIn, readFileAsBase64String and ManageBackPress can use it. It is
     * set in onCreateView only after FindControls, so those helpers depend on onCreateView having
     * finished.
     */
    private static Context mContext;
    public static LinearLayout fragment_padding;
    static ImageView imgButtonImage;
    static LinearLayout toolbar_area;
    static LinearLayout texture_area;
    static LinearLayout natural_area;
    /**
     * Which panel is open: 0 is the main menu, 1 the vignette seek bar, 2 the blend toolbar, 3 the
     * natural list and 4 the texture list. onClick and ManageBackPress branch on it.
     */
    static int Counter = 0;
    /**
     * Only showInterstitialAds changes it, adding one per call.
     */
    static int AddCounter = 2;
    static LinearLayout LL_MainMenu;
    static LinearLayout LL_Seekbar;
    private static Animation animation;
    public static Marium appPrefs;
    GPUImageView MainGPUImageView;
    LinearLayout LL_Blend;
    LinearLayout LL_Vignette;
    LinearLayout LL_Texture;
    LinearLayout LL_Natural;
    ImageView ic_clear;
    ImageView imgReset;
    SeekBar seekbar;
    RelativeLayout drawing_view_container;
    HListView blend_List;
    HListView texture_list;
    HListView natural_list;
    String pathintent;
    int DisplayWidth;
    ProgressDialog dia;
    ImageView ic_clear_margin;
    SeekBar seekBarMargin;
    TextView txtMarginProgressValue;
    /**
     * Vignette level kept between panel openings. The vignette bar sets it within 0..75, the reset
     * dialog sets it back to 5, and ic_clear sets it to 0 while FilterCase is "Vignette".
     */
    int PrevVignette = 5;
    /**
     * Only the vignette tool sets this, to "Vignette". onProgressChanged and the ic_clear branch
     * act only while it holds that value.
     */
    String FilterCase = "";
    /**
     * These wrap the current filter objects and are rebuilt by every setFilters call, so an
     * adjuster never drives a filter that has left the group.
     */
    private Mostafa.FilterAdjuster mSaturationFilterAdjuster, mVignetteFilterAdjuster;
    GPUImageTwoInputFilter blendFilter;
    GPUImageVignetteFilter vignetteFilter;
    GPUImageSaturationFilter saturationFilter;
    GPUImageFilterGroup filterGroup;
    private InterstitialAd interstitialAd;

    /**
     * Builds the editor screen. FindControls must run first so that MainGPUImageView and the
     * container exist, and so the filter group is set before the image arrives.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.result_fragment, container, false);
        try {
            FindControls(v);
            // The container is made a DisplayWidth square. The overlay lists scale each decoded
            // overlay to the same square, so the overlay and the photo line up pixel for pixel.
            DisplayWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
            drawing_view_container.setLayoutParams(params);
            // The base photo is thresholded, not just desaturated, and the result is kept in
            // Omar.BlurBitmapTemp as well as shown.
            Omar.BlurBitmapTemp = ConvertIntoBlackAndWhite(Omar.bitmap);
            MainGPUImageView.setImage(Omar.BlurBitmapTemp);
            mContext = getActivity();

            // hala.displayBanner fills this container, which assumes the host activity is a hala.
            RelativeLayout nativeAdsLayout = (RelativeLayout) v.findViewById(R.id.adViewContainer);

            ((hala) mContext).displayBanner(mContext, nativeAdsLayout);

        } catch (Exception e) {
            // Any setup failure is only printed, and the view is returned even if it is only
            // partly wired.
            e.printStackTrace();

        }

        return v;
    }

    private void FindControls(View v) {
        LL_MainMenu = (LinearLayout) v.findViewById(R.id.LL_MainMenu);
        LL_Blend = (LinearLayout) v.findViewById(R.id.LL_Blend);
        LL_Vignette = (LinearLayout) v.findViewById(R.id.LL_Vignette);
        LL_Texture = (LinearLayout) v.findViewById(R.id.LL_Texture);
        LL_Natural = (LinearLayout) v.findViewById(R.id.LL_Natural);
        toolbar_area = (LinearLayout) v.findViewById(R.id.toolbar_area);
        texture_area = (LinearLayout) v.findViewById(R.id.texture_area);
        natural_area = (LinearLayout) v.findViewById(R.id.natural_area);
        LL_Seekbar = (LinearLayout) v.findViewById(R.id.LL_Seekbar);
        blend_List = (HListView) v.findViewById(R.id.blend_List);
        texture_list = (HListView) v.findViewById(R.id.texture_list);
        natural_list = (HListView) v.findViewById(R.id.natural_list);
        MainGPUImageView = (GPUImageView) v.findViewById(R.id.MainGPUImageView);
        drawing_view_container = (RelativeLayout) v.findViewById(R.id.drawing_view_container);
        // Enables the container's drawing cache and builds it once at setup.
        drawing_view_container.setDrawingCacheEnabled(true);
        drawing_view_container.buildDrawingCache();
        ic_clear = (ImageView) v.findViewById(R.id.ic_clear);
        imgButtonImage = (ImageView) v.findViewById(R.id.imgButtonImage);
        imgReset = (ImageView) v.findViewById(R.id.imgReset);
        seekbar = (SeekBar) v.findViewById(R.id.seekbar);

        LL_Blend.setOnClickListener(this);
        LL_Vignette.setOnClickListener(this);
        LL_Texture.setOnClickListener(this);
        LL_Natural.setOnClickListener(this);
        ic_clear.setOnClickListener(this);
        imgReset.setOnClickListener(this);
        imgButtonImage.setOnClickListener(this);
        seekbar.setOnSeekBarChangeListener(this);


        fragment_padding = (LinearLayout) v.findViewById(R.id.fragment_padding);
        ic_clear_margin = (ImageView) v.findViewById(R.id.ic_clear_margin);
        seekBarMargin = (SeekBar) v.findViewById(R.id.seekBarMargin);
        txtMarginProgressValue = (TextView) v.findViewById(R.id.txtMarginProgressValue);
        seekBarMargin.setOnSeekBarChangeListener(this);
        // The opacity bar runs from 0 to 255, the alpha range adjustOpacity uses. It starts at
        // 255, which matches the "100%" label and leaves the overlay unfaded.
        seekBarMargin.setMax(255);
        seekBarMargin.setProgress(255);
        txtMarginProgressValue.setText("100%");

        // Must exist before any overlay is decoded, because readFileAsBase64String reads its
        // marker from appPrefs.
        appPrefs = new Marium(getActivity());
        setFilters();
        BlendFilterToolBar();
    }

    /**
     * Creates every filter afresh on each call, so any earlier vignette level or overlay opacity
     * is lost. That is why the overlay lists reapply both after calling this. The blend input is
     * the current hala.bmpBlend at full alpha.
     */
    private void setFilters() {

        // In GPUImage a saturation of 1 leaves colours as they are, so this stage starts neutral.
        saturationFilter = new GPUImageSaturationFilter(1);
        mSaturationFilterAdjuster = new Mostafa.FilterAdjuster(saturationFilter);

        blendFilter = new GPUImageScreenBlendFilter();
        blendFilter.setBitmap(hala.bmpBlend);

        PointF center = new PointF();
        center.x = 0.5f;
        center.y = 0.5f;
        // The vignette is centred at (0.5, 0.5) in normalised coordinates, fades to black, and
        // runs from start 0 to end 1 until an adjuster changes it.
        vignetteFilter = new GPUImageVignetteFilter(center, new float[]{0.0f, 0.0f, 0.0f}, 0.0f, 1.0f);
        mVignetteFilterAdjuster = new Mostafa.FilterAdjuster(vignetteFilter);

        // The group runs in the order added: saturation, then the screen blend, then the vignette,
        // so the vignette also darkens the overlay.
        filterGroup = new GPUImageFilterGroup();
        filterGroup.addFilter(saturationFilter);
        filterGroup.addFilter(blendFilter);
        filterGroup.addFilter(vignetteFilter);
        MainGPUImageView.setFilter(filterGroup);
    }


    /**
     * Computes the luma of each pixel with weights 0.2989, 0.5870 and 0.1140, then makes the pixel
     * white above 100 and black otherwise, keeping its alpha. For example, (200, 50, 50) gives
     * 59.78 + 29.35 + 5.70 = 94.83, which truncates to 94, so the pixel turns black. It reads and
     * writes one pixel at a time, so the work grows with width times height.
     */
    public Bitmap ConvertIntoBlackAndWhite(Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap bmOut = Bitmap.createBitmap(width, height, src.getConfig());
        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                int pixel = src.getPixel(x, y);
                int A = Color.alpha(pixel);
                int R = Color.red(pixel);
                int G = Color.green(pixel);
                int B = Color.blue(pixel);
                int gray = (int) (0.2989 * R + 0.5870 * G + 0.1140 * B);
                if (gray > 100)
                    R = G = B = 255;
                else
                    R = G = B = 0;
                bmOut.setPixel(x, y, Color.argb(A, R, G, B));
            }
        }
        return bmOut;
    }

    /**
     * Same threshold as ConvertIntoBlackAndWhite, but pixels above 100 keep their gray value
     * instead of becoming white. For example, gray 150 stays 150, while gray 100 becomes 0 because
     * the test is strictly greater than.
     */
    private static Bitmap ConvertIntoGray(Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap bmOut = Bitmap.createBitmap(width, height, src.getConfig());
        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                int pixel = src.getPixel(x, y);
                int A = Color.alpha(pixel);
                int R = Color.red(pixel);
                int G = Color.green(pixel);
                int B = Color.blue(pixel);
                int gray = (int) (0.299 * R + 0.587 * G + 0.114 * B);
                if (gray > 100)
                    R = G = B = gray;
                else
                    R = G = B = 0;
                bmOut.setPixel(x, y, Color.argb(A, R, G, B));
            }
        }
        return bmOut;
    }


    /**
     * Takes a mutable ARGB_8888 copy and draws it onto itself through a zero-saturation colour
     * matrix, so the source bitmap is left unchanged.
     */
    private Bitmap convertColorIntoBlackAndWhiteImage(Bitmap originalBitmap) {
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
        Bitmap blackAndWhiteBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setColorFilter(colorMatrixFilter);
        Canvas canvas = new Canvas(blackAndWhiteBitmap);
        canvas.drawBitmap(blackAndWhiteBitmap, 0, 0, paint);
        return blackAndWhiteBitmap;
    }


    /**
     * Reads the whole asset in one read into a buffer sized by available(), decodes it as UTF-8,
     * and removes every match of the trimmed marker. replaceAll treats the marker as a regular
     * expression. The method is static, so it relies on the static mContext and appPrefs set up by
     * onCreateView.
     */
    private static String readFileAsBase64String(String path) {
        String result = null;
        try {
            InputStream is = mContext.getAssets().open(path);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            result = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        final String marker = appPrefs.getBIT128().trim();

        // strip the stored marker from the asset text before Base64 decoding
        return result.replaceAll(marker, "");
    }

    /**
     * Fills three horizontal lists from the asset folders sblend/b, snature/e and texture/e, each
     * with its own adapter and click handler. All three write the same hala.bmpBlend, so the
     * latest pick from any list replaces the overlay. Each adapter keeps its own selection.
     */
    private void BlendFilterToolBar() {

        try {
            final ArrayList<Farah> arrayListBlender = new ArrayList<Farah>();
            // list returns bare file names, so the folder is prefixed to form the full asset path
            // that Farah stores.
            String[] stringArray = getActivity().getResources().getAssets().list("sblend/b");
            if (stringArray != null) {
                for (String str : stringArray) {
                    arrayListBlender.add(new Farah("sblend/b/" + str));
                }
                final Nerin adapter = new Nerin(getActivity(), arrayListBlender);
                blend_List.setAdapter(adapter);
                blend_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Tapping the item that is already selected does nothing, which avoids
                        // decoding the same overlay twice.
                        if (adapter.getSelectFilter() != position) {
                            showInterstitialAds();
                            adapter.setSelectFilter(position);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            // The asset holds Base64 text with a marker mixed in.
                            // readFileAsBase64String strips the marker, the bytes are decoded to a
                            // bitmap, and the bitmap is scaled to the DisplayWidth square so it
                            // lines up with the image container. The new bitmap takes effect only
                            // because setFilters rebuilds the blend filter from hala.bmpBlend; the
                            // stored vignette level and the opacity bar are then applied again.
                            byte[] decodedString = Base64.decode(essraa.readFileAsBase64String(arrayListBlender.get(position).getDirName()), Base64.DEFAULT);
                            // Passing false to createScaledBitmap scales without bilinear
                            // filtering.
                            hala.bmpBlend = Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options), DisplayWidth, DisplayWidth, false);
                            setFilters();
                            mVignetteFilterAdjuster.adjust(PrevVignette);
                            new BlendOpacityImage(seekBarMargin.getProgress()).execute();
                        }
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            final ArrayList<Farah> arrayListNature = new ArrayList<Farah>();
            String[] stringArray = getActivity().getResources().getAssets().list("snature/e");
            if (stringArray != null) {
                for (String str : stringArray) {
                    arrayListNature.add(new Farah("snature/e/" + str));
                }
                final mary natureScreenAdapter = new mary(getActivity(), arrayListNature);
                natural_list.setAdapter(natureScreenAdapter);
                natural_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Same steps as the blend list, but the pick comes from the snature/e
                        // assets and the selection is kept by the mary adapter.
                        if (natureScreenAdapter.getSelectFilter() != position) {
                            showInterstitialAds();
                            natureScreenAdapter.setSelectFilter(position);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            byte[] decodedString = Base64.decode(essraa.readFileAsBase64String(arrayListNature.get(position).getDirName()), Base64.DEFAULT);
                            hala.bmpBlend = Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options), DisplayWidth, DisplayWidth, false);
                            setFilters();
                            mVignetteFilterAdjuster.adjust(PrevVignette);
                            new BlendOpacityImage(seekBarMargin.getProgress()).execute();
                        }
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        try {
            final ArrayList<Farah> arrayListTexture = new ArrayList<Farah>();
            String[] stringArray = getActivity().getResources().getAssets().list("texture/e");
            if (stringArray != null) {
                for (String str : stringArray) {
                    arrayListTexture.add(new Farah("texture/e/" + str));
                }
                final ola textureScreenAdapter = new ola(getActivity(), arrayListTexture);
                texture_list.setAdapter(textureScreenAdapter);
                texture_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Same steps again, for the texture/e assets and the ola adapter's
                        // selection.
                        if (textureScreenAdapter.getSelectFilter() != position) {
                            showInterstitialAds();
                            textureScreenAdapter.setSelectFilter(position);
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                            byte[] decodedString = Base64.decode(essraa.readFileAsBase64String(arrayListTexture.get(position).getDirName()), Base64.DEFAULT);
                            hala.bmpBlend = Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length, options), DisplayWidth, DisplayWidth, false);
                            setFilters();
                            mVignetteFilterAdjuster.adjust(PrevVignette);
                            new BlendOpacityImage(seekBarMargin.getProgress()).execute();
                        }
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Every click first passes through showInterstitialAds and hides fragment_padding. Only the
     * LL_Blend branch shows fragment_padding again, so the opacity controls it holds are visible
     * only while the blend toolbar is open.
     */
    @Override
    public void onClick(View v) {
        showInterstitialAds();
        fragment_padding.setVisibility(View.GONE);
        switch (v.getId()) {
            case R.id.LL_Blend:
                fragment_padding.setVisibility(View.VISIBLE);
                // The confirm icon becomes ic_true while a panel is open, and closing the panel
                // restores ic_next.
                imgButtonImage.setImageResource(R.drawable.ic_true);
                if (mVignetteFilterAdjuster != null)
                    mVignetteFilterAdjuster.adjust(PrevVignette);
                Counter = 2;
                flyOut(LL_MainMenu, toolbar_area);
                break;

            case R.id.LL_Vignette:
                imgButtonImage.setImageResource(R.drawable.ic_true);
                FilterCase = "Vignette";
                Counter = 1;
                // Puts the bar back at the stored level before the range is capped at 75. Because
                // FilterCase is already "Vignette", the progress callback keeps PrevVignette in
                // step with the bar.
                seekbar.setProgress(PrevVignette);
                seekbar.setMax(75);
                flyOut(LL_MainMenu, LL_Seekbar);
                break;

            case R.id.LL_Natural:
                imgButtonImage.setImageResource(R.drawable.ic_true);
                if (mVignetteFilterAdjuster != null)
                    mVignetteFilterAdjuster.adjust(PrevVignette);
                Counter = 3;
                flyOut(LL_MainMenu, natural_area);
                break;

            case R.id.LL_Texture:
                imgButtonImage.setImageResource(R.drawable.ic_true);
                if (mVignetteFilterAdjuster != null)
                    mVignetteFilterAdjuster.adjust(PrevVignette);
                Counter = 4;
                flyOut(LL_MainMenu, texture_area);
                break;

            // Changes only the stored level. The bar and the rendered vignette stay as they are
            // until the next adjust call.
            case R.id.ic_clear:
                switch (FilterCase) {
                    case "Vignette":
                        PrevVignette = 0;
                        break;
                }
                break;


            // With no panel open (Counter 0), this button saves. Otherwise it closes the open
            // panel, returns to the main menu and resets Counter to 0.
            case R.id.imgButtonImage:
                switch (Counter) {
                    case 0:
                        new SaveImage().execute();
                        break;
                    case 1:
                        Counter = 0;
                        flyOut(LL_Seekbar, LL_MainMenu);
                        imgButtonImage.setImageResource(R.drawable.ic_next);
                        break;
                    case 2:
                        Counter = 0;
                        flyOut(toolbar_area, LL_MainMenu);
                        imgButtonImage.setImageResource(R.drawable.ic_next);
                        break;
                    case 3:
                        Counter = 0;
                        flyOut(natural_area, LL_MainMenu);
                        imgButtonImage.setImageResource(R.drawable.ic_next);
                        break;
                    case 4:
                        Counter = 0;
                        flyOut(texture_area, LL_MainMenu);
                        imgButtonImage.setImageResource(R.drawable.ic_next);
                        break;
                }
                break;
            // Asks for confirmation in a dialog that also holds a native ad. Yes rebuilds the
            // filters and stores 5 as the vignette level. hala.bmpBlend is kept, so the current
            // overlay stays on screen at full opacity.
            case R.id.imgReset:
                final Dialog dialog = new Dialog(getContext());
                dialog.setContentView(R.layout.popup_exit);
                dialog.setCancelable(false);
                Button btnNo = (Button) dialog.findViewById(R.id.noexit);
                Button btnYes = (Button) dialog.findViewById(R.id.yesexit);
                final RelativeLayout nativeAdsLayout = (RelativeLayout) dialog.findViewById(R.id.nativeAdsLayout_exit);

                ((hala) getActivity()).displayNative(getActivity(), nativeAdsLayout, true, new LocalBaseActivity.OnAdsListner() {
                    @Override
                    public void onAdsDismissed() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {


                            }
                        }, 1000);
                    }

                    @Override
                    public void onAdsLoaded() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {


                            }
                        }, 1000);
                    }

                    @Override
                    public void onAdsFailedToLoad(int i) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {


                            }
                        }, 1000);
                    }
                });


                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The progress dialog opens and closes inside this one click handler on
                        // the UI thread. The new level of 5 is only stored, and is applied when an
                        // adjuster next runs.
                        showProgress();
                        PrevVignette = 5;
                        setFilters();
                        dia.dismiss();
                        setFilters();
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;

        }
    }

    /**
     * Live vignette updates: each step stores the level, pushes it through the adjuster and asks
     * the GL view to redraw.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The opacity bar reports here too; it is applied on release, in onStopTrackingTouch.
        if (seekBar.getId() != R.id.seekbar)
            return;
        switch (FilterCase) {
            case "Vignette":
                PrevVignette = progress;
                if (mVignetteFilterAdjuster != null)
                    mVignetteFilterAdjuster.adjust(PrevVignette);
                MainGPUImageView.requestRender();
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Opacity is applied only when the thumb is released, because each run copies the full overlay
     * and shows a progress dialog.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.seekBarMargin:
                try {
                    new BlendOpacityImage(seekBarMargin.getProgress()).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Draws a colour whose alpha equals opacity in DST_IN mode, which multiplies each pixel's
     * alpha by opacity / 255. For example, opacity 128 gives 0x80000000 and turns alpha 255 into
     * about 128. Masking with 0xFF keeps the value in 0..255, so 300 would become 44. A mutable
     * input is changed in place, while an immutable one is copied first.
     */
    private Bitmap adjustOpacity(Bitmap bitmap, int opacity) {
        Bitmap mutableBitmap;
        if (bitmap.isMutable()) {
            mutableBitmap = bitmap;
        } else {
            mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        int color = opacity & 0xFF;
        Canvas canvas = new Canvas(mutableBitmap);
        canvas.drawColor(color << 24, PorterDuff.Mode.DST_IN);
        return mutableBitmap;
    }

    /**
     * Saves the rendered result in the background, then shows the rating dialog, or a message when
     * nothing could be saved. The next screen receives the saved path as FinalURI.
     */
    private class SaveImage extends AsyncTask<Object, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // showProgress stores the new dialog in dia, which saveImageToSD dismisses once the
            // file is written.
            showProgress();
        }

        @Override
        protected String doInBackground(Object... params) {
            try {

                // mergeAndSave leaves its outcome in pathintent, which onPostExecute reads, since
                // doInBackground itself returns null.
                mergeAndSave();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            zeinab.dismissProgress();
            if (TextUtils.isEmpty(pathintent)) {
                // Nothing was saved: close the progress dialog and say so, and stay here.
                dia.dismiss();
                Toast.makeText(getActivity(), "The picture could not be saved", Toast.LENGTH_SHORT).show();
                return;
            }

            ((hala) getActivity()).showRatingDialog(getActivity(), true, new LocalBaseActivity.OnRateListner() {
                @Override
                public void onReminderLater() {
                    hala.activity.finish();
                    Intent mainIntent = new Intent(getActivity(), Salma.class);
                    mainIntent.putExtra("FinalURI", "" + pathintent);
                    startActivity(mainIntent);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);

                }
            });


        }
    }

    /**
     * Fades the overlay to a given alpha and pushes it into the current blend filter. The level is
     * captured when the task is built, so moving the bar during a run does not change that run.
     */
    private class BlendOpacityImage extends AsyncTask<Object, Integer, String> {
        int progress;

        public BlendOpacityImage(int progress) {
            this.progress = progress;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each run opens a new progress dialog and stores it in the shared dia field that
            // onPostExecute dismisses.
            showProgress();
        }

        @Override
        protected String doInBackground(Object... params) {
            try {
                // The faded bitmap is built off the UI thread from a copy, so hala.bmpBlend keeps
                // its full alpha for the next release. The view redraws only once onPostExecute
                // sets the filter group again.
                Bitmap alphabmp = adjustOpacity(hala.bmpBlend.copy(Bitmap.Config.ARGB_8888, true), progress);
                blendFilter.setBitmap(alphabmp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dia.dismiss();
            // Setting the same group again makes the GPU view pick up the blend filter's new
            // bitmap.
            MainGPUImageView.setFilter(filterGroup);
        }
    }

    /**
     * Plays the exit animation on one view and, only when it ends, hides that view and brings in
     * the other. Both this method and flyIn store their animation in the shared static field, so
     * the end handler clears the listener on whichever animation the field holds at that moment.
     */
    private static void flyOut(final View viewFlyOut, final View viewFlyIn) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_back_fast);
        viewFlyOut.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears the listener before flyIn replaces the shared animation, so this end
                // handler cannot run a second time.
                essraa.animation.setAnimationListener(null);
                viewFlyOut.clearAnimation();
                viewFlyOut.setVisibility(View.GONE);

                flyIn(viewFlyIn);
                viewFlyIn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Plays the entrance animation. The caller makes the view visible right after starting it, and
     * the end handler only detaches the listener and clears the animation.
     */
    private static void flyIn(final View viewFlyIn) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_fast);
        viewFlyIn.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                essraa.animation.setAnimationListener(null);
                viewFlyIn.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Static entry point for the back key. From the main menu (Counter 0) it asks whether to leave
     * for Heba. From a panel it closes that panel like the confirm button, except that it sets the
     * icon before starting the animation.
     */
    public static void ManageBackPress() {
        fragment_padding.setVisibility(View.GONE);
        switch (Counter) {
            case 0:
                final Dialog dialog = new Dialog(mContext);
                dialog.setContentView(R.layout.popup_exit);
                dialog.setCancelable(false);
                Button btnNo = (Button) dialog.findViewById(R.id.noexit);
                Button btnYes = (Button) dialog.findViewById(R.id.yesexit);
                final RelativeLayout nativeAdsLayout = (RelativeLayout) dialog.findViewById(R.id.nativeAdsLayout_exit);

                ((hala) mContext).displayNative(mContext, nativeAdsLayout, true, new LocalBaseActivity.OnAdsListner() {
                    @Override
                    public void onAdsDismissed() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {


                            }
                        }, 1000);
                    }

                    @Override
                    public void onAdsLoaded() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {


                            }
                        }, 1000);
                    }

                    @Override
                    public void onAdsFailedToLoad(int i) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {


                            }
                        }, 1000);
                    }
                });

                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Finishes the activity held in hala.activity before starting Heba from
                        // the fragment's stored context.
                        hala.activity.finish();
                        mContext.startActivity(new Intent(mContext, Heba.class));
                        hala.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);


                    }
                });
                dialog.show();


                break;
            case 1:
                imgButtonImage.setImageResource(R.drawable.ic_next);
                Counter = 0;
                flyOut(LL_Seekbar, LL_MainMenu);
                break;
            case 2:
                imgButtonImage.setImageResource(R.drawable.ic_next);
                Counter = 0;
                flyOut(toolbar_area, LL_MainMenu);
                break;
            case 3:
                imgButtonImage.setImageResource(R.drawable.ic_next);
                Counter = 0;
                flyOut(natural_area, LL_MainMenu);
                break;
            case 4:
                imgButtonImage.setImageResource(R.drawable.ic_next);
                Counter = 0;
                flyOut(texture_area, LL_MainMenu);
                break;
        }

    }

    /**
     * Starts from a blank bitmap the size of the container and replaces it with a capture of the
     * GPU view. If the capture is interrupted, the blank bitmap is what gets saved. It runs on
     * SaveImage's background thread.
     */
    public void mergeAndSave() {

        Bitmap bmOverlay = Bitmap.createBitmap(drawing_view_container.getWidth(), drawing_view_container.getHeight(), Bitmap.Config.ARGB_8888);
        try {
            bmOverlay = MainGPUImageView.capture();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The name is "photox_" followed by a random number from 1,000,000 to 5,000,000, plus
        // ".jpg".
        pathintent = saveImageToSD(bmOverlay, "photox_" + generateRandomName(1000000, 5000000) + ".jpg", Bitmap.CompressFormat.JPEG);
        Log.i("TAG", "Image Created");
    }

    /**
     * Both bounds are inclusive. For 1,000,000 and 5,000,000, nextInt(4,000,001) gives 0 to
     * 4,000,000, and adding min shifts the range to 1,000,000 to 5,000,000.
     */
    private int generateRandomName(int min, int max) {
        Random r = new Random();
        return r.nextInt(max - min + 1) + min;
    }


    /**
     * Creates a new non-cancelable dialog on each call and replaces the reference in dia, so only
     * the most recent dialog can be dismissed through dia.
     */
    public void showProgress() {
        dia = new ProgressDialog(getActivity());
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }

    /**
     * Compresses the bitmap in memory, writes it to /PsALineStroke/Gallery/ under the external
     * storage root, dismisses the progress dialog, records the file in MediaStore and returns its
     * path. A NullPointerException or ParseException anywhere ends in the empty-string return.
     * Besides returning the path, it also sets pathintent and Omar.FinalBitmap itself.
     */
    public String saveImageToSD(Bitmap b, String imagename, Bitmap.CompressFormat compresstype) {
        try {
            String newFolder = "/PsALineStroke/Gallery/";
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG setting. Compression happens fully in memory before
            // any file is opened.
            b.compress(compresstype, 100, bytearrayoutputstream);
            File myDir = new File(extStorageDirectory + newFolder);
            // Creates every missing folder in the path, so the first save works on a device
            // without the gallery folder.
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            File file = new File(myDir, imagename);
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // If opening the stream failed, fos is null and the write throws NullPointerException.
            // The outer catch turns that into the empty-string return, which mergeAndSave keeps
            // in pathintent.
            try {
                fos.write(bytearrayoutputstream.toByteArray());
                fos.close();
                Log.e("Success", "Final Image Saved - " + imagename);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (dia.isShowing())
                dia.dismiss();

            Omar.FinalBitmap = b;

            pathintent = extStorageDirectory + newFolder + imagename;
            ContentValues image = new ContentValues();

            SimpleDateFormat mediaStoreDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date today = mediaStoreDateFormat.parse("04/05/2010");
            image.put(MediaStore.Images.ImageColumns.TITLE, imagename);
            image.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, imagename);
            image.put(MediaStore.Images.ImageColumns.DESCRIPTION, imagename);
            // MediaStore stores DATE_ADDED and DATE_MODIFIED in seconds and DATE_TAKEN in
            // milliseconds, hence the division by 1000 on only two of the three values.
            image.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
            image.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());
            image.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
            image.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            image.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
            File parent = file.getParentFile();
            String path = parent.toString().toLowerCase();
            String name = parent.getName().toLowerCase();
            // The bucket id is the hash of the lower-cased folder path, and the bucket name is the
            // lower-cased folder name, here "gallery". Files saved in the same folder therefore
            // share one bucket.
            image.put(MediaStore.Images.ImageColumns.BUCKET_ID, path.hashCode());
            image.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
            // The size is read after the write has finished, so it reflects the bytes actually on
            // disk.
            image.put(MediaStore.Images.ImageColumns.SIZE, file.length());
            image.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
            getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);

            return file.getPath();

        } catch (NullPointerException e) {
            Log.e("error", "SAve to disk");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Only increments AddCounter. Each tool click, new list pick and button press in onClick
     * passes through here.
     */
    public void showInterstitialAds() {
        AddCounter++;
    }


}
