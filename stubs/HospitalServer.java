// Replacement for the hospital's JSP server at Login.my_url2, which is not to be had: the pages and answers that the
// app loads and posts to, data kept in memory. Start: java stubs/HospitalServer.java [port] [media folder]
// (8080 and ./media by default); videos (.mp4) and booklets (.pdf) are served from the media folder, none shipped.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HospitalServer {
    static class Message {
        final String from, to, text;
        boolean counted;
        Message(String from, String to, String text) { this.from = from; this.to = to; this.text = text; }
    }

    final List<Message> chat = new ArrayList<>(), group = new ArrayList<>();
    final Map<String, List<String>> assessments = new HashMap<>(), appointments = new HashMap<>();
    final Path media;
    final HttpServer server;

    public HospitalServer(int port, Path media) throws IOException {
        this.media = media.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                handle(exchange);
            }
        });
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    public static void main(String[] args) throws IOException {
        HospitalServer s = new HospitalServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Path.of(args.length > 1 ? args[1] : "media"));
        System.out.println("Serving on http://localhost:" + s.port() + "/");
    }

    synchronized void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        boolean post = ex.getRequestMethod().equals("POST");
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        Map<String, String> f = post ? form(body) : Map.of();
        String user = q.getOrDefault("user", ""), admin = q.getOrDefault("admin", "");
        String page = ex.getRequestURI().getPath().substring(1);
        StringBuilder html = new StringBuilder();
        switch (page) {
            case "chat2.jsp":
                if (post) chat.add(new Message(user, admin, f.getOrDefault("text", "")));
                for (Message m : chat)
                    if (m.from.equals(user) && m.to.equals(admin) || m.from.equals(admin) && m.to.equals(user))
                        html.append(line(m.from, m.text));
                send(ex, 200, "text/html", page(html.append(inputs("text")).toString()));
                return;
            case "chat3.jsp":
                if (post) group.add(new Message(user, "", f.getOrDefault("text", "")));
                for (Message m : group) html.append(line(m.from, m.text));
                send(ex, 200, "text/html", page(html.append(inputs("text")).toString()));
                return;
            case "chat_mobile_notification3.jsp":
                String from = json(body, "user1"), to = json(body, "user2");
                int count = 0;
                for (Message m : chat)
                    if (!m.counted && m.from.equals(from) && m.to.equals(to)) {
                        m.counted = true;
                        count++;
                    }
                send(ex, 200, "application/json", "{\"count\": " + count + "}");
                return;
            case "daily_assessment.jsp":
                if (post) list(assessments, user).add(LocalDate.now() + " ปวด " + f.get("pain") + "/10 " + f.get("note"));
                send(ex, 200, "text/html", page("<form method=post>ระดับความปวด (0-10) "
                        + "<input type=number name=pain min=0 max=10 required> บันทึก <input name=note>"
                        + "<button>ส่ง</button></form>" + (post ? "บันทึกแล้ว" : "")));
                return;
            case "daily_summary.jsp":
                for (String a : list(assessments, user)) html.append(line("", a));
                send(ex, 200, "text/html", page(html.toString()));
                return;
            case "appointment.jsp":
                if (post) list(appointments, user).add(f.get("date") + " " + f.get("detail"));
                for (String a : list(appointments, user)) html.append(line("", a));
                send(ex, 200, "text/html", page(html.append(inputs("date", "detail")).toString()));
                return;
            case "video_call.jsp":
                send(ex, 200, "text/html", page("Video Call: " + escape(user) + " ↔ " + escape(admin)));
                return;
            default:
                Path file = media.resolve(page).normalize();
                if (!file.startsWith(media) || !Files.isRegularFile(file)) {
                    send(ex, 404, "text/plain", "not found");
                    return;
                }
                String type = page.endsWith(".mp4") ? "video/mp4" : page.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
                ex.getResponseHeaders().set("Content-Type", type);
                ex.sendResponseHeaders(200, Files.size(file));
                Files.copy(file, ex.getResponseBody());
        }
    }

    static List<String> list(Map<String, List<String>> data, String user) {
        return data.computeIfAbsent(user, u -> new ArrayList<>());
    }

    static String line(String who, String text) {
        return "<p>" + (who.isEmpty() ? "" : "<b>" + escape(who) + "</b>: ") + escape(text) + "</p>";
    }

    static String inputs(String... fields) {
        StringBuilder s = new StringBuilder("<form method=post>");
        for (String field : fields) s.append("<input name=").append(field).append(" required> ");
        return s.append("<button>ส่ง</button></form>").toString();
    }

    static String page(String content) {
        return "<!DOCTYPE html><html><head><meta charset=utf-8></head><body>" + content + "</body></html>";
    }

    static String escape(String s) {
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Map<String, String> form(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null) return values;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) values.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return values;
    }

    static String json(String body, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
        return m.find() ? m.group(1) : "";
    }

    static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
