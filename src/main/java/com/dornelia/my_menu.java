package com.dornelia;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class my_menu extends AppCompatActivity {
    public WebView webview2;
    public static Handler h5 = new Handler();
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setShowWhenLocked(true);
        setTurnScreenOn(true);
        if(Login.position.equals("P"))
        {
            setContentView(R.layout.activity_my_menu);
        }
        else
        {
            setContentView(R.layout.activity_my_menu_g);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        Login.my_context = getApplicationContext();
        Login.alert_msg  = findViewById(R.id.number_chat_message);
        ImageButton video_call_page = findViewById(R.id.video_call_page);
        video_call_page.setOnClickListener(button_video_call_page.globalClick(this));
        ImageButton chat_page  = findViewById(R.id.chat_page);
        chat_page.setOnClickListener(button_chat_page.globalClick(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Chat Message";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            String CHANNEL_ID = "Chat2543";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            NotificationManager notificationManager2 = getSystemService(NotificationManager.class);
            notificationManager2.createNotificationChannel(channel);
        }
        Intent intent = new Intent(this, notification.class);
        startService(intent);
        TextView my_title = findViewById(R.id.title);
        if(Login.position.equals("P")) {
            my_title.setText("> ผ่าตัดส่องกล้อง : ผู้ป่วย");
        } else {
            my_title.setText("> ผ่าตัดส่องกล้อง : ผู้ดูแล");
        }
        NotificationManager notificationManager;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        webview2 = findViewById(R.id.webview2);
        setupWebView2();
        Display display = getWindowManager().getDefaultDisplay();
        int height = display.getHeight();
        LinearLayout.LayoutParams v_p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height*.75));
        webview2.setLayoutParams(v_p);
        // เพิ่ม LifecycleObserver
        getLifecycle().addObserver(new ActivityObserver());
        if(Login.position.equals("P")) {
            Button Preoperative_care = findViewById(R.id.Preoperative_care);
            Preoperative_care.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent state = new Intent(my_menu.this, Preoperative_care.class);
                    startActivity(state);
                }
            });
            Button Postoperative_care = findViewById(R.id.Postoperative_care);
            Postoperative_care.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent state = new Intent(my_menu.this, Postoperative_care.class);
                    startActivity(state);
                }
            });
            Button Daily_Assessment = findViewById(R.id.Daily_Assessment);
            Daily_Assessment.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent state = new Intent(my_menu.this, Daily_Assessment_1.class);
                    startActivity(state);
                }
            });
            Button Daily_Summary = findViewById(R.id.Daily_Summary);
            Daily_Summary.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent state = new Intent(my_menu.this, Daily_Assessment_2.class);
                    startActivity(state);
                }
            });
            Button appointment = findViewById(R.id.appointment);
            appointment.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent state = new Intent(my_menu.this, appointment.class);
                    startActivity(state);
                }
            });
        } else {
            Button Preoperative_care_page1 = findViewById(R.id.Preoperative_care_page1);
            Preoperative_care_page1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Login.title = "ข้อควรรู้ดูแลผู้ป่วย";
                    Login.link_video = "Preoperative_care_page1.mp4";
                    Intent state = new Intent(my_menu.this, my_video.class);
                    startActivity(state);
                }
            });
            Button Take_Care_Before_G = findViewById(R.id.Take_Care_Before_G);
            Take_Care_Before_G.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Login.title = "วิธีดูแลผู้ป่วยก่อนผ่าตัด";
                    Login.link_video = "Take_Care_Before_G.mp4";
                    Login.url_pdf = "9";
                    Intent state = new Intent(my_menu.this, my_video_pdf.class);
                    startActivity(state);
                }
            });
            Button Take_Care_After_G = findViewById(R.id.Take_Care_After_G);
            Take_Care_After_G.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Login.title = "วิธีดูแลผู้ป่วยหลังผ่าตัด";
                    Login.link_video = "Take_Care_After_G.mp4";
                    Intent state = new Intent(my_menu.this, my_video.class);
                    startActivity(state);
                }
            });
            Button chat_page_g = findViewById(R.id.chat_page_g);
            chat_page_g.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent state = new Intent(my_menu.this, chat_page_g.class);
                    startActivity(state);
                }
            });
            Button appointment = findViewById(R.id.appointment);
            appointment.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent state = new Intent(my_menu.this, appointment.class);
                    startActivity(state);
                }
            });
        }
        final View rootView = findViewById(android.R.id.content);
        // ตรวจสอบการเปิดปิดของคีย์บอร์ด
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int screenHeight = rootView.getRootView().getHeight();
            int keypadHeight = screenHeight - r.bottom;
            boolean isKeyboardShown = keypadHeight > screenHeight * 0.15; // 15%+ คีย์บอร์ดเปิด
            if (isKeyboardShown) {
                LinearLayout.LayoutParams v_pp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height*.5));
                webview2.setLayoutParams(v_pp);
            } else {
                LinearLayout.LayoutParams v_p2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (height*.75));
                webview2.setLayoutParams(v_p2);
            }
        });
        h5.postDelayed(r5, 3000);
    }
    public Runnable r5 = new Runnable() {
        @Override
        public void run() {
            try {
                Login.alert_msg.setText(Login.counter+"");
                Login.alert_msg.invalidate();
            } catch (Exception ex) {

            }
            h5.postDelayed(this, 3000);
        }
    };
    private void setupWebView2() {
        webview2.getSettings().setJavaScriptEnabled(true);
        webview2.getSettings().setDomStorageEnabled(true);
        webview2.getSettings().setAllowFileAccess(true);
        webview2.getSettings().setMediaPlaybackRequiresUserGesture(false);
        WebSettings webSettings = webview2.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptEnabled(true); // Enable JavaScript if necessary
        webview2.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                request.grant(request.getResources());
            }
            // ฟังก์ชันสำหรับจัดการการเลือกไฟล์
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // เก็บ ValueCallback
                my_menu.this.filePathCallback = filePathCallback;

                // สร้าง Intent สำหรับเลือกไฟล์
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*"); // ให้เลือกไฟล์ทุกชนิด
                startActivityForResult(Intent.createChooser(intent, "Select File"), FILE_CHOOSER_REQUEST_CODE);
                return true;
            }
        });
        webview2.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false allows the WebView to handle the URL.
                return false;
            }
        });
        webview2.loadUrl(Login.my_url2 + "chat2.jsp"+"?user="+Login.my_username+"&admin="+Login.guest_username);
    }
    // ActivityObserver - จะทำงานเมื่อ onResume และ onPause
    class ActivityObserver implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onEnterForeground() {
            // ทำงานเมื่อ Activity เข้าสู่สถานะ active
            Login.isActivityActive = true;
            Login.counter = 0;
        }
        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onEnterBackground() {
            // ทำงานเมื่อ Activity เข้าสู่สถานะ inactive
            Login.isActivityActive = false;
            try {
                URL url2 = new URL(Login.my_url2+"chat_mobile_notification3.jsp");
                HttpURLConnection uc2 = (HttpURLConnection)url2.openConnection();
                uc2.setRequestMethod("POST");
                uc2.setRequestProperty("Content-Type", "application/json; utf-8");
                uc2.setRequestProperty("Accept", "application/json");
                uc2.setDoInput(true);
                uc2.setDoOutput(true);
                String jsonInputString = "{\"user1\": \"" + Login.guest_username + "\", \"user2\": \"" + Login.my_username+ "\"}";
                OutputStream os = uc2.getOutputStream();
                byte[] input = jsonInputString.getBytes(StandardCharsets.UTF_8);
                os.write(input, 0, input.length);
                uc2.getResponseCode();
            } catch (Exception ex) {
                Log.d("MyApp", ex.toString());
            }
        }
    }
    //=====================Upload File=================================
    public static final int FILE_CHOOSER_REQUEST_CODE = 1;
    public ValueCallback<Uri[]> filePathCallback;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER_REQUEST_CODE && filePathCallback != null) {
            Uri[] result = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
            filePathCallback.onReceiveValue(result);
            filePathCallback = null;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
