package com.dornelia;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

// Title and WebView of the pages that show one page of the server
public class web_page {
    @SuppressLint("SetJavaScriptEnabled")
    public static WebView open(AppCompatActivity activity, String title) {
        TextView title_view = activity.findViewById(R.id.title);
        title_view.setText(title);
        WebView webview2 = activity.findViewById(R.id.webview2);
        webview2.getSettings().setJavaScriptEnabled(true);
        // Links stay inside the app
        webview2.setWebViewClient(new WebViewClient());
        return webview2;
    }
}
