/*
 * Hosts a web-based chat between Login.my_username and Login.guest_username in a full-screen
 * WebView with screenshots blocked. On creation it clears the app's notifications, configures the
 * WebView, loads chat3.jsp with both names as query parameters and registers a lifecycle observer.
 * The WebChromeClient grants a page's permission requests only when the requesting origin matches
 * the scheme, host and port of Login.my_url2. It sends file picks through the system chooser, and
 * onActivityResult returns the chosen URIs through the stored filePathCallback. The observer marks
 * the page active on resume, and on pause it posts both user names as JSON to
 * chat_mobile_notification3.jsp.
 */
package com.dornelia;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class chat_page_g extends AppCompatActivity {
    public WebView webview2;
    /**
     * Holds the WebView's file-chooser callback between onShowFileChooser and onActivityResult,
     * and it is set to null after one use so a later result is not sent to a request that has
     * already been answered.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * This request code lets onActivityResult tell the chooser's result apart from any other
     * result, which is passed on to super.
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getSupportActionBar().hide();
        setContentView(R.layout.activity_chat_page_g);
        // Block screenshots and screen recording
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );
        // Set context and number of chat message
        Login.my_context = this.getApplicationContext();
        Login.alert_msg = this.findViewById(R.id.number_chat_message);
        // Set video call page
        ImageButton video_call_page = this.findViewById(R.id.video_call_page);
        video_call_page.setOnClickListener(button_video_call_page.globalClick(chat_page_g.this));
        // Set chat page
        ImageButton chat_page = this.findViewById(R.id.chat_page);
        chat_page.setOnClickListener(button_chat_page.globalClick(chat_page_g.this));
        // Set title
        TextView title_view = this.findViewById(R.id.title);
        title_view.setText("กลุ่มเพื่อนช่วยเพื่อน");
        // Clear pending notifications
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has shown, not only chat ones, as soon as
        // the chat page opens.
        notificationManager.cancelAll();
        webview2 = this.findViewById(R.id.webview2);
        setupWebView2();
        // The observer is attached last, so its first ON_RESUME arrives after the WebView has been
        // set up.
        getLifecycle().addObserver(new ActivityObserver());
    }

    private void setupWebView2() {
        webview2.getSettings().setJavaScriptEnabled(true);
        webview2.getSettings().setDomStorageEnabled(true);
        webview2.getSettings().setAllowFileAccess(true);
        webview2.getSettings().setMediaPlaybackRequiresUserGesture(false);
        WebSettings settings = webview2.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setJavaScriptEnabled(true);
        webview2.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                // Only pages served from the same origin as Login.my_url2 get the resources they
                // ask for, and any other origin is denied outright.
                if (isAppOrigin(request.getOrigin())) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true makes the app responsible for calling onReceiveValue once, so the
                // callback is stored for onActivityResult.
                chat_page_g.this.filePathCallback = filePathCallback;

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                startActivityForResult(Intent.createChooser(intent, "Select File"), FILE_CHOOSER_REQUEST_CODE);

                return true;
            }
        });
        webview2.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets the WebView load every navigation itself instead of handing
                // links to another app.
                return false;
            }
        });
        // Uri.encode escapes both names, so a space or '&' in a username cannot split the query
        // string.
        webview2.loadUrl(Login.my_url2 + "chat3.jsp?user=" + Uri.encode(Login.my_username)
                + "&admin=" + Uri.encode(Login.guest_username));
        Display display = getWindowManager().getDefaultDisplay();
        // The display height is read once at setup, and both WebView heights below are fractions
        // of this value.
        int height_ = display.getHeight();
        // Shrink the web view while the soft keyboard is shown
        final View rootView = this.findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int screenHeight = rootView.getRootView().getHeight();
            // The part of the screen hidden below the visible frame counts as keyboard only if it
            // exceeds 15% of the root height. For a 2000 px screen, a frame bottom of 1200 gives
            // 800 > 300, so the keyboard is shown. A bottom of 1880, such as a navigation bar
            // alone, gives 120, which is not.
            int keypadHeight = screenHeight - r.bottom;
            boolean isKeyboardShown = false;
            if (keypadHeight > screenHeight * 0.15) { // Adjust the percentage if needed
                isKeyboardShown = true;
            }
            if(isKeyboardShown==true){
                // With height_ = 2000, the WebView becomes 1000 px while the keyboard is up and
                // 1800 px otherwise, and the int cast truncates any fraction.
                LinearLayout.LayoutParams v_p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height_ * 0.5));
                webview2.setLayoutParams(v_p);
            } else {
                LinearLayout.LayoutParams v_p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height_ * 0.9));
                webview2.setLayoutParams(v_p);
            }
        });
    }

    private static boolean isAppOrigin(Uri origin) {
        // An origin missing its scheme or host cannot be compared, so it is rejected.
        if (origin == null || origin.getScheme() == null || origin.getHost() == null) {
            return false;
        }
        // If my_url2 is null, String.valueOf yields "null", which parses with no scheme.
        // equalsIgnoreCase(null) is then false, so every request is denied.
        Uri base = Uri.parse(String.valueOf(Login.my_url2));
        return origin.getScheme().equalsIgnoreCase(base.getScheme())
                && origin.getHost().equalsIgnoreCase(base.getHost())
                && portOf(origin) == portOf(base);
    }

    private static int portOf(Uri uri) {
        int port = uri.getPort();
        if (port != -1) {
            return port;
        }
        return "https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER_REQUEST_CODE && filePathCallback != null) {
            // parseResult gives null when the chooser is cancelled, and passing that null still
            // answers the WebView so it can open another chooser later.
            Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    class ActivityObserver implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onEnterForeground() {
            Login.isActivityActive = true;
            Login.counter = 0;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onEnterBackground() {
            Login.isActivityActive = false;
            try {
                // Posts {"user1": guest name, "user2": own name}, which is the reverse of the
                // order in the chat URL's query.
                URL url2 = new URL(Login.my_url2 + "chat_mobile_notification3.jsp");
                HttpURLConnection uc2 = (HttpURLConnection) url2.openConnection();
                uc2.setRequestMethod("POST");
                uc2.setRequestProperty("Content-Type", "application/json; utf-8");
                uc2.setRequestProperty("Accept", "application/json");
                uc2.setDoInput(true);
                uc2.setDoOutput(true);
                String jsonInputString = new JSONObject()
                        .put("user1", String.valueOf(Login.guest_username))
                        .put("user2", String.valueOf(Login.my_username))
                        .toString();
                OutputStream os = uc2.getOutputStream();
                byte[] input = jsonInputString.getBytes("utf-8");
                os.write(input, 0, input.length);
                // Reading the response code forces the request to be sent and waits for the reply,
                // and the response body is never read.
                uc2.getResponseCode();
            } catch (Exception ex) {
                // Any failure, whether JSON building or network, is only logged, and the pause
                // continues normally.
                Log.d("MyApp", ex.toString());
            }
        }
    }
}
