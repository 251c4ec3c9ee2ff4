package com.dornelia;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

// Counts the nurse's new chat messages into Login.counter while no chat screen is active
public class notification extends Service {
    public Handler h6 = new Handler();
    @Override
    public void onCreate() {
        super.onCreate();
        h6.postDelayed(r6, 3000);
    }
    public Runnable r6 = new Runnable() {
        @Override
        public void run() {
            if (!Login.isActivityActive) {
                try {
                    URL url2 = new URL(Login.my_url2 + "chat_mobile_notification3.jsp");
                    HttpURLConnection uc2 = (HttpURLConnection) url2.openConnection();
                    uc2.setRequestMethod("POST");
                    uc2.setRequestProperty("Content-Type", "application/json; utf-8");
                    uc2.setRequestProperty("Accept", "application/json");
                    uc2.setDoOutput(true);
                    String jsonInputString = new JSONObject()
                            .put("user1", String.valueOf(Login.guest_username))
                            .put("user2", String.valueOf(Login.my_username))
                            .toString();
                    OutputStream os = uc2.getOutputStream();
                    os.write(jsonInputString.getBytes(StandardCharsets.UTF_8));
                    BufferedReader in = new BufferedReader(new InputStreamReader(uc2.getInputStream(), StandardCharsets.UTF_8));
                    StringBuilder answer = new StringBuilder();
                    for (String line; (line = in.readLine()) != null; ) {
                        answer.append(line);
                    }
                    in.close();
                    int count = new JSONObject(answer.toString()).getInt("count");
                    if (count > 0) {
                        Login.counter += count;
                        show_notification();
                    }
                } catch (Exception ex) {
                    Log.d("MyApp", ex.toString());
                }
            }
            h6.postDelayed(this, 3000);
        }
    };
    private void show_notification() {
        Intent intent = new Intent(this, my_menu.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        Notification message = new Notification.Builder(this, "Chat2543")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle("ข้อความใหม่")
                .setContentText("มีข้อความใหม่ " + Login.counter + " ข้อความ")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        notificationManager.notify(1, message);
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
