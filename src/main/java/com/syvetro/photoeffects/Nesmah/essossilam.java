/*
 * Home menu fragment that must be hosted by a Heba activity, since it casts getActivity() to Heba
 * for ads. onCreateView inflates the layout and binds views and click handling through
 * FindControls, which also fills a five-column grid of app entries from DatabaseAdapter; it then
 * requests native and banner ads and sizes the menu. Clicks either set Heba's static Cat and
 * counter before Heba.pickFromGallery, swap another fragment into MainContainer, open another
 * activity, or call Omar helpers. Counter and RL_OptionMenu are static and so shared with any
 * other code that reads them.
 */
package com.syvetro.photoeffects.Nesmah;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.syvetro.photoeffects.Amr.Omar;
import com.syvetro.photoeffects.AppDataBeans;
import com.syvetro.photoeffects.DatabaseAdapter;
import com.syvetro.photoeffects.LocalBaseActivity;
import com.syvetro.photoeffects.R;
import com.syvetro.photoeffects.SARA.Heba;
import com.syvetro.photoeffects.SARA.RANA;
import com.syvetro.photoeffects.SettingAdapter1;
import com.syvetro.photoeffects.hanaa.anan;

import java.util.ArrayList;

public class essossilam extends Fragment implements View.OnClickListener {
    /**
     * Set to 1 when the option menu is opened; nothing in this class resets it.
     */
    public static int Counter;
    public static NativeAd nativeAd;
    RecyclerView AppAddRecyclerView;
    ArrayList<AppDataBeans> appDataBeansArrayList;
    ImageView imgMore, ll_Mywork, ll_PhotoFilter, ll_PhotoFrame;
    TextView txtMoreApp, ll_Privacy,txtRateUs;
    LinearLayout Ll_Menu;
    RelativeLayout RL_Main;
    /**
     * Static, so after each onCreateView it points at the newest view's menu.
     */
    public static RelativeLayout RL_OptionMenu;
    ImageView LL_ColorSplash,LL_SketchArt,LL_Ad,LL_MagicEffects,LL_PhotoEditor;

    public essossilam() {
    }

    /**
     * Looks up every view, then wires the clickable ones to this fragment's onClick, which tells
     * them apart by view id.
     */
    private void FindControls(View view) {
        RL_Main = (RelativeLayout) view.findViewById(R.id.RL_Main);
        Ll_Menu = (LinearLayout) view.findViewById(R.id.Ll_Menu);
        imgMore = (ImageView) view.findViewById(R.id.imgMore);
        RL_OptionMenu = (RelativeLayout) view.findViewById(R.id.RL_OptionMenu);
        LL_PhotoEditor = (ImageView) view.findViewById(R.id.LL_PhotoEditor);
        LL_SketchArt = (ImageView) view.findViewById(R.id.LL_SketchArt);
        txtMoreApp = (TextView) view.findViewById(R.id.txtMoreApp);
        ll_Privacy = (TextView) view.findViewById(R.id.txtPrivacy);
        txtRateUs = (TextView) view.findViewById(R.id.txtRateUs);
        ll_Mywork = (ImageView) view.findViewById(R.id.LL_Mywork);
        ll_PhotoFilter = (ImageView) view.findViewById(R.id.ll_ColorFilter);
        ll_PhotoFrame = (ImageView) view.findViewById(R.id.LL_PhotoFrame);
        LL_ColorSplash = (ImageView) view.findViewById(R.id.LL_ColorSplash);
        LL_MagicEffects = (ImageView) view.findViewById(R.id.LL_MagicEffects);
        LL_Ad = (ImageView) view.findViewById(R.id.LL_Ad);
        AppAddRecyclerView = (RecyclerView) view.findViewById(R.id.AppAddRecyclerView);

        // The font is loaded from assets on each view creation and applied only to the title text.
        Typeface myCustomFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");
        TextView textView = (TextView) view.findViewById(R.id.txtTitle);

        textView.setTypeface(myCustomFont);

        // Must come after AppAddRecyclerView is looked up above, since AppData configures that
        // view.
        AppData();

        imgMore.setOnClickListener(this);
        ll_Mywork.setOnClickListener(this);
        txtMoreApp.setOnClickListener(this);
        ll_Privacy.setOnClickListener(this);
        txtRateUs.setOnClickListener(this);
        ll_PhotoFilter.setOnClickListener(this);
        ll_PhotoFrame.setOnClickListener(this);
        LL_PhotoEditor.setOnClickListener(this);
        LL_MagicEffects.setOnClickListener(this);
        LL_Ad.setOnClickListener(this);
        LL_SketchArt.setOnClickListener(this);
        LL_ColorSplash.setOnClickListener(this);
    }

