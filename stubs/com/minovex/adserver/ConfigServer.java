// Stand-in for the ad library's config server (AdsManager.getServerUrl/getTestServerUrl), the
// maker's server that can't be had. It serves the config file it is given, with its version, on
// this machine: GET /ads/config answers {"code":0,"msg":"ok","data":{"configVersion":V,"config":FILE}}.
// A run points the app at it through the setting BaseAdProvider.SERVER_URL_SETTING = url().
// From a shell: java com.minovex.adserver.ConfigServer CONFIG_FILE VERSION PORT
package com.minovex.adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ConfigServer {
    private final HttpServer server;
    private volatile String config = "{}";
    private volatile int version;

    /**
     * Listens on the loopback address; port 0 picks a free port.
     */
    public ConfigServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ads/config", exchange -> {
            byte[] body = ("{\"code\":0,\"msg\":\"ok\",\"data\":{\"configVersion\":" + version
                    + ",\"config\":" + config + "}}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public void serve(String configJson, int configVersion) {
        config = configJson;
        version = configVersion;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ConfigServer server = new ConfigServer(Integer.parseInt(args[2]));
        server.serve(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8), Integer.parseInt(args[1]));
        System.out.println("config server at " + server.url());
    }
}
