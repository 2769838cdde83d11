/*
 * Stand-in for the app's backend servers, for tests only; not part of the app.
 *
 * The app calls fixed host names (erp.example, api.example:81, services.example:81, portal.example,
 * ...). stubs/hosts maps every one of them to 127.0.0.1 (run the JVM with
 * -Djdk.net.hosts.file=stubs/hosts), and this one server answers them all, on every port the
 * app's URLs name (81, 8080, 5055 and 443 over TLS; 80 plain, for the brochure files and the tracking lookups only), from the in-memory data of stubs/seed.json.
 *
 * Start (from the project directory; see stubs/README.md):
 *   GSON=~/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar
 *   javac -cp $GSON -d target/stubs $(find stubs/src -name '*.java')
 *   java -cp target/stubs:$GSON com.gardavik.stub.BackendStub [--seed stubs/seed.json] [port ...]
 * In tests: BackendStub stub = new BackendStub(); stub.start(BackendStub.DEFAULT_PORTS); ... stub.stop();
 *
 * Requests go through two tables: REST routes by method and path (path segments in braces are
 * parameters), and the Services/V1 operations by the body key REQUEST_TYPE_SENT. Each module
 * class registers its entries in the constructor below (CoreModule: login, roles, password,
 * address book, notifications, authenticate, profile, permissions; AttendanceModule: HR attendance
 * and outdoor duty; LeaveModule: HR leave and the pay slip; ReimbursementModule: reimbursement claims
 * and the bill files; TaskModule: task management; RecruitmentModule: candidate tracker, interviews and the HR
 * roles; MessModule: messes, meal plates; RequisitionModule: store requisitions, their lookups, files
 * and comments; PlanningModule: planning sites, DPR history, chainage / BOQ lookups and filing a DPR (port 8080); PurchaseModule: store purchase orders (lists, detail, next state / reject, edit); DieselModule: daily diesel requisitions, the tanker's stock, issue / reject slips and their files;
 * SupplierModule: suppliers with open POs, supplier trips and scanned trip QR codes; IndentModule: store indents (lists, detail, approve / reject, local purchase, force close);
 * ReceiptModule: goods receipt (MRN) and trips against a PO item, their files over https;
 * StockModule: stock transfers and gate passes, their approval and force close; TrackingModule: the tracking
 * server (gps.tracker.example:5055): fixes posted, devices and positions read with Basic auth); BrochureModule:
 * asset part brochures (search, the PDF files);
 * PlantModule: plant and machine lists and their state changes with remark and files, Basic auth;
 * ServiceModule: scheduled services of plants and machines, their info, job card cancel and the service filter
 * lookups, Basic auth).
 */
