// Stand-in for the CK server, which can't be had here: a small HTTP server on 127.0.0.1 that does
// the work of request codes 10001-10005 in memory, with its settings in stubs/ck_server.properties.
// Start it alone with the README's command, or in-process with start().
package com.ck.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

public class CKServerStandIn implements HttpHandler {

    public final Properties settings = new Properties();
    // 10001: userId -> uid
    private final Map<String, String> uids = new HashMap<String, String>();
    // 10002 and 10005: what was received
    public final List<JSONObject> roles = new ArrayList<JSONObject>();
    public final List<JSONObject> events = new ArrayList<JSONObject>();
    private HttpServer server;

    public CKServerStandIn(String settingsFile) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(settingsFile), "UTF-8")) {
            settings.load(reader);
        }
    }

    public static void main(String[] args) throws IOException {
        CKServerStandIn stub = new CKServerStandIn(args.length > 0 ? args[0] : "stubs/ck_server.properties");
        stub.start();
        System.out.println("CK server stand-in on 127.0.0.1:" + stub.settings.getProperty("port"));
    }

    public void start() throws IOException {
        int port = Integer.parseInt(settings.getProperty("port"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        byte[] bytes = reply(exchange).getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private String reply(HttpExchange exchange) {
        try {
            Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
            JSONObject request = new JSONObject(body.hasNext() ? body.next() : "");
            JSONObject result = answer(request.getString("code"), request.optJSONObject("data"));
            return new JSONObject().put("resultCode", 0).put("result", result).toString();
        } catch (Exception e) {
            return "{\"resultCode\":-1,\"errMsg\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}";
        }
    }

    private synchronized JSONObject answer(String code, JSONObject data) throws Exception {
        JSONObject result = new JSONObject();
        switch (code) {
            case "10001":
                String userId = data.optString("userId").trim();
                if (userId.isEmpty()) {
                    throw new IllegalArgumentException("userId is empty");
                }
                if (!uids.containsKey(userId)) {
                    uids.put(userId, "ck" + (uids.size() + 1));
                }
                return result.put("uid", uids.get(userId));
            case "10002":
                roles.add(data);
                return result.put("count", roles.size());
            case "10003":
                return result.put("gamePersonal", new JSONObject(settings.getProperty("gamePersonal", "{}")));
            case "10004":
                return result.put("versionCode", Integer.parseInt(settings.getProperty("versionCode")))
                        .put("url", settings.getProperty("url"));
            case "10005":
                JSONArray list = data.getJSONArray("events");
                for (int i = 0; i < list.length(); i++) {
                    events.add(list.getJSONObject(i));
                }
                return result.put("count", events.size());
            default:
                throw new IllegalArgumentException("unknown code " + code);
        }
    }
}
