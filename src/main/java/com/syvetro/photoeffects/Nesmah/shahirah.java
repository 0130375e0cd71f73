/*
 * Fragment that titles the host activity Privacy Policy and shows a bundled HTML page in a
 * WebView, with MyBrowser keeping link clicks inside that WebView.
 */
package com.syvetro.photoeffects.Nesmah;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvetro.photoeffects.R;

public class shahirah extends Fragment {
    private static final String TAG = "Main";
    private ProgressDialog progressBar;

    private WebView wv1 = null;

    public shahirah() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.privacy_policy, container, false);

        getActivity().setTitle("Privacy Policy");

        wv1 = (WebView) view.findViewById(R.id.webView);
        wv1.setWebViewClient(new MyBrowser());
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.loadUrl("file:///android_asset/PS photovideoart.html");

        return view;
    }
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

}
