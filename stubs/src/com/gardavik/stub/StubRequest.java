/*
 * Stand-in for the app's backend servers, for tests only; not part of the app.
 * Start: java -cp target/stubs:<gson-2.8.9.jar> com.gardavik.stub.BackendStub (build and options: stubs/README.md)
 *
 * One HTTP request as the operations see it: method, path, path parameters, query, headers and
 * the body, with the JSON body (json()) or the multipart/form-data parts (multipart()) parsed on demand.
 */
package com.gardavik.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class StubRequest {
    public final String method;
    public final String path;
    public final Map<String, String> query;
    public final Map<String, String> pathParams = new HashMap<>();
    final Map<String, List<String>> headers;
    public final byte[] body;
    private JsonElement json;

    StubRequest(String method, String path, String rawQuery, Map<String, List<String>> headers, byte[] body) {
        this.method = method;
        this.path = path;
        this.query = parseQuery(rawQuery);
        this.headers = headers == null ? Collections.emptyMap() : headers;
        this.body = body == null ? new byte[0] : body;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** First value of a header, matched without regard to case; null when absent. */
    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body parsed as JSON; throws {@link BadRequest} when it is not JSON. */
    public JsonElement json() {
        if (json == null) {
            try {
                json = Json.parse(bodyText());
            } catch (RuntimeException e) {
                throw new BadRequest("Request body is not JSON");
            }
            if (json == null || json.isJsonNull()) throw new BadRequest("Request body is empty");
        }
        return json;
    }

    public JsonObject jsonObject() {
        JsonElement e = json();
        if (!e.isJsonObject()) throw new BadRequest("Request body is not a JSON object");
        return e.getAsJsonObject();
    }

    /** The token of an "Authorization: Bearer ..." header, or null. */
    public String bearerToken() {
        String auth = header("Authorization");
        if (auth == null || !auth.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        return auth.substring(7).trim();
    }

    /** {user, password} of an "Authorization: Basic ..." header, or null. */
    public String[] basicCredentials() {
        String auth = header("Authorization");
        if (auth == null || !auth.regionMatches(true, 0, "Basic ", 0, 6)) return null;
        try {
            String decoded = new String(Base64.getMimeDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = decoded.indexOf(':');
            if (colon < 0) return null;
            return new String[]{decoded.substring(0, colon), decoded.substring(colon + 1)};
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // ---- multipart/form-data (the uploads) ----

    /** One part of a multipart body: its headers (names in lower case), name, filename and bytes. */
    public static final class Part {
        public final Map<String, String> headers = new LinkedHashMap<>();
        public String name = "";
        public String fileName;
        public byte[] content;

        /** The content as text, in the charset its Content-Type names (UTF-8 otherwise). */
        public String text() {
            Charset cs = StandardCharsets.UTF_8;
            String type = headers.getOrDefault("content-type", "");
            int at = type.toLowerCase(Locale.ROOT).indexOf("charset=");
            if (at >= 0) {
                try {
                    cs = Charset.forName(type.substring(at + 8).split(";")[0].trim().replace("\"", ""));
                } catch (RuntimeException ignored) {
                    // unknown charset: UTF-8
                }
            }
            return new String(content, cs);
        }
    }

    private static String headerParam(String header, String key) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            int eq = p.indexOf('=');
            if (eq > 0 && p.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = p.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) v = v.substring(1, v.length() - 1);
                return v;
            }
        }
        return null;
    }

    /** Splits a multipart/form-data body at the boundary named in its Content-Type; BadRequest otherwise. */
    public List<Part> multipart() {
        String contentType = header("Content-Type");
        String boundary = contentType == null ? null : headerParam(contentType, "boundary");
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/") || boundary == null) {
            throw new BadRequest("Expected a multipart/form-data body with a boundary");
        }
        // ISO-8859-1 maps each byte to one char, so indexes in the text are indexes in the bytes
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        List<Part> parts = new ArrayList<>();
        int pos = text.indexOf(delimiter);
        if (pos < 0) throw new BadRequest("Multipart boundary not found in the body");
        while (true) {
            int start = pos + delimiter.length();
            if (text.startsWith("--", start)) break;                       // closing delimiter
            if (text.startsWith("\r\n", start)) start += 2;
            int next = text.indexOf("\r\n" + delimiter, start);
            if (next < 0) throw new BadRequest("Multipart body is not closed");
            int headerEnd = text.indexOf("\r\n\r\n", start);
            if (headerEnd < 0 || headerEnd > next) throw new BadRequest("Multipart part without headers");
            Part part = new Part();
            for (String line : text.substring(start, headerEnd).split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon > 0) part.headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
            String disposition = part.headers.getOrDefault("content-disposition", "");
            String name = headerParam(disposition, "name");
            part.name = name == null ? "" : name;
            part.fileName = headerParam(disposition, "filename");
            part.content = Arrays.copyOfRange(body, headerEnd + 4, next);
            parts.add(part);
            pos = next + 2;
        }
        return parts;
    }

    /** The text parts (those without a filename) by name, trimmed; a later part of the same name wins. */
    public static Map<String, String> textFields(List<Part> parts) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (Part p : parts) if (p.fileName == null) fields.put(p.name, p.text().trim());
        return fields;
    }

    /** The first part of that name, or null. */
    public static Part part(List<Part> parts, String name) {
        for (Part p : parts) if (p.name.equals(name)) return p;
        return null;
    }

    /** Thrown by operations for a request they cannot read; answered with HTTP 400. */
    public static final class BadRequest extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public BadRequest(String message) {
            super(message);
        }
    }
}
