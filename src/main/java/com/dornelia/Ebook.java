/*
 * Shows a fullscreen screen, able to appear over the lock screen, with four buttons that each open
 * the same PDF viewer activity. Each click first writes a display title and a PDF name into the
 * static fields Login.title and Login.url_pdf, then starts booklet_pdf. The intent carries no
 * extras, so those shared fields are the only values this code passes along, and they must be set
 * before startActivity.
 */
package com.dornelia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Ebook extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws, so this step
        // stays ahead of the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags (WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();

        // Lets the activity show on top of the keyguard and wake the display when it comes to the
        // front.
        setShowWhenLocked(true);
        setTurnScreenOn(true);
        setContentView(R.layout.activity_ebook);
        TextView txt = findViewById(R.id.title);
        txt.setText("Ebook");
        // Every button follows one pattern: overwrite both Login fields, then launch booklet_pdf,
        // so whichever button was clicked last decides what is shown.
        final Button Lung_cancer = findViewById(R.id.Lung_cancer);
        Lung_cancer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Login.title =  "โรคมะเร็งปอด";
                // The PDF is named by a bare identifier that matches the button's id, not by a
                // path or URL.
                Login.url_pdf =  "Lung_cancer";
                Intent state = new Intent(Ebook.this, booklet_pdf.class);
                startActivity(state);
            }
        });

        final Button medication_intake = findViewById(R.id.medication_intake);
        medication_intake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Login.title =  "การรับประทานยา";
                // Same hand-off as above, with this button's Thai title and name.
                Login.url_pdf =  "medication_intake";
                Intent state = new Intent(Ebook.this, booklet_pdf.class);
                startActivity(state);
            }
        });

        final Button side_effects = findViewById(R.id.side_effects);
        side_effects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Login.title =  "อาการข้างเคียง";
                // Same hand-off as above, with this button's Thai title and name.
                Login.url_pdf =  "side_effects";
                Intent state = new Intent(Ebook.this, booklet_pdf.class);
                startActivity(state);
            }
        });

        final Button self_care = findViewById(R.id.self_care);
        self_care.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Login.title =  "คำแนะนำการดูแลตนเองและจัดการอาการ";
                // Same hand-off as above, with this button's Thai title and name.
                Login.url_pdf =  "self_care";
                Intent state = new Intent(Ebook.this, booklet_pdf.class);
                startActivity(state);
            }
        });
    }
}
