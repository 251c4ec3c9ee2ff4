package com.dornelia;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class Login extends AppCompatActivity {
    // Shared by every screen
    public static String title, url_pdf, link_video, position, my_url2, my_username, guest_username;
    public static Context my_context;
    public static TextView alert_msg;
    public static int counter = 0;
    public static boolean isActivityActive = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_login);
        // The chat screens post to the server from their lifecycle callbacks
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        my_url2 = getString(R.string.my_url2);
        guest_username = getString(R.string.guest_username);
        // Video call and chat pages use the camera and microphone; the service posts notifications
        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS}, 1);
        final EditText username = findViewById(R.id.username);
        Button patient = findViewById(R.id.patient);
        patient.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                open_menu(username.getText().toString().trim(), "P");
            }
        });
        Button caregiver = findViewById(R.id.caregiver);
        caregiver.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                open_menu(username.getText().toString().trim(), "G");
            }
        });
    }
    private void open_menu(String name, String role) {
        if (name.isEmpty()) {
            Toast.makeText(this, "กรุณากรอกชื่อผู้ใช้", Toast.LENGTH_SHORT).show();
            return;
        }
        my_username = name;
        position = role;
        Intent state = new Intent(Login.this, my_menu.class);
        startActivity(state);
    }
}
