package com.dornelia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

public class button_chat_page {
    public static View.OnClickListener globalClick(final Context context) {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                try {
                    // Set the color filter with some transparency
                    ((ImageButton) v).setColorFilter(Color.argb(150, 0, 0, 255));
                    // Remove the color filter after a delay to restore original appearance
                    v.postDelayed(() -> ((ImageButton) v).clearColorFilter(), 100); // Adjust the delay as needed (100ms here)
                    Intent myIntent = new Intent(context, my_menu.class);
                    context.startActivity(myIntent);
                }
                catch (Exception ex) {
                    Log.d("MyApp",ex.toString());
                }
            }
        };
    }
}
