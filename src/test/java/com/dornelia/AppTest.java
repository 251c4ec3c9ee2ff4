package com.dornelia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewFactory;
import android.webkit.WebViewFactoryProvider;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.HospitalServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static final String SERVER = "http://localhost:8080/";

    static Login login() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(login).getNextStartedActivity(); // the permission dialog
        return login;
    }

    // Login → my_menu, as the app joins them
    static ActivityController<? extends Activity> menu(int role) {
        Login login = login();
        ((EditText) login.findViewById(R.id.username)).setText("somchai");
        return follow(login, role);
    }

    static Intent click(Activity from, int button) {
        from.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(from).getNextStartedActivity();
    }

    static Class<?> opened(Activity from, int button) {
        Intent next = click(from, button);
        return next == null ? null : classOf(next);
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException ex) {
            throw new AssertionError(ex);
        }
    }

    // Clicks a button and starts the screen that it opens
    static ActivityController<? extends Activity> follow(Activity from, int button) {
        Intent next = click(from, button);
        return Robolectric.buildActivity(classOf(next), next).setup();
    }

    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.title)).getText().toString();
    }

    static String url(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webview2)).getLastLoadedUrl();
    }

    static String video(Activity a) {
        return shadowOf((VideoView) a.findViewById(R.id.video)).getVideoURIString();
    }

    static WebChromeClient chrome(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webview2)).getWebChromeClient();
    }

    // What a page's camera/microphone request from this origin gets
    static String answer(WebChromeClient client, String origin) {
        String[] result = {"none"};
        client.onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse(origin); }
            public String[] getResources() { return new String[]{RESOURCE_VIDEO_CAPTURE, RESOURCE_AUDIO_CAPTURE}; }
            public void grant(String[] resources) { result[0] = "granted"; }
            public void deny() { result[0] = "denied"; }
        });
        return result[0];
    }

    // The page asks for a file, the chooser answers with one, and the page gets it
    static void assertPickedFileReachesPage(Activity a) {
        // Robolectric has no WebView provider: this stand-in reads the chooser's answer as the device's WebView does
        Object statics = Proxy.newProxyInstance(Login.class.getClassLoader(), new Class<?>[]{WebViewFactoryProvider.Statics.class},
                (proxy, method, args) -> (int) args[0] == Activity.RESULT_OK ? new Uri[]{((Intent) args[1]).getData()} : null);
        ReflectionHelpers.setStaticField(WebViewFactory.class, "sProviderInstance", Proxy.newProxyInstance(
                Login.class.getClassLoader(), new Class<?>[]{WebViewFactoryProvider.class}, (proxy, method, args) -> statics));
        Uri[][] got = new Uri[1][];
        assertTrue(chrome(a).onShowFileChooser(null, value -> got[0] = value, null));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri file = Uri.parse("content://files/wound.jpg");
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, got[0]);
    }

    static void nurseSays(int port, String text) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + port + "/chat2.jsp?user="
                + Login.guest_username + "&admin=somchai").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("text=" + text).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void loginRefusesEmptyNameAndOpensMenuOfRole() {
        Login login = login();
        assertNull(click(login, R.id.patient));
        assertEquals("กรุณากรอกชื่อผู้ใช้", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.username)).setText(" somchai ");
        assertEquals(my_menu.class, opened(login, R.id.caregiver));
        assertEquals("G", Login.position);
        assertEquals("somchai", Login.my_username);
        assertEquals(SERVER, Login.my_url2);
    }

    @Test
    public void patientMenuChatsWithNurseAndOpensItsScreens() {
        Activity menu = menu(R.id.patient).get();
        assertEquals("> ผ่าตัดส่องกล้อง : ผู้ป่วย", title(menu));
        assertEquals(SERVER + "chat2.jsp?user=somchai&admin=admin", url(menu));
        assertEquals(Preoperative_care.class, opened(menu, R.id.Preoperative_care));
        assertEquals(Postoperative_care.class, opened(menu, R.id.Postoperative_care));
        assertEquals(Daily_Assessment_1.class, opened(menu, R.id.Daily_Assessment));
        assertEquals(Daily_Assessment_2.class, opened(menu, R.id.Daily_Summary));
        assertEquals(appointment.class, opened(menu, R.id.appointment));
    }

    @Test
    public void caregiverMenuOpensVideosBookletGroupChatAndAppointments() {
        Activity menu = menu(R.id.caregiver).get();
        assertEquals("> ผ่าตัดส่องกล้อง : ผู้ดูแล", title(menu));
        assertEquals(SERVER + "chat2.jsp?user=somchai&admin=admin", url(menu));
        assertEquals(my_video.class, opened(menu, R.id.Preoperative_care_page1));
        assertEquals("Preoperative_care_page1.mp4", Login.link_video);
        assertEquals(my_video.class, opened(menu, R.id.Take_Care_After_G));
        assertEquals("Take_Care_After_G.mp4", Login.link_video);
        assertEquals(my_video_pdf.class, opened(menu, R.id.Take_Care_Before_G));
        assertEquals("9", Login.url_pdf);
        assertEquals(chat_page_g.class, opened(menu, R.id.chat_page_g));
        assertEquals(appointment.class, opened(menu, R.id.appointment));
    }

    @Test
    public void preoperativeCareOpensFourVideosAndBooklet8() {
        Activity care = follow(menu(R.id.patient).get(), R.id.Preoperative_care).get();
        assertEquals("การปฏิบัติตัวก่อนผ่าตัด", title(care));
        int[] videos = {R.id.Preoperative_care_page1, R.id.Preoperative_care_page2, R.id.Preoperative_care_page3, R.id.Preoperative_care_page4};
        for (int i = 0; i < videos.length; i++) {
            assertEquals(my_video.class, opened(care, videos[i]));
            assertEquals("Preoperative_care_page" + (i + 1) + ".mp4", Login.link_video);
        }
        assertEquals(booklet_pdf.class, opened(care, R.id.Preoperative_care_page5));
        assertEquals("8", Login.url_pdf);
    }

    @Test
    public void postoperativeCareOpensItsVideo() {
        Activity care = follow(menu(R.id.patient).get(), R.id.Postoperative_care).get();
        assertEquals("การปฏิบัติตัวหลังผ่าตัด", title(care));
        Activity video = follow(care, R.id.Postoperative_care_page1).get();
        assertEquals(SERVER + "Postoperative_care_page1.mp4", video(video));
    }

    @Test
    public void videoBookletAndVideoWithBookletShowChosenFiles() {
        Activity care = follow(menu(R.id.patient).get(), R.id.Preoperative_care).get();
        Activity video = follow(care, R.id.Preoperative_care_page3).get();
        assertEquals("การฝึกหายใจ", title(video));
        assertEquals(SERVER + "Preoperative_care_page3.mp4", video(video));
        Activity booklet = follow(care, R.id.Preoperative_care_page5).get();
        assertEquals(SERVER + "8.pdf", url(booklet));
        Activity both = follow(menu(R.id.caregiver).get(), R.id.Take_Care_Before_G).get();
        assertEquals("วิธีดูแลผู้ป่วยก่อนผ่าตัด", title(both));
        assertEquals(SERVER + "Take_Care_Before_G.mp4", video(both));
        assertEquals(SERVER + "9.pdf", url(both));
    }

    @Test
    public void groupChatGrantsMediaOnlyToServerAndTakesPickedFiles() {
        Activity chat = follow(menu(R.id.caregiver).get(), R.id.chat_page_g).get();
        assertEquals(SERVER + "chat3.jsp?user=somchai&admin=admin", url(chat));
        assertEquals("granted", answer(chrome(chat), "http://localhost:8080"));
        assertEquals("denied", answer(chrome(chat), "http://localhost:9090"));
        assertEquals("denied", answer(chrome(chat), "http://example.com:8080"));
        assertPickedFileReachesPage(chat);
    }

    @Test
    public void menuChatTakesPickedFiles() {
        assertPickedFileReachesPage(menu(R.id.patient).get());
    }

    @Test
    public void topBarOpensChatAndAsksBeforeVideoCall() {
        Activity care = follow(menu(R.id.patient).get(), R.id.Preoperative_care).get();
        assertEquals(my_menu.class, opened(care, R.id.chat_page));
        assertNull(click(care, R.id.video_call_page));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(care).getNextStartedActivity());
        click(care, R.id.video_call_page);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(video_call_page.class, classOf(shadowOf(care).getNextStartedActivity()));
    }

    @Test
    public void videoCallPageCallsNurseWithMediaGranted() {
        menu(R.id.patient);
        Activity call = Robolectric.buildActivity(video_call_page.class).setup().get();
        WebView page = call.findViewById(R.id.webview2);
        assertEquals(SERVER + "video_call.jsp?user=somchai&admin=admin", url(call));
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertFalse(page.getSettings().getMediaPlaybackRequiresUserGesture());
        assertEquals("granted", answer(chrome(call), SERVER));
    }

    @Test
    public void dailyPagesLoadUsersRecords() {
        Activity menu = menu(R.id.patient).get();
        assertEquals(SERVER + "daily_assessment.jsp?user=somchai", url(follow(menu, R.id.Daily_Assessment).get()));
        assertEquals(SERVER + "daily_summary.jsp?user=somchai", url(follow(menu, R.id.Daily_Summary).get()));
        assertEquals(SERVER + "appointment.jsp?user=somchai", url(follow(menu, R.id.appointment).get()));
    }

    @Test
    public void unreadMessagesRaiseBadgeAndNotifyUntilChatScreenOpens() throws Exception {
        HospitalServer server = new HospitalServer(0, Path.of("target"));
        try {
            ActivityController<? extends Activity> menu = menu(R.id.patient);
            Login.my_url2 = "http://localhost:" + server.port() + "/";
            menu.pause();
            nurseSays(server.port(), "hello");
            Robolectric.buildService(notification.class).create();
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            assertEquals(1, Login.counter);
            assertEquals("1", ((TextView) menu.get().findViewById(R.id.number_chat_message)).getText().toString());
            NotificationManager manager = menu.get().getSystemService(NotificationManager.class);
            List<Notification> posted = shadowOf(manager).getAllNotifications();
            assertEquals("Chat2543", posted.get(0).getChannelId());
            assertEquals(my_menu.class, classOf(shadowOf(posted.get(0).contentIntent).getSavedIntent()));
            menu.resume();
            assertEquals(0, Login.counter);
            // read while the chat is open: not counted after leaving it
            nurseSays(server.port(), "seen");
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            menu.pause();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertEquals(0, Login.counter);
        } finally {
            server.stop();
        }
    }

    @Test
    public void ebookOpensItsBooklets() {
        menu(R.id.patient);
        Activity ebook = Robolectric.buildActivity(Ebook.class).setup().get();
        Activity booklet = follow(ebook, R.id.Lung_cancer).get();
        assertEquals("โรคมะเร็งปอด", title(booklet));
        assertEquals(SERVER + "Lung_cancer.pdf", url(booklet));
    }
}
