/*
 * Shows a web page in a WebView, with a placeholder visible until a page finishes loading. A url
 * set through setUrl before the view is created chooses the page; a null or zero-length url falls
 * back to a bundled HTML asset. Any navigation started from within the page is sent to another app
 * through ACTION_VIEW and is not loaded in this WebView.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valberen.dietplan.pro.b00mv7pv40.R;

public class WebFragment extends Fragment {
    private View placeholderView;
    private WebView webView;
    private String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web, container, false);

        placeholderView = view.findViewById(R.id.placeholder);
        webView = (WebView) view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // This runs after every load. The first call swaps the placeholder for the web
                // view, and later calls set the same state again.
                placeholderView.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(getActivity() != null){
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
                // Returning true stops the WebView from loading the url itself. This holds even
                // when no activity is attached and nothing is started.
                return true;
            }
        });

        // TextUtils.isEmpty is true for both null and a zero-length string, so either case loads
        // the asset page.
        String reqUrl = TextUtils.isEmpty(url) ? "file:///android_asset/html/guild.html" : url;
        webView.loadUrl(reqUrl);
        return view;
    }


    public void setUrl(String url) {
        this.url = url;
    }
}
