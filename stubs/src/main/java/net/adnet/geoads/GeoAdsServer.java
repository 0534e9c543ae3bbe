/*
 * Stand-in for the reward shop SDK's ad server (http://server.adnet.example:8080/GeoAds), which
 * can't be reached here. It listens on this machine's loopback only. The caller gives it users,
 * ads with their media files, and goods; the SDK's requests (form posts to url() + "/action")
 * then sign in, hand out the ads in turn, add and spend scores, exchange goods for codes, accept
 * awards, delete exchanged goods and awards, and log. Its JSON answers come from that state.
 */
package net.adnet.geoads;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeoAdsServer {
    private static final List<String> ACTIONS = Arrays.asList("login", "ads", "donate", "status", "log",
            "accept", "goods", "exchanged", "exchange", "removeGood", "removeAward");
    private final HttpServer server;
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, Integer> scores = new HashMap<>();
    private final Map<String, List<JSONObject>> exchanged = new HashMap<>();
    private final Map<String, List<JSONObject>> awards = new HashMap<>();
    private final List<JSONObject> ads = new ArrayList<>();
    private final List<JSONObject> goods = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<String> log = new ArrayList<>();
    private final Random random = new Random();
    private boolean maintenance;
    private int maxDonateScore = 15;
    private int nextAd;
    private int nextId = 1;

    public GeoAdsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/GeoAds/", this::handle);
        server.start();
    }

    /** The server's address, for LanmezoConfiguration.setServerUrl. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/GeoAds";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addUser(String account, String password, int score) {
        passwords.put(account, password);
        scores.put(account, score);
        exchanged.put(account, new ArrayList<JSONObject>());
        awards.put(account, new ArrayList<JSONObject>());
    }

    public synchronized void setMaintenance(boolean maintenance) {
        this.maintenance = maintenance;
    }

    public synchronized void setMaxDonateScore(int maxDonateScore) {
        this.maxDonateScore = maxDonateScore;
    }

    /** An ad as the SDK reads it (id, adsType, adsGameAddCoin, awardMediaFilePath, ...). */
    public synchronized void addAd(JSONObject ad) {
        ads.add(ad);
    }

    /** A good as the SDK reads it (id, goodName, exchangeScore, expiredTime, ...). */
    public synchronized void addGood(JSONObject good) {
        goods.add(good);
    }

    /** Served at url() + path, e.g. an ad's media file. */
    public synchronized void putFile(String path, byte[] data) {
        files.put(path, data);
    }

    public synchronized int getScore(String account) {
        return scores.get(account);
    }

    /** What the SDK reported, one line a request: "status 7 0", "webview 7 url", ... */
    public synchronized List<String> getLog() {
        return new ArrayList<>(log);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/GeoAds".length());
        byte[] body;
        int status = 200;
        synchronized (this) {
            body = files.get(path);
            if (body == null) {
                try {
                    JSONObject answer = answer(path.substring(1), form(exchange.getRequestBody()));
                    body = answer == null ? null : answer.toString().getBytes("UTF-8");
                } catch (JSONException e) {
                    body = null;
                }
            }
        }
        if (body == null) {
            status = 404;
            body = new byte[0];
        }
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1;) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private JSONObject answer(String action, Map<String, String> p) throws JSONException {
        String account = p.get("account");
        JSONObject answer = new JSONObject().put("code", 0);
        if (!ACTIONS.contains(action)) {
            return null;
        }
        if (action.equals("login")) {
            if (maintenance) {
                return answer.put("code", 2013);
            }
            if (account == null || !passwords.containsKey(account)
                    || !passwords.get(account).equals(p.get("password"))) {
                return answer.put("code", 2018);
            }
            return answer.put("score", scores.get(account)).put("maxDonateScore", maxDonateScore)
                    .put("exchangedCount", exchanged.get(account).size());
        }
        if (account == null || !passwords.containsKey(account)) {
            return answer.put("code", 2018);
        }
        int score = scores.get(account);
        switch (action) {
        case "ads":
            return ads.isEmpty() ? answer : answer.put("ads", ads.get(nextAd++ % ads.size()));
        case "donate": {
            JSONObject ad = find(ads, "id", p.get("adsId"));
            int coins = "1".equals(p.get("type")) ? (ad == null ? 0 : ad.optInt("adsGameAddCoin"))
                    : Math.min(Integer.parseInt(p.get("score")), maxDonateScore);
            scores.put(account, score + coins);
            log.add("donate " + p.get("adsId") + " " + p.get("type") + " " + coins);
            return answer.put("score", score + coins);
        }
        case "status":
            log.add("status " + p.get("adsId") + " " + p.get("status"));
            return answer;
        case "log":
            log.add(p.get("kind") + " " + p.get("adsId") + " " + p.get("url"));
            return answer;
        case "accept": {
            JSONObject ad = find(ads, "id", p.get("adsId"));
            if (ad == null || ad.optInt("adsType") != 6) {
                return answer.put("code", 1);
            }
            JSONObject award = new JSONObject().put("id", nextId++).put("exchangeCode", newCode())
                    .put("acceptTime", System.currentTimeMillis()).put("ads", ad);
            awards.get(account).add(award);
            log.add("accept " + p.get("adsId"));
            return answer.put("award", award);
        }
        case "goods":
            return answer.put("goods", new JSONArray(goods));
        case "exchanged":
            return answer.put("goods", new JSONArray(exchanged.get(account)))
                    .put("awards", new JSONArray(awards.get(account)))
                    .put("exchangedCount", exchanged.get(account).size());
        case "exchange": {
            JSONObject good = find(goods, "id", p.get("goodId"));
            if (good == null || score < good.optInt("exchangeScore")) {
                return answer.put("code", 1);
            }
            String code = newCode();
            JSONObject entry = new JSONObject(good.toString()).put("exchangeCode", code)
                    .put("exchangeCodeId", nextId++).put("isExchanged", 1)
                    .put("exchangeGoodTime", System.currentTimeMillis())
                    .put("exchangeUrl", url() + "/codes/" + code);
            files.put("/codes/" + code, ("<html><body>" + code + "</body></html>").getBytes());
            exchanged.get(account).add(entry);
            scores.put(account, score - good.optInt("exchangeScore"));
            return answer.put("good", entry).put("score", score - good.optInt("exchangeScore"))
                    .put("exchangedCount", exchanged.get(account).size());
        }
        case "removeGood":
            return answer.put("code", remove(exchanged.get(account), "exchangeCodeId", p.get("exchangeCodeId")))
                    .put("exchangedCount", exchanged.get(account).size());
        case "removeAward":
            return answer.put("code", remove(awards.get(account), "id", p.get("awardId")));
        default:
            return null;
        }
    }

    private static JSONObject find(List<JSONObject> list, String key, String value) {
        for (JSONObject item : list) {
            if (String.valueOf(item.optInt(key)).equals(value)) {
                return item;
            }
        }
        return null;
    }

    /** 0 when an item was removed, 1 when none matched. */
    private static int remove(List<JSONObject> list, String key, String value) {
        for (Iterator<JSONObject> it = list.iterator(); it.hasNext();) {
            if (String.valueOf(it.next().optInt(key)).equals(value)) {
                it.remove();
                return 0;
            }
        }
        return 1;
    }

    private String newCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
        }
        return code.toString();
    }
}
