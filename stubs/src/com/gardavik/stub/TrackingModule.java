/*
 * Stand-in for the app's backend servers, for tests only; not part of the app.
 * Start: java -cp target/stubs:<gson-2.8.9.jar> com.gardavik.stub.BackendStub (build and options: stubs/README.md)
 *
 * The tracking server (gps.tracker.example), written from the app's callers (tracking/DeviceTracker,
 * download/HttpPostTask type 176, download/HttpRequestTask, net/request/PositionParseTask, FuelParseTask):
 *   POST /?id=&name=&timestamp=&lat=&lon=&speed=&bearing=&altitude=&accuracy=&batt= (port 5055, form content
 *   type, the fix in the query): the position of the device whose uniqueId is id; unknown device 400.
 *   GET /api/devices?uniqueId= → [{id, uniqueId, name, positionId, groupId, status}];
 *   GET /api/positions?id= → [{id, deviceId, latitude, longitude, speed, course, altitude, accuracy, fixTime,
 *   attributes{batteryLevel | fuel}}]. Both need "Authorization: Basic" with a seed user's traccar_username and
 *   traccar_password (HTTP 401 otherwise).
 * A fix moves its device's positionId to the new position, so a later lookup reads it.
 */
package com.gardavik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class TrackingModule {
    static final String DEVICES = "tracker_devices";
    static final String POSITIONS = "tracker_positions";

    private final Store store;

    private TrackingModule(Store store) {
        this.store = store;
    }

    static void register(BackendStub stub) {
        TrackingModule m = new TrackingModule(stub.store());
        stub.route("POST", "/", m::fix);
        stub.route("GET", "/api/devices", m::devices);
        stub.route("GET", "/api/positions", m::positions);
    }

    private StubReply fix(StubRequest request) {
        JsonObject device = device(request.query.getOrDefault("id", ""));
        if (device == null) return StubReply.error(400, "Unknown device");
        int id = store.nextId(POSITIONS, "id");
        JsonObject position = Json.of("id", id, "deviceId", Json.intOf(device, "id", 0),
                "latitude", Double.parseDouble(request.query.get("lat")),
                "longitude", Double.parseDouble(request.query.get("lon")),
                "speed", Double.parseDouble(request.query.getOrDefault("speed", "0")),
                "course", Double.parseDouble(request.query.getOrDefault("bearing", "0")),
                "altitude", Double.parseDouble(request.query.getOrDefault("altitude", "0")),
                "accuracy", Double.parseDouble(request.query.getOrDefault("accuracy", "0")),
                "fixTime", Long.parseLong(request.query.getOrDefault("timestamp", "0")),
                "attributes", Json.of("batteryLevel", request.query.getOrDefault("batt", "")));
        store.table(POSITIONS).add(position);
        device.addProperty("positionId", id);
        device.addProperty("status", "online");
        return StubReply.ok(new JsonObject());
    }

    private StubReply devices(StubRequest request) {
        if (!authorized(request)) return StubReply.error(401, "Unauthorized");
        JsonArray found = new JsonArray();
        JsonObject device = device(request.query.getOrDefault("uniqueId", ""));
        if (device != null) found.add(device);
        return StubReply.ok(found);
    }

    private StubReply positions(StubRequest request) {
        if (!authorized(request)) return StubReply.error(401, "Unauthorized");
        JsonArray found = new JsonArray();
        JsonObject position = store.find(POSITIONS, "id", Json.intOf(Json.of("id", request.query.getOrDefault("id", "0")), "id", 0));
        if (position != null) found.add(position);
        return StubReply.ok(found);
    }

    private JsonObject device(String uniqueId) {
        for (JsonObject d : store.table(DEVICES)) {
            if (Json.str(d, "uniqueId").equals(uniqueId)) return d;
        }
        return null;
    }

    /** Basic auth with a seed user's fleet (traccar) credentials. */
    private boolean authorized(StubRequest request) {
        String auth = request.header("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) return false;
        String pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
        for (JsonObject u : store.table("users")) {
            String name = Json.str(u, "traccar_username");
            if (!name.isEmpty() && pair.equals(name + ":" + Json.str(u, "traccar_password"))) return true;
        }
        return false;
    }
}
