package unnamed.stubs;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.Volley;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in installed under Robolectric: every request queue the app makes sends its requests to
 * the PromotionServer stand-in instead of the network.
 */
@Implements(Volley.class)
public class ShadowVolley {

    @Implementation
    protected static RequestQueue newRequestQueue(Context context) {
        // Unlike Volley's own queue, which has a disk cache and four threads, this one has no
        // cache and one network thread.
        RequestQueue queue = new RequestQueue(new NoCache(), new PromotionServer(), 1);
        queue.start();
        return queue;
    }
}
