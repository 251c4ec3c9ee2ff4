package com.dornelia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Postoperative_care extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getSupportActionBar().hide();
        setContentView(R.layout.activity_postoperative_care);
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
        video_call_page.setOnClickListener(button_video_call_page.globalClick(Postoperative_care.this));
        // Set chat page
        ImageButton chat_page = this.findViewById(R.id.chat_page);
        chat_page.setOnClickListener(button_chat_page.globalClick(Postoperative_care.this));
        // Set title
        TextView title_view=this.findViewById(R.id.title);
        title_view.setText("การปฏิบัติตัวหลังผ่าตัด");
        // Set Video 1
        Button Postoperative_care_page1 = this.findViewById(R.id.Postoperative_care_page1);
        Postoperative_care_page1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Login.title="การดูแลตนเองหลังผ่าตัดส่องกล้อง";
                Login.link_video="Postoperative_care_page1.mp4";
                Intent myIntent = new Intent(Postoperative_care.this, my_video.class);
                Postoperative_care.this.startActivity(myIntent);
            }
        });
    }
}
