// A small working replacement for the app's HTTP API (EndPoints.kt), which can't be had here.
// Written from the app's own calls: it answers every path of EndPoints.kt, reads the multipart
// form each call sends, and works on the data it loads at start (stubs/server/data.json, or a
// test's own data). Every answer is JSON {"status": "ok" | "error", "data": ...}. It also serves
// the placeholder images of stubs/server/images under /images/.
package com.talletra.lakshyatv.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {
    private static final Pattern FIELD_NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final String[] SETTING_FLAGS = {"main_noti_status", "fest_noti", "saint_noti", "tmpl_noti", "video_noti", "vrat_noti"};

    private final JsonObject data;
    private final Path images;
    private final Map<String, Set<Integer>> readByDevice = new HashMap<>();
    private final Map<String, Map<String, String>> settingsByDevice = new HashMap<>();
    private final Set<String> devices = new HashSet<>();
    private final Object state = new Object();
    private volatile HttpServer server;

    public ApiServer(String json, Path images) {
        this.data = new JsonParser().parse(json).getAsJsonObject();
        this.images = images;
    }

    /** Starts it on 127.0.0.1 at this port (0: any free one); returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    /** Stops it; an answer being written is not waited on under the lock that answers take. */
    public void stop() {
        HttpServer running = server;
        server = null;
        if (running != null) running.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                Path file = images.resolve(path.substring("/images/".length())).normalize();
                if (file.startsWith(images) && Files.isRegularFile(file)) {
                    send(exchange, 200, "image/png", Files.readAllBytes(file));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Map<String, String> form = readForm(exchange);
            JsonObject answer;
            synchronized (state) {
                try {
                    answer = answer(path.substring(path.lastIndexOf('/') + 1), form);
                } catch (BadRequest e) {
                    answer = error(e.getMessage());
                }
            }
            send(exchange, 200, "application/json", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The answer of one call: its name is the last part of the path. */
    JsonObject answer(String call, Map<String, String> form) {
        switch (call) {
            case "get_post":
                return getPost(form);
            case "get_related_posts":
                return ok(page(filter(posts(need(form, "post_type")), p -> p.get("id").getAsInt() != number(need(form, "post_id"))), form));
            case "get_banners":
                return ok(page(filter(posts("banner"), p -> text(p, "banner_type").equals(need(form, "banner_type"))), form));
            case "get_category_list":
                return ok(page(categories(), form));
            case "get_search_results":
                String term = need(form, "search").toLowerCase();
                return ok(page(filter(posts(need(form, "post_type")), p ->
                        text(p, "title").toLowerCase().contains(term) || text(p, "content").toLowerCase().contains(term)), form));
            case "get_notification_list":
                return ok(page(notifications(need(form, "regi_id")), form));
            case "noti_read_status":
                JsonObject post = postById(number(need(form, "post_id")));
                if (post == null || !post.has("notify")) return error("unknown notification");
                read(need(form, "regi_id")).add(post.get("id").getAsInt());
                return ok(null);
            case "notification_read_all":
                Set<Integer> read = read(need(form, "regi_id"));
                for (JsonElement each : notifications("")) read.add(each.getAsJsonObject().get("id").getAsInt());
                return ok(null);
            case "notification_setting":
                return notificationSetting(form);
            case "insert_regi_id":
                devices.add(need(form, "regi_id"));
                return ok(null);
            case "get_ad_session_time":
                return ok(settings("session_ads_display", "session_ad_time_interval"));
            case "get_live_embedded_code":
                return ok(settings("embedded_code"));
            case "common_api":
                return ok(settings("quiz_visible_or_not", "quiz_result_visible_or_not"));
            case "get_quiz_data":
                return getQuizData(need(form, "regi_id"));
            case "add_quiz_participate":
                return addQuizParticipate(form);
            case "get_result_data":
                return getResultData(form);
            default:
                return error("unknown call " + call);
        }
    }

    private JsonObject getPost(Map<String, String> form) {
        String postId = form.get("post_id");
        if (postId != null) {
            JsonObject post = postById(number(postId));
            if (post == null) return error("unknown post_id " + postId);
            JsonArray one = new JsonArray();
            one.add(post);
            return ok(one);
        }
        JsonArray list = posts(need(form, "post_type"));
        String slug = form.get("slug");
        if (slug != null) {
            Set<Integer> ids = new HashSet<>();
            for (JsonElement category : data.getAsJsonArray("categories")) {
                if (text(category.getAsJsonObject(), "slug").equals(slug)) {
                    for (JsonElement id : category.getAsJsonObject().getAsJsonArray("post_ids")) ids.add(id.getAsInt());
                }
            }
            list = filter(list, p -> ids.contains(p.get("id").getAsInt()));
        }
        return ok(page(list, form));
    }

    private JsonObject notificationSetting(Map<String, String> form) {
        Map<String, String> flags = settingsByDevice.computeIfAbsent(need(form, "regi_id"), k -> new HashMap<>());
        for (String flag : SETTING_FLAGS) flags.put(flag, need(form, flag));
        JsonObject answer = new JsonObject();
        answer.addProperty("main_noti_status", flags.get("main_noti_status"));
        answer.addProperty("txt_noti", flags.get("fest_noti"));
        answer.addProperty("video_noti", flags.get("video_noti"));
        answer.addProperty("vrat_noti", flags.get("vrat_noti"));
        return ok(answer);
    }

    private JsonObject getQuizData(String regiId) {
        JsonObject quiz = currentQuiz();
        if (quiz == null) return error("no quiz");
        JsonObject answer = new JsonObject();
        for (String key : new String[]{"ID", "quiz_name", "question", "option1", "option2", "option3", "option4", "ans", "quiz_date_time"}) {
            answer.add(key, quiz.get(key));
        }
        String given = "0";
        for (JsonElement each : quiz.getAsJsonArray("participants")) {
            if (text(each.getAsJsonObject(), "regi_id").equals(regiId)) given = text(each.getAsJsonObject(), "right_ans");
        }
        answer.addProperty("given_ans", given);
        return ok(answer);
    }

    private JsonObject addQuizParticipate(Map<String, String> form) {
        JsonObject participant = new JsonObject();
        for (String key : new String[]{"regi_id", "name", "mobile_number", "city_name", "address", "right_ans"}) {
            participant.addProperty(key, need(form, key));
        }
        JsonObject quiz = quizById(need(form, "quiz_id"));
        if (quiz == null) return error("unknown quiz_id");
        quiz.getAsJsonArray("participants").add(participant);
        return ok(null);
    }

    private JsonObject getResultData(Map<String, String> form) {
        JsonObject current = currentQuiz();
        JsonArray past = new JsonArray();
        for (JsonElement each : sortedNewestFirst(data.getAsJsonArray("quizzes"), "quiz_date_time")) {
            JsonObject quiz = each.getAsJsonObject();
            if (quiz == current) continue;
            JsonObject result = new JsonObject();
            result.add("ID", quiz.get("ID"));
            result.add("post_title", quiz.get("question"));
            result.add("quiz_date", quiz.get("quiz_date_time"));
            result.add("result_declare_date", quiz.get("result_declare_date"));
            String right = text(quiz, "ans");
            result.addProperty("right_ans", right);
            result.add("right_value", quiz.get("option" + right));
            JsonArray winners = new JsonArray();
            int[] counts = new int[5];
            for (JsonElement p : quiz.getAsJsonArray("participants")) {
                JsonObject participant = p.getAsJsonObject();
                int answer = (int) number(text(participant, "right_ans"));
                if (answer >= 1 && answer <= 4) counts[answer]++;
                if (text(participant, "right_ans").equals(right)) {
                    JsonObject winner = new JsonObject();
                    for (String key : new String[]{"name", "mobile_number", "city_name", "address"}) winner.add(key, participant.get(key));
                    winners.add(winner);
                }
            }
            for (int i = 1; i <= 4; i++) result.addProperty("ans" + i, String.valueOf(counts[i]));
            result.add("participate_list", winners);
            past.add(result);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total_result_data", String.valueOf(past.size()));
        answer.add("quiz_data", page(past, form));
        return ok(answer);
    }

    private JsonObject currentQuiz() {
        JsonArray quizzes = sortedNewestFirst(data.getAsJsonArray("quizzes"), "quiz_date_time");
        return quizzes.size() == 0 ? null : quizzes.get(0).getAsJsonObject();
    }

    private JsonObject quizById(String id) {
        for (JsonElement each : data.getAsJsonArray("quizzes")) {
            if (text(each.getAsJsonObject(), "ID").equals(id)) return each.getAsJsonObject();
        }
        return null;
    }

    private JsonArray categories() {
        JsonArray list = new JsonArray();
        for (JsonElement each : data.getAsJsonArray("categories")) {
            JsonObject category = each.getAsJsonObject().deepCopy();
            JsonArray videos = new JsonArray();
            for (JsonElement id : category.remove("post_ids").getAsJsonArray()) {
                JsonObject post = postById(id.getAsInt());
                if (post != null) videos.add(post);
            }
            category.add("posts", videos);
            list.add(category);
        }
        return list;
    }

    /** The notification posts, newest first, each with is_read "1" or "0" for this device. */
    private JsonArray notifications(String regiId) {
        Set<Integer> read = read(regiId);
        JsonArray list = new JsonArray();
        for (JsonElement each : sortedNewestFirst(data.getAsJsonArray("posts"), "date")) {
            JsonObject post = each.getAsJsonObject();
            if (!post.has("notify")) continue;
            JsonObject item = post.deepCopy();
            item.addProperty("is_read", read.contains(post.get("id").getAsInt()) ? "1" : "0");
            list.add(item);
        }
        return list;
    }

    private Set<Integer> read(String regiId) {
        return readByDevice.computeIfAbsent(regiId, k -> new HashSet<>());
    }

    private JsonArray posts(String type) {
        return sortedNewestFirst(filter(data.getAsJsonArray("posts"), p -> text(p, "post_type").equals(type)), "date");
    }

    private JsonObject postById(long id) {
        for (JsonElement each : data.getAsJsonArray("posts")) {
            if (each.getAsJsonObject().get("id").getAsLong() == id) return each.getAsJsonObject();
        }
        return null;
    }

    private JsonObject settings(String... keys) {
        JsonObject answer = new JsonObject();
        for (String key : keys) answer.add(key, data.getAsJsonObject("settings").get(key));
        return answer;
    }

    private interface Test {
        boolean holds(JsonObject item);
    }

    private static JsonArray filter(JsonArray list, Test test) {
        JsonArray kept = new JsonArray();
        for (JsonElement each : list) if (test.holds(each.getAsJsonObject())) kept.add(each);
        return kept;
    }

    private static JsonArray sortedNewestFirst(JsonArray list, String dateKey) {
        List<JsonElement> items = new ArrayList<>();
        list.forEach(items::add);
        items.sort(Comparator.comparing((JsonElement e) -> text(e.getAsJsonObject(), dateKey)).reversed());
        JsonArray sorted = new JsonArray();
        items.forEach(sorted::add);
        return sorted;
    }

    /** The page of the form's "page" (from 1) with "count" items. */
    private static JsonArray page(JsonArray list, Map<String, String> form) {
        int count = (int) number(need(form, "count"));
        int from = ((int) number(need(form, "page")) - 1) * count;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < list.size() && i < from + count; i++) page.add(list.get(i));
        return page;
    }

    private static String text(JsonObject item, String key) {
        JsonElement value = item.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String need(Map<String, String> form, String field) {
        String value = form.get(field);
        if (value == null || value.isEmpty()) throw new BadRequest("missing " + field);
        return value;
    }

    private static long number(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new BadRequest("not a number: " + value);
        }
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "ok");
        if (data != null) answer.add("data", data);
        return answer;
    }

    private static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "error");
        answer.addProperty("message", message);
        return answer;
    }

    private static final class BadRequest extends RuntimeException {
        BadRequest(String message) {
            super(message);
        }
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || !type.contains("boundary=")) return form;
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        for (String part : body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            Matcher name = FIELD_NAME.matcher(part.substring(0, split));
            if (!name.find()) continue;
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            form.put(name.group(1), value);
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs it on its own: the data file and the port (the app's base_url setting names 8765). */
    public static void main(String[] args) throws IOException {
        Path dataFile = Paths.get(args.length > 0 ? args[0] : "stubs/server/data.json");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
        ApiServer server = new ApiServer(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8),
                dataFile.toAbsolutePath().getParent().resolve("images"));
        System.out.println("API replacement on 127.0.0.1:" + server.start(port));
    }
}
