package com.dornelia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

public class button_video_call_page {
    public static View.OnClickListener globalClick(final Context context) {
        return new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                try {
                    // Set the color filter with some transparency
                    ((ImageButton) v).setColorFilter(Color.argb(150, 0, 0, 255));
                    // Remove the color filter after a delay to restore original appearance
                    v.postDelayed(() -> ((ImageButton) v).clearColorFilter(), 100); // Adjust the delay as needed (100ms here)
                    showYesNoDialog(context);
                }
                catch (Exception ex) {
                    Log.d("MyApp",ex.toString());
                }
            }
        };
    }

    public static void showYesNoDialog(Context context) {
        // Create a new AlertDialog Builder
        new AlertDialog.Builder(context)
                .setTitle("Video")
                .setMessage("คุณต้องการ Video Call หาคุณหมอหรือไม่")  // Message to show in dialog
                .setNegativeButton("ไม่", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing, just dismiss the dialog
                    }
                })
                .setPositiveButton("ใช่", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent myIntent = new Intent(context, video_call_page.class);
                        context.startActivity(myIntent);
                    }
                })
                .show();  // Show the dialog
    }
}
