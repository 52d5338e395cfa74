// Stand-in for the event app's backend, which can't be had: one HTTP request as the handlers see
// it (method, path segments, query, headers, form/JSON/multipart body) and the replies they give.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Call {

    /** A reply: status, content type and body. */
    static class Reply {
        final int status;
        final String type;
        final byte[] body;
        final String location;

        Reply(int status, String type, byte[] body, String location) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.location = location;
        }

        static Reply json(int status, JsonElement json) {
            return new Reply(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8), null);
        }

        static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null);
        }

        static Reply redirect(String location) {
            return new Reply(302, "text/plain; charset=utf-8", new byte[0], location);
        }

        static Reply bytes(String type, byte[] body) {
            return new Reply(200, type, body, null);
        }
    }

    /** An error answered in the shape the app parses (ECError): {"status","code","msg"}. */
    static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String msg) {
            super(msg);
            this.status = status;
        }

        Reply reply() {
            JsonObject error = new JsonObject();
            error.addProperty("status", "error");
            error.addProperty("code", String.valueOf(status));
            error.addProperty("msg", getMessage());
            return Reply.json(status, error);
        }
    }

    final String method;
    /** Path segments without empty ones, so "//" and a trailing "/" do not count. */
    final List<String> segments = new ArrayList<>();
    final Map<String, String> query = new LinkedHashMap<>();
    final Map<String, String> form = new LinkedHashMap<>();
    /** Multipart parts by field name. */
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final String host;
    final byte[] body;
    /** The JSON object body, when the body is one. */
    JsonObject json;
    /** The grant of the bearer token, once checked. */
    Store.Grant grant;
    private final HttpExchange exchange;

    Call(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        method = exchange.getRequestMethod().toUpperCase();
        String rawPath = exchange.getRequestURI().getRawPath();
        for (String segment : rawPath.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(decode(segment));
            }
        }
        parsePairs(exchange.getRequestURI().getRawQuery(), query);
        String hostHeader = exchange.getRequestHeaders().getFirst("Host");
        host = hostHeader != null ? hostHeader : "127.0.0.1:" + exchange.getLocalAddress().getPort();
        body = readAll(exchange.getRequestBody());
        parseBody();
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A value from the query, else the body (form or JSON). */
    String param(String name) {
        String value = query.get(name);
        return value != null ? value : form.get(name);
    }

    /** The server's own base URL as the client reached it. */
    String base() {
        return "http://" + host;
    }

    /**
     * The body is sniffed, not trusted to Content-Type: the app sends JSON bodies under a
     * form-urlencoded header. A JSON object fills json and, with its plain values, form.
     */
    private void parseBody() {
        if (body.length == 0) {
            return;
        }
        String contentType = header("Content-Type");
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/")) {
            parseMultipart(contentType);
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            try {
                json = JsonParser.parseString(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                    JsonElement value = entry.getValue();
                    if (value.isJsonPrimitive()) {
                        form.put(entry.getKey(), value.getAsString());
                    }
                }
                return;
            } catch (RuntimeException e) {
                throw new ApiError(400, "Malformed JSON body");
            }
        }
        parsePairs(text, form);
    }

    private void parseMultipart(String contentType) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            throw new ApiError(400, "Multipart body without boundary");
        }
        String boundary = contentType.substring(at + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.ISO_8859_1);
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
            String name = null;
            boolean isFile = false;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition")) {
                    for (String piece : line.split(";")) {
                        String p = piece.trim();
                        if (p.startsWith("name=")) {
                            name = p.substring(5).replace("\"", "");
                        } else if (p.startsWith("filename=")) {
                            isFile = true;
                        }
                    }
                }
            }
            if (name != null) {
                if (isFile) {
                    files.put(name, content);
                } else {
                    form.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** k=v pairs joined by '&'; the app appends values unencoded, so a bad escape is kept as is. */
    private static void parsePairs(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(key).trim(), decode(value));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
