package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stands in for the app's HTTP backend (the hosts of DomainUtil/ServerType, ServerUrls, the online
 * config and the dynamic domains, all pointed at this server with their paths kept). Every request,
 * whatever its method, is answered from the data folder: path /p gets http/p.json; where a query or
 * form parameter name=value has a file http/p@name=value.json, that file wins (the first such
 * parameter), and a file naming two of the request's parameters, http/p@a=1@b=2.json, wins over
 * those (the contract K-line history names the contract and the period). A path with no file gets
 * the plain success envelope. One line is printed a request. The chip list is worked out from the
 * quote files by ChipStandIn.
 */
public final class HttpStandIn {

    /** What the app's result beans (isNewSuccess: code 1) read as success with no data. */
    static final byte[] SUCCESS = "{\"code\":1,\"msg\":\"成功\",\"data\":null}".getBytes(StandardCharsets.UTF_8);

    private HttpStandIn() {
    }

    /** Serves the data folder on the port, or on a free port when it is taken; returns the port. */
    public static int start(File data, int port) throws IOException {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (BindException taken) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        }
        File http = new File(data, "http");
        server.createContext("/", exchange -> answer(exchange, http));
        // the quote host's history (ServerKey.HQ_FDZQ) is protobuf, made from the quote stand-in's data;
        // the contract K-line history (KlineApi) asks the same paths with resptype=JSON: data files
        HttpHandler history = QuoteStandIn.history(data);
        HttpHandler historyOrJson = exchange -> {
            if (String.valueOf(exchange.getRequestURI().getRawQuery()).contains("resptype=JSON")) {
                answer(exchange, http);
            } else {
                history.handle(exchange);
            }
        };
        server.createContext("/v1/http", historyOrJson);
        server.createContext("/v2/http", historyOrJson);
        server.createContext(ChipStandIn.PATH, ChipStandIn.handler(data));
        server.start();
        return server.getAddress().getPort();
    }

    private static void answer(HttpExchange exchange, File http) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        String params = exchange.getRequestURI().getRawQuery() == null ? "" : exchange.getRequestURI().getRawQuery();
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.contains("form-urlencoded")) {
            params += "&" + new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
        }
        File file = null;
        java.util.List<String> names = new java.util.ArrayList<>();
        for (String param : params.split("&")) {
            if (!param.isEmpty() && param.contains("=")) names.add(URLDecoder.decode(param, "UTF-8"));
        }
        java.util.List<String> tries = new java.util.ArrayList<>();
        for (String a : names) for (String b : names) if (!a.equals(b)) tries.add(a + "@" + b);
        tries.addAll(names);
        for (String name : tries) {
            File f = new File(http, path + "@" + name + ".json");
            if (f.isFile()) {
                file = f;
                break;
            }
        }
        if (file == null && new File(http, path + ".json").isFile()) {
            file = new File(http, path + ".json");
        }
        System.out.println("[http] " + exchange.getRequestMethod() + " /" + path + " -> "
                + (file == null ? "(no file)" : http.toPath().relativize(file.toPath())));
        byte[] body = file == null ? SUCCESS : Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
