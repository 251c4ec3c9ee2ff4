/*
 * Shows a full-screen menu page titled in Thai, with screenshots blocked, that has four buttons
 * opening video pages and one opening a booklet page. Each button's listener writes a title and
 * either a video file name or a booklet key into static fields of Login, then starts my_video or
 * booklet_pdf with an Intent that carries no extras, so the target page gets its content only
 * through that shared static state. The shared video-call and chat buttons get their listeners
 * from the globalClick factories. Login.my_context and Login.alert_msg are pointed at this page's
 * application context and badge view when the page is created.
 */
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

public class Preoperative_care extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the title bar is dropped
        // here before the layout is inflated.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getSupportActionBar().hide();
        setContentView(R.layout.activity_preoperative_care);
        // Block screenshots and screen recording
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );
        // Set context and number of chat message
        Login.my_context = this.getApplicationContext();
        // The badge view is kept in a static field, so the page created most recently owns it and
        // replaces whatever view an earlier page stored.
        Login.alert_msg = this.findViewById(R.id.number_chat_message);
        // Set video call page
        ImageButton video_call_page = this.findViewById(R.id.video_call_page);
        // Both header buttons take listeners from shared factories that are given this activity,
        // and the chat page uses the same factories, so their behaviour is the same on every page
        // that calls them.
        video_call_page.setOnClickListener(button_video_call_page.globalClick(Preoperative_care.this));
        // Set chat page
        ImageButton chat_page = this.findViewById(R.id.chat_page);
        chat_page.setOnClickListener(button_chat_page.globalClick(Preoperative_care.this));
        // Set title
        TextView title_view=this.findViewById(R.id.title);
        title_view.setText("การปฏิบัติตัวก่อนผ่าตัด");
        // Set Video 1
        Button Preoperative_care_page1 = this.findViewById(R.id.Preoperative_care_page1);
        Preoperative_care_page1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Login.title="ข้อควรรู้เกี่ยวผ่าตัดส่องกล้อง";
                // Title and file name travel through static Login fields rather than Intent
                // extras, and they stay set after this page is left until another button
                // overwrites them.
                Login.link_video="Preoperative_care_page1.mp4";
                Intent myIntent = new Intent(Preoperative_care.this, my_video.class);
                Preoperative_care.this.startActivity(myIntent);
            }
        });
        // Set Video 2
        Button Preoperative_care_page2 = this.findViewById(R.id.Preoperative_care_page2);
        // This button follows the first one's pattern, and only the title and file name differ.
        // Each button must set both fields, or a value from the previous selection would remain in
        // the one left unset.
        Preoperative_care_page2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Login.title="เตรียมพร้อมก่อนผ่าตัดอย่างไร";
                Login.link_video = "Preoperative_care_page2.mp4";
                Intent myIntent = new Intent(Preoperative_care.this, my_video.class);
                Preoperative_care.this.startActivity(myIntent);
            }
        });
        // Set Video 3
        Button Preoperative_care_page3 = this.findViewById(R.id.Preoperative_care_page3);
        Preoperative_care_page3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Login.title="การฝึกหายใจ";
                Login.link_video = "Preoperative_care_page3.mp4";
                Intent myIntent = new Intent(Preoperative_care.this, my_video.class);
                Preoperative_care.this.startActivity(myIntent);
            }
        });
        // Set Video 4
        Button Preoperative_care_page4 = this.findViewById(R.id.Preoperative_care_page4);
        Preoperative_care_page4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Login.title="การหายใจโดยใช้เครื่องบริหารปอด";
                Login.link_video = "Preoperative_care_page4.mp4";
                Intent myIntent = new Intent(Preoperative_care.this, my_video.class);
                Preoperative_care.this.startActivity(myIntent);
            }
        });
        // Set Booklet
        Button Preoperative_care_page5 = this.findViewById(R.id.Preoperative_care_page5);
        Preoperative_care_page5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Login.title="คู่มือการเตรียมความพร้อมก่อนผ่าตัดนิ่วในถุงน้ำดีแบบส่องกล้อง";
                // The booklet button sets a title and a key in url_pdf instead of a video name, so
                // link_video keeps whatever value the last video button left.
                Login.url_pdf="8";
                Intent myIntent = new Intent(Preoperative_care.this, booklet_pdf.class);
                Preoperative_care.this.startActivity(myIntent);
            }
        });
    }
}
