/*
 * Stand-in for the quiz server that RestApi talks to, which can't be had here: a small working
 * replacement on this machine (JDK HTTP server, JSON through Gson). It serves the app's bundled
 * questions plus a few of its own with higher indexes, counts the uploaded answers, stores added
 * questions as waiting until moderate() accepts or rejects them, and stores reports.
 */
package quizserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class QuizServer {
    public static final String BUNDLED_QUESTIONS = "src/main/res/raw/questions.json";
    public static final String OWN_QUESTIONS = "stubs/quizserver/questions.json";

    private static final int WAITING = 0;
    private static final int ACCEPTED = 1;
    private static final int REJECTED = -1;

    /** Questions by hash, in the order they were stored; each keeps its language and status. */
    private final Map<String, JsonObject> questions = new LinkedHashMap<>();
    private final Map<String, String> languages = new HashMap<>();
    private final Map<String, Integer> statuses = new HashMap<>();
    private final Set<String> added = new HashSet<>();
    private final List<String[]> reports = new ArrayList<>();
    private final HttpServer server;

    private QuizServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free port of the loopback address, with the English bundled and own questions. */
    public static QuizServer start() throws IOException {
        QuizServer quizServer = new QuizServer(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
        quizServer.load(BUNDLED_QUESTIONS);
        quizServer.load(OWN_QUESTIONS);
        quizServer.server.createContext("/api/", quizServer::handle);
        quizServer.server.start();
        return quizServer;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The moderator's decision on an added question; an accepted one is served with the next index. */
    public synchronized void moderate(String hash, boolean accepted) {
        if (!statuses.containsKey(hash)) throw new IllegalArgumentException("No added question " + hash);
        statuses.put(hash, accepted ? ACCEPTED : REJECTED);
        if (accepted) questions.get(hash).addProperty("i", lastIndex(languages.get(hash)) + 1);
    }

    /** The stored reports, each {hash, type}. */
    public synchronized List<String[]> getReports() {
        return new ArrayList<>(reports);
    }

    private void load(String file) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(file)), StandardCharsets.UTF_8)) {
            for (JsonElement question : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("q")) {
                store(question.getAsJsonObject(), "en", ACCEPTED);
            }
        }
    }

    private void store(JsonObject question, String language, int status) {
        String hash = question.get("h").getAsString();
        questions.put(hash, question);
        languages.put(hash, language);
        statuses.put(hash, status);
    }

    private boolean isServed(String hash, String language) {
        return statuses.get(hash) == ACCEPTED && languages.get(hash).equals(language);
    }

    private int lastIndex(String language) {
        int last = 0;
        for (String hash : questions.keySet()) {
            if (isServed(hash, language)) last = Math.max(last, questions.get(hash).get("i").getAsInt());
        }
        return last;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getPath().split("/");
            String body = new String(readAll(exchange), StandardCharsets.UTF_8);
            String answer;
            synchronized (this) {
                answer = answer(path[2], Arrays.copyOfRange(path, 3, path.length), body);
            }
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(e instanceof IllegalArgumentException ? 400 : 500, -1);
        } finally {
            exchange.close();
        }
    }

    private String answer(String endpoint, String[] arguments, String body) throws UnsupportedEncodingException {
        Map<String, String> form = parseForm(body);
        switch (endpoint) {
            case "questions":
                return questionsAfter(arguments[0], Integer.parseInt(arguments[1]));
            case "similar-questions":
                return similarQuestions(arguments[0], form.get("text"));
            case "answer-bulk":
                addAnswers(JsonParser.parseString(body).getAsJsonArray());
                return "";
            case "add-question":
                return addQuestion(form.get("text_first"), form.get("text_second"), form.get("lang"));
            case "user-questions":
                return userQuestions(form.get("hashes"));
            case "report":
                if (!questions.containsKey(form.get("hash"))) throw new IllegalArgumentException("No question");
                reports.add(new String[]{form.get("hash"), form.get("type")});
                return "";
            default:
                throw new IllegalArgumentException("Unknown endpoint " + endpoint);
        }
    }

    private String questionsAfter(String language, int index) {
        JsonArray list = new JsonArray();
        int count = 0;
        for (String hash : questions.keySet()) {
            if (!isServed(hash, language)) continue;
            count++;
            if (questions.get(hash).get("i").getAsInt() > index) list.add(questions.get(hash));
        }
        JsonObject result = new JsonObject();
        result.add("q", list);
        result.addProperty("c", count);
        return result.toString();
    }

    private String similarQuestions(String language, String text) {
        Set<String> words = words(text);
        JsonArray list = new JsonArray();
        for (String hash : questions.keySet()) {
            JsonObject question = questions.get(hash);
            if (!isServed(hash, language)) continue;
            Set<String> shared = words(question.get("f").getAsString() + " " + question.get("s").getAsString());
            shared.retainAll(words);
            if (!shared.isEmpty()) {
                JsonObject similar = new JsonObject();
                similar.add("f", question.get("f"));
                similar.add("s", question.get("s"));
                list.add(similar);
            }
        }
        return list.toString();
    }

    /** The words of a text, lower case, without punctuation; words under four letters are left out. */
    private static Set<String> words(String text) {
        Set<String> words = new HashSet<>();
        for (String word : text.toLowerCase().split("[^\\p{L}\\p{N}]+")) {
            if (word.length() >= 4) words.add(word);
        }
        return words;
    }

    private void addAnswers(JsonArray answers) {
        for (JsonElement element : answers) {
            JsonObject answer = element.getAsJsonObject();
            JsonObject question = questions.get(answer.get("hash").getAsString());
            if (question == null) continue;
            String counter = answer.get("answer").getAsInt() == 1 ? "o" : "t";
            question.addProperty(counter, question.get(counter).getAsInt() + 1);
        }
    }

    private String addQuestion(String textFirst, String textSecond, String language) {
        if (textFirst == null || textSecond == null || language == null) throw new IllegalArgumentException("Missing field");
        String date = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        JsonObject question = new JsonObject();
        question.addProperty("f", textFirst);
        question.addProperty("s", textSecond);
        question.addProperty("h", UUID.randomUUID().toString().replace("-", ""));
        question.addProperty("d", date);
        question.addProperty("a", 0);
        question.addProperty("o", 0);
        question.addProperty("t", 0);
        question.addProperty("i", 0);
        store(question, language, WAITING);
        added.add(question.get("h").getAsString());
        JsonObject result = new JsonObject();
        result.addProperty("d", date);
        result.add("h", question.get("h"));
        return result.toString();
    }

    private String userQuestions(String hashes) {
        JsonArray list = new JsonArray();
        for (String hash : hashes == null ? new String[0] : hashes.split(",")) {
            if (!added.contains(hash)) continue;
            JsonObject status = new JsonObject();
            status.addProperty("h", hash);
            status.addProperty("v", statuses.get(hash));
            status.add("f", questions.get(hash).get("o"));
            status.add("s", questions.get(hash).get("t"));
            list.add(status);
        }
        return list.toString();
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int read; (read = exchange.getRequestBody().read(buffer)) > 0; ) bytes.write(buffer, 0, read);
        return bytes.toByteArray();
    }

    private static Map<String, String> parseForm(String body) throws UnsupportedEncodingException {
        Map<String, String> form = new HashMap<>();
        if (body.startsWith("[")) return form;
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return form;
    }
}