package com.gardavik.stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendStub {
    /**
     * The ports the app's URLs name: 81, 8080, 5055 and 443 (https, no port given) speak TLS (see {@link #https}); 80
     * is plain http and serves only {@link #PLAIN_PATHS}: the brochure files, which the app downloads with no token,
     * and the tracking server's lookups, which its Apache client sends (under Robolectric that client can't do TLS:
     * android-all's own org.apache.http.conn.ssl.SSLSocketFactory clashes with httpclient 4.5's).
     */
    public static final int[] DEFAULT_PORTS = {80, 81, 8080, 5055, 443};
    public static final String SERVICES_PATH = "/Services/V1";
    static final String[] PLAIN_PATHS = {"/files/", "/api/devices", "/api/positions"};

    /** A Services/V1 operation: gets the JSON body, returns the JSON reply (sent with HTTP 200). */
    public interface RpcOperation {
        JsonObject handle(JsonObject body, StubRequest request);
    }

    /** A REST operation. */
    public interface RestOperation {
        StubReply handle(StubRequest request);
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final RestOperation op;

        Route(String method, String path, RestOperation op) {
            this.method = method;
            this.segments = split(path);
            this.op = op;
        }

        /** Fills the path parameters and returns true when the path fits this route. */
        boolean matches(String[] path, Map<String, String> params) {
            if (path.length != segments.length) return false;
            Map<String, String> found = new LinkedHashMap<>();
            for (int i = 0; i < path.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    found.put(s.substring(1, s.length() - 1), path[i]);
                } else if (!s.equals(path[i])) {
                    return false;
                }
            }
            params.putAll(found);
            return true;
        }
    }

    private final Store store;
    private final Map<String, RpcOperation> operations = new LinkedHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final List<HttpServer> servers = new ArrayList<>();
    private final List<Integer> boundPorts = new ArrayList<>();
    private final Map<Integer, String> failedPorts = new LinkedHashMap<>();
    private ExecutorService executor;
    private PrintStream log = Boolean.getBoolean("backend.stub.log") ? System.out : null;

    /** Loads the seed from {@link Store#defaultSeedPath()}. */
    public BackendStub() throws IOException {
        this(Store.load(Store.defaultSeedPath()));
    }

    public BackendStub(Path seedFile) throws IOException {
        this(Store.load(seedFile));
    }

    public BackendStub(Store store) {
        this.store = store;
        route("POST", SERVICES_PATH, this::services);
        CoreModule.register(this);
        AttendanceModule.register(this);
        LeaveModule.register(this);
        ReimbursementModule.register(this);
        TaskModule.register(this);
        RecruitmentModule.register(this);
        MessModule.register(this);
        RequisitionModule.register(this);
        BrochureModule.register(this);
        TrackingModule.register(this);
        PlanningModule.register(this);
        PlantModule.register(this);
        ServiceModule.register(this);
        PurchaseModule.register(this);
        DieselModule.register(this);
        StockModule.register(this);
        SupplierModule.register(this);
        IndentModule.register(this);
        ReceiptModule.register(this);
    }

    public Store store() {
        return store;
    }

    public void setLog(PrintStream log) {
        this.log = log;
    }

    /** Registers a Services/V1 operation under its REQUEST_TYPE_SENT value. */
    public void rpc(String requestType, RpcOperation op) {
        if (operations.put(requestType, op) != null) {
            throw new IllegalStateException("Services/V1 operation registered twice: " + requestType);
        }
    }

    /** Registers a REST operation; {@code path} may hold parameters such as {empId}. */
    public void route(String method, String path, RestOperation op) {
        routes.add(new Route(method, path, op));
    }

    public List<String> rpcOperations() {
        return new ArrayList<>(operations.keySet());
    }

    /**
     * Starts listening on 127.0.0.1 on each port (0 = any free port). A port that can't be bound
     * is skipped and noted in {@link #failedPorts()}. Returns the ports now bound.
     */
    public synchronized List<Integer> start(int... ports) {
        if (executor == null) {
            executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stub");
                t.setDaemon(true);
                return t;
            });
        }
        InetAddress loopback;
        try {
            loopback = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (int port : ports) {
            try {
                HttpServer server = port != 80 ? https(new InetSocketAddress(loopback, port))
                        : HttpServer.create(new InetSocketAddress(loopback, port), 0);
                for (String path : port != 80 ? new String[]{"/"} : PLAIN_PATHS) server.createContext(path, this::exchange);
                server.setExecutor(executor);
                server.start();
                servers.add(server);
                boundPorts.add(server.getAddress().getPort());
                failedPorts.remove(port);
            } catch (IOException | RuntimeException e) {
                failedPorts.put(port, String.valueOf(e.getMessage()));
            }
        }
        return boundPorts();
    }

    /**
     * Every port but 80 speaks TLS with the self-signed certificate for the app's host names in stubs/backend.p12
     * (password changeit); the tests' JVM trusts it through javax.net.ssl.trustStore (pom argLine).
     */
    private static HttpServer https(InetSocketAddress address) throws IOException {
        try (InputStream in = java.nio.file.Files.newInputStream(Paths.get("stubs", "backend.p12"))) {
            char[] password = "changeit".toCharArray();
            java.security.KeyStore keys = java.security.KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            javax.net.ssl.KeyManagerFactory kmf = javax.net.ssl.KeyManagerFactory.getInstance(javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, password);
            // the first provider's TLS: under Robolectric that is Conscrypt (the JDK's own TLS then fails to start)
            javax.net.ssl.SSLContext tls = javax.net.ssl.SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            com.sun.net.httpserver.HttpsServer server = com.sun.net.httpserver.HttpsServer.create(address, 0);
            server.setHttpsConfigurator(new com.sun.net.httpserver.HttpsConfigurator(tls));
            return server;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public synchronized void stop() {
        for (HttpServer server : servers) server.stop(0);
        servers.clear();
        boundPorts.clear();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public synchronized List<Integer> boundPorts() {
        return Collections.unmodifiableList(new ArrayList<>(boundPorts));
    }

    /** Ports that could not be bound, with the reason. */
    public synchronized Map<Integer, String> failedPorts() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(failedPorts));
    }

    // ---- request handling ----

    private static String[] split(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        // a trailing slash counts as an empty last segment, so "/project/" and "/project" differ
        return p.split("/", -1);
    }

    private void exchange(HttpExchange ex) throws IOException {
        StubReply reply;
        String label = "";
        try (InputStream in = ex.getRequestBody()) {
            byte[] body = in.readAllBytes();
            StubRequest request = new StubRequest(ex.getRequestMethod(), ex.getRequestURI().getPath(),
                    ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), body);
            reply = dispatch(request);
            label = request.pathParams.getOrDefault("REQUEST_TYPE_SENT", "");
        } catch (RuntimeException e) {
            reply = StubReply.error(500, "Stub failure: " + e);
        }
        byte[] out = reply.bytes != null ? reply.bytes : Json.write(reply.body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply.bytes != null ? reply.contentType : "application/json; charset=utf-8");
        ex.sendResponseHeaders(reply.httpStatus, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        PrintStream l = log;
        if (l != null) {
            l.println(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host") + ex.getRequestURI()
                    + (label.isEmpty() ? "" : " " + label) + " -> " + reply.httpStatus);
        }
    }

    /** Finds the route for a request and runs it; usable without HTTP too (tests). */
    public StubReply dispatch(StubRequest request) {
        String[] path = split(request.path);
        boolean pathKnown = false;
        for (Route route : routes) {
            Map<String, String> params = new LinkedHashMap<>();
            if (!route.matches(path, params)) continue;
            pathKnown = true;
            if (!route.method.equalsIgnoreCase(request.method)) continue;
            request.pathParams.putAll(params);
            try {
                synchronized (store) {
                    return route.op.handle(request);
                }
            } catch (StubRequest.BadRequest e) {
                return StubReply.error(400, e.getMessage());
            }
        }
        return pathKnown
                ? StubReply.error(405, request.method + " not allowed on " + request.path)
                : StubReply.error(404, "No stand-in for " + request.method + " " + request.path);
    }

    private StubReply services(StubRequest request) {
        JsonObject body = new JsonObject();
        String contentType = request.header("Content-Type");
        if (contentType != null && contentType.toLowerCase(java.util.Locale.ROOT).startsWith("multipart/")) {
            // the uploads (ADD_REQUISITION_FILE 144, WRITE_COMMENTS 149): text parts as the body, files via request.multipart()
            StubRequest.textFields(request.multipart()).forEach(body::addProperty);
        } else {
            body = request.jsonObject();
        }
        String type = Json.str(body, "REQUEST_TYPE_SENT");
        request.pathParams.put("REQUEST_TYPE_SENT", type);
        RpcOperation op = operations.get(type);
        if (op == null) {
            return StubReply.http(404, StubReply.rpcFail(404, "Unknown REQUEST_TYPE_SENT: " + type));
        }
        return StubReply.ok(op.handle(body, request));
    }

    // ---- command line ----

    public static void main(String[] args) throws IOException {
        Path seed = Store.defaultSeedPath();
        List<Integer> ports = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--seed") && i + 1 < args.length) {
                seed = Paths.get(args[++i]);
            } else {
                ports.add(Integer.parseInt(args[i]));
            }
        }
        int[] wanted = ports.isEmpty() ? DEFAULT_PORTS : ports.stream().mapToInt(Integer::intValue).toArray();
        BackendStub stub = new BackendStub(seed);
        stub.setLog(System.out);
        List<Integer> bound = stub.start(wanted);
        System.out.println("Backend stand-in (seed " + seed + ") listening on 127.0.0.1 ports " + bound);
        for (Map.Entry<Integer, String> f : stub.failedPorts().entrySet()) {
            System.out.println("  could not bind port " + f.getKey() + ": " + f.getValue());
        }
        System.out.println("Services/V1 operations: " + stub.rpcOperations());
        if (bound.isEmpty()) {
            System.exit(1);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(stub::stop));
    }
}
