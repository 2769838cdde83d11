/*
 * Stand-in for the app's backend servers, for tests only; not part of the app.
 * Start: java -cp target/stubs:<gson-2.8.9.jar> com.gardavik.stub.BackendStub (build and options: stubs/README.md)
 *
 * Asset part brochures, written from activities/BrochuresActivity: POST erp.example/requistion/showFiles
 * {offset, limit, search, site_id, is_mobile} (no token), rows parsed by util/JsonMapper.parseRows (count, id, name,
 * file_name = the server's file, file_real_name = the local file name shown), total; the file is fetched by
 * download/FileDownloadTask with GET store.example/files/parts_pdf/{file_name} (HTTP 200 writes it, any other status
 * shows the status text). A brochure with on_server 0 is listed but its file is not held (HTTP 404).
 */
package com.gardavik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

final class BrochureModule {
    static final String BROCHURES = "part_brochures";

    private final Store store;

    private BrochureModule(Store store) {
        this.store = store;
    }

    static void register(BackendStub stub) {
        BrochureModule m = new BrochureModule(stub.store());
        stub.route("POST", "/requistion/showFiles", m::search);
        stub.route("GET", "/files/parts_pdf/{file}", m::download);
    }

    /** The site's brochures whose name or file name holds search; offset is the 1-based page of limit rows. */
    StubReply search(StubRequest request) {
        JsonObject b = request.jsonObject();
        int site = Json.intOf(b, "site_id", 0);
        if (store.site(site) == null) return StubReply.error(404, "Site not found.");
        String search = Json.str(b, "search").toLowerCase(Locale.ROOT);
        int limit = Math.max(1, Json.intOf(b, "limit", 10));
        int skip = (Math.max(1, Json.intOf(b, "offset", 1)) - 1) * limit;
        JsonArray rows = new JsonArray();
        int total = 0;
        for (JsonObject f : store.table(BROCHURES)) {
            if (Json.intOf(f, "site_id", 0) != site) continue;
            if (!(Json.str(f, "name") + " " + Json.str(f, "file_real_name")).toLowerCase(Locale.ROOT).contains(search)) continue;
            total++;
            if (total > skip && rows.size() < limit) {
                rows.add(Json.of("count", total, "id", Json.intOf(f, "id", 0), "name", Json.str(f, "name"),
                        "file_name", Json.str(f, "file_name"), "file_real_name", Json.str(f, "file_real_name")));
            }
        }
        JsonObject reply = StubReply.rpcOk(total + " brochures");
        reply.add("rows", rows);
        reply.addProperty("total", total);
        return StubReply.ok(reply);
    }

    /** The brochure's PDF (one page naming it); HTTP 404 when the server holds no such file. */
    StubReply download(StubRequest request) {
        String name = request.pathParams.get("file");
        for (JsonObject f : store.table(BROCHURES)) {
            if (Json.str(f, "file_name").equals(name) && Json.intOf(f, "on_server", 1) == 1) {
                return StubReply.file(LeaveModule.pdf(List.of(Json.str(f, "name"), Json.str(f, "file_real_name"))), "application/pdf");
            }
        }
        return StubReply.error(404, "Not Found");
    }
}
