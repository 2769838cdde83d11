package lib.http.client.request;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

/**
 * Request used by download/HttpRequestTask for the Traccar-style tracking API. It sends GET:
 * the only calls made through it are GET /api/devices?uniqueId=… and GET /api/positions?id=…
 * (tracking/DeviceTracker), which read devices and positions with the query in the URL; a POST
 * to /api/devices would create a device instead. It extends the entity-enclosing base so that a
 * body could be attached to the same GET, which HttpGet does not allow.
 */
public class EntityEnclosingRequest extends HttpEntityEnclosingRequestBase {

    public static final String METHOD_NAME = "GET";

    public EntityEnclosingRequest(String uri) {
        super();
        setURI(URI.create(uri));
    }

    @Override
    public String getMethod() {
        return METHOD_NAME;
    }
}
