package unnamed.stubs;

import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the promotion server, an ad service that can't be had here: a Volley Network that
 * answers each request by its JSON body. A request for a Category gets that category's apps from
 * promotions.json ("success"), or a "failed" status for a category it doesn't hold; a click log is
 * recorded in clickLogs and answered "success".
 */
public class PromotionServer implements Network {

    /** The apps served, by category; a test may swap it. */
    public static volatile JSONObject catalogue = load();

    public static final List<JSONObject> clickLogs = Collections.synchronizedList(new ArrayList<JSONObject>());

    public static JSONObject load() {
        try (InputStream in = PromotionServer.class.getResourceAsStream("/promotions.json")) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            throw new IllegalStateException("promotions.json is unreadable", e);
        }
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        try {
            JSONObject body = new JSONObject(new String(request.getBody(), StandardCharsets.UTF_8));
            JSONObject reply = new JSONObject();
            if (body.has("Category")) {
                JSONArray apps = catalogue.optJSONArray(body.getString("Category"));
                reply.put("status", apps != null ? "success" : "failed");
                reply.putOpt("result", apps);
            } else {
                clickLogs.add(body);
                reply.put("status", "success");
            }
            return new NetworkResponse(reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new VolleyError(e);
        }
    }
}
