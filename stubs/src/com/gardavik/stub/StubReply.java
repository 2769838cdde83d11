/*
 * Stand-in for the app's backend servers, for tests only; not part of the app.
 * Start: java -cp target/stubs:<gson-2.8.9.jar> com.gardavik.stub.BackendStub (build and options: stubs/README.md)
 *
 * An HTTP reply (status + JSON body) and the two reply shapes the app's parsers read:
 *  - Services/V1 (snake case): status / response_code / res_code = the code (200 = success),
 *    message / response_msg = the text, error_desc = the text on failure, payload under
 *    result_data or data. (ErrorMessages.isSuccessResponse*, JsonMapper.parseResponse,
 *    BaseViewModel.handleResponse, NotificationRepository all read from these keys.)
 *  - REST (camel case): responseCode / status = the code, responseDescription / message = the
 *    text, success = code 200, payload under data. (UserProfileActivity, JsonMapper.parseResponse,
 *    the HR/task/reimbursement screens.)
 * Failures the app handles itself are sent with HTTP 200 and a failure code in the body, since
 * Volley turns any other HTTP status into onError before the app sees the body.
 * A file served back (file()) is sent as its bytes with its own Content-Type instead of JSON.
 */
package com.gardavik.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class StubReply {
    public final int httpStatus;
    public final JsonElement body;
    /** The bytes and Content-Type of a file reply (body is then null); null for JSON replies. */
    public final byte[] bytes;
    public final String contentType;

    public StubReply(int httpStatus, JsonElement body) {
        this(httpStatus, body, null, null);
    }

    private StubReply(int httpStatus, JsonElement body, byte[] bytes, String contentType) {
        this.httpStatus = httpStatus;
        this.body = body;
        this.bytes = bytes;
        this.contentType = contentType;
    }

    /** HTTP 200 with a file's bytes. */
    public static StubReply file(byte[] bytes, String contentType) {
        return new StubReply(200, null, bytes, contentType);
    }

    public static StubReply http(int httpStatus, JsonElement body) {
        return new StubReply(httpStatus, body);
    }

    /** HTTP 200 with the given body. */
    public static StubReply ok(JsonElement body) {
        return new StubReply(200, body);
    }

    /** An HTTP error whose body also carries the code and text in both shapes. */
    public static StubReply error(int httpStatus, String message) {
        JsonObject o = rpcFail(httpStatus, message);
        o.addProperty("responseCode", httpStatus);
        o.addProperty("responseDescription", message);
        o.addProperty("success", false);
        return new StubReply(httpStatus, o);
    }

    // ---- Services/V1 shape ----

    public static JsonObject rpcOk(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("response_code", 200);
        o.addProperty("res_code", 200);
        o.addProperty("message", message);
        o.addProperty("response_msg", message);
        return o;
    }

    /** Success with the payload under {@code key} (result_data or data). */
    public static JsonObject rpcOk(String message, String key, JsonElement payload) {
        JsonObject o = rpcOk(message);
        o.add(key, payload);
        return o;
    }

    public static JsonObject rpcFail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", code);
        o.addProperty("response_code", code);
        o.addProperty("res_code", code);
        o.addProperty("message", message);
        o.addProperty("response_msg", message);
        o.addProperty("error_desc", message);
        return o;
    }

    // ---- REST shape ----

    public static StubReply rest(int code, String description, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("responseCode", code);
        o.addProperty("status", code);
        o.addProperty("success", code == 200);
        o.addProperty("responseDescription", description);
        o.addProperty("message", description);
        if (data != null) o.add("data", data);
        return ok(o);
    }

    /** A REST refusal in the shape the callers read: responseCode / responseDescription, success false, no data. */
    public static StubReply refuse(int code, String description) {
        return rest(code, description, null);
    }
}
