/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1, on
 * the JDK's com.sun.net.httpserver, serving the four calls that the app makes (sendOtp, verifyOtp,
 * listbazars, listbazarsrate) with the bazars and results of stubs/bazars.txt.
 * Sign-in is a plain stand-in: sendOtp gives the number a user id and a fresh OTP, which it prints
 * as the SMS would carry it; verifyOtp accepts only that OTP and opens a session for the user on
 * that device. listbazarsrate answers 420 without such a session.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BackendStandIn {
    private static final Type BODY = new TypeToken<Map<String, String>>() {}.getType();

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final Map<String, String> bazarNames = new LinkedHashMap<>();
    private final Map<String, List<Map<String, String>>> results = new HashMap<>();
    private final Map<String, String> userIds = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Set<String> sessions = new HashSet<>();
    /** The last SMS sent to each mobile number, as its phone would show it. */
    public final Map<String, String> inbox = new ConcurrentHashMap<>();

    public BackendStandIn() throws IOException {
        List<Map<String, String>> rows = null;
        for (String line : Files.readAllLines(Paths.get("stubs", "bazars.txt"))) {
            String[] words = line.trim().split(" ", 3);
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            } else if (words[0].equals("bazar")) {
                bazarNames.put(words[1], words[2]);
                rows = new ArrayList<>();
                results.put(words[1], rows);
            } else {
                rows.add(Map.of("date", words[0], "digit", words[1]));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> body = gson.fromJson(
                new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), BODY);
        if (body == null) {
            body = new HashMap<>();
        }
        Map<String, Object> answer;
        switch (exchange.getRequestURI().getPath()) {
            case "/sendOtp":
                answer = sendOtp(body.getOrDefault("mobile_no", ""));
                break;
            case "/verifyOtp":
                answer = verifyOtp(body.get("user_id"), body.get("otp"), body.get("device_id"));
                break;
            case "/listbazars":
                List<Map<String, String>> bazars = new ArrayList<>();
                bazarNames.forEach((id, name) -> bazars.add(Map.of("id", id, "name", name)));
                answer = answer(200, "Success", bazars);
                break;
            case "/listbazarsrate":
                answer = listbazarsrate(body.get("bazar_id"), body.get("user_id"), body.get("device_id"));
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] json = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }

    private Map<String, Object> sendOtp(String mobileNo) {
        if (!mobileNo.matches("\\d{10}")) {
            return answer(400, "Enter a valid 10 digit mobile number", null);
        }
        String userId = userIds.computeIfAbsent(mobileNo, number -> String.valueOf(userIds.size() + 1));
        String otp = String.format("%04d", random.nextInt(10000));
        otps.put(userId, otp);
        String sms = otp + " is your OTP to log in.";
        inbox.put(mobileNo, sms);
        System.out.println("SMS to " + mobileNo + ": " + sms);
        return answer(200, "OTP sent to " + mobileNo, Map.of("user_id", userId));
    }

    private Map<String, Object> verifyOtp(String userId, String otp, String deviceId) {
        if (otp == null || !otp.equals(otps.get(userId))) {
            return answer(401, "Invalid OTP", null);
        }
        otps.remove(userId);
        sessions.add(userId + " " + deviceId);
        return answer(200, "Login successful", null);
    }

    private Map<String, Object> listbazarsrate(String bazarId, String userId, String deviceId) {
        if (!sessions.contains(userId + " " + deviceId)) {
            return answer(420, "Session expired, please log in again", null);
        }
        if (!results.containsKey(bazarId)) {
            return answer(404, "No such bazar", null);
        }
        return answer(200, "Success", results.get(bazarId));
    }

    private static Map<String, Object> answer(int code, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("response_code", code);
        answer.put("response_message", message);
        answer.put("data", data);
        return answer;
    }
}