    private void Design() {
        // Top margin is 40% of the display width, multiplied before dividing so integer math keeps
        // precision: 1080 px wide gives 43200 / 100 = 432 px. The new params replace any set in
        // the layout XML.
        int DisplayWidth = this.getActivity().getWindowManager().getDefaultDisplay().getWidth();
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(0, DisplayWidth * 40/100, 0, 0);
        Ll_Menu.setLayoutParams(layoutParams1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main1, container, false);
        // Any failure here, including a ClassCastException if the host is not Heba, is printed and
        // the partly set-up view is still returned.
        try {
            FindControls(view);
            // The native ad callbacks below are empty, so the screen does not wait on the ad.
            RelativeLayout nativeRelativeLayout = (RelativeLayout) view.findViewById(R.id.nativeads);
            ((Heba) this.getActivity()).displayNative(this.getActivity(), nativeRelativeLayout, true,new LocalBaseActivity.OnAdsListner() {
                @Override
                public void onAdsLoaded() {

                }

                @Override
                public void onAdsFailedToLoad(int error) {

                }

                @Override
                public void onAdsDismissed() {

                }
            });

            RelativeLayout adViewContainer = (RelativeLayout) view.findViewById(R.id.adViewContainer);
            ((Heba) this.getActivity()).displayBanner(this.getActivity(), adViewContainer);

            // Design runs last, so an earlier exception skips the margin change.
            Design();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        // The host activity's fragment manager, used by the frame and privacy cases to replace the
        // content of MainContainer.
        FragmentManager fragmentManager = getFragmentManager();

        switch (view.getId()) {
            case R.id.imgMore:
                Counter = 1;
                RL_OptionMenu.setVisibility(View.VISIBLE);
                break;
            case R.id.LL_MagicEffects:
                // The statics are written before pickFromGallery is called; each button has its
                // own Cat value and only the photo editor uses counter 4.
                Heba.Cat = 5;
                Heba.counter = 1;
                Heba.pickFromGallery();
                break;
            case R.id.LL_PhotoEditor:
                Heba.Cat = 2;
                Heba.counter = 4;
                Heba.pickFromGallery();
                break;
            case R.id.LL_SketchArt:
                Heba.Cat = 4;
                Heba.counter = 1;
                Heba.pickFromGallery();
                break;
            case R.id.LL_ColorSplash:
                Heba.Cat = 6;
                Heba.counter = 1;
                Heba.pickFromGallery();
                break;
            case R.id.ll_ColorFilter:
                Heba.Cat = 3;
                Heba.counter = 1;
                Heba.pickFromGallery();
                break;
           // Leaving for RANA happens only inside onAdsDismissed, so this button relies on Heba
           // calling that callback.
           case R.id.LL_Mywork: {
                ((Heba) getActivity()).displayInterstitialAd(getActivity(), new LocalBaseActivity.OnAdsListner() {
                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int error) {

                    }

                    @Override
                    public void onAdsDismissed() {
                        // finish() only schedules teardown, so the activity is still usable for
                        // the start and transition calls that follow.
                        essossilam.this.getActivity().finish();
                        essossilam.this.startActivity(new Intent(essossilam.this.getActivity(), RANA.class));
                        essossilam.this.getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    }

                });

            }
            break;
            case R.id.LL_Ad:{
                // The database is read again on each click rather than reusing the list from
                // AppData, so entries stored since then are counted.
                DatabaseAdapter db = new DatabaseAdapter(this.getContext());
                appDataBeansArrayList = new ArrayList<AppDataBeans>();
                appDataBeansArrayList.addAll(db.getAppdata());

                if (appDataBeansArrayList.size() != 0) {
                    startActivity(new Intent(this.getActivity(), anan.class));
                    // The transition override has to follow startActivity to apply to that launch.
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    getActivity().finish();
                } else {
                    Omar.moreApps(essossilam.this.getActivity());
                }
            }
            break;
            // Unlike LL_Mywork, the fragment swap below runs at once instead of waiting for the ad
            // to be dismissed.
            case R.id.LL_PhotoFrame: {
                ((Heba) getActivity()).displayInterstitialAd(getActivity(), new LocalBaseActivity.OnAdsListner() {
                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int error) {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }

                });
                Manar fragment = new Manar();
                // addToBackStack lets the back button return to this menu.
                fragmentManager.beginTransaction().replace(R.id.MainContainer, fragment).addToBackStack(null).commit();
            }
            break;
            case R.id.txtPrivacy: {
                ((Heba) getActivity()).displayInterstitialAd(getActivity(), new LocalBaseActivity.OnAdsListner() {
                    @Override
                    public void onAdsLoaded() {

                    }

                    @Override
                    public void onAdsFailedToLoad(int error) {

                    }

                    @Override
                    public void onAdsDismissed() {

                    }

                });
                // Same flow as the frame screen: ad request, then an immediate swap to the privacy
                // page with a back stack entry.
                shahirah fragment = new shahirah();
                fragmentManager.beginTransaction().replace(R.id.MainContainer, fragment).addToBackStack(null).commit();
            }
            break;
            case R.id.txtRateUs:
                Omar.ratingDialog(this.getActivity());

                break;
            case R.id.txtMoreApp:
                Omar.moreApps(this.getActivity());

                break;
        }
    }

    private void AppData() {
        DatabaseAdapter db = new DatabaseAdapter(this.getContext());
        appDataBeansArrayList = new ArrayList<AppDataBeans>();

        appDataBeansArrayList.addAll(db.getAppdata());

        SettingAdapter1 settingAdapter = new SettingAdapter1(this.getContext(), appDataBeansArrayList);


        // The LinearLayoutManager is set and then replaced by the grid below, so the list shows as
        // a 5-column grid: 12 entries give rows of 5, 5 and 2.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.getContext());
        AppAddRecyclerView.setLayoutManager(mLayoutManager);
        AppAddRecyclerView.setItemAnimator(new DefaultItemAnimator());

        AppAddRecyclerView.setAdapter(settingAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this.getActivity(), 5);
        AppAddRecyclerView.setLayoutManager(layoutManager);
    }

}
