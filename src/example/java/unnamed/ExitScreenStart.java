/*
 * Opens ExitActivity under Robolectric and visits its three tabs in order: each tab is clicked,
 * its list is polled until an adapter arrives, the visible rows are printed through describe, and
 * the whole window is drawn into a PNG under target/. The communications adapter is kept, and
 * afterwards the second tile of its row 1 is clicked; the run prints the intent data that the
 * click started and the click logs that PromotionServer collected.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import banana.apps.EidPhotoFrames.R;
import banana.apps.EidPhotoFrames.ads.ExitActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.stubs.PromotionServer;

/**
 * Starts the exit screen under Robolectric, with the promotion server's stand-in (stubs/): prints
 * what each tab shows row by row, saves a screenshot of each tab under target/, then taps an app
 * and prints the store page started and the click log recorded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExitScreenStart {

    @Test
    public void start() throws Exception {
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // Parallel arrays: titles[i] is the fragment tag that ExitActivity gives tab tabs[i], so
        // findFragmentByTag below finds that tab's fragment.
        int[] tabs = {R.id.tab_home, R.id.tab_communications, R.id.tab_media_edit};
        int[] titles = {R.string.home, R.string.communications, R.string.media_edit};
        ListAdapter communications = null;
        for (int tab = 0; tab < tabs.length; tab++) {
            activity.findViewById(tabs[tab]).performClick();
            String title = activity.getString(titles[tab]);
            ListView list = (ListView) activity.getSupportFragmentManager().findFragmentByTag(title).getView().findViewById(R.id.recyclerview);
            // The adapter is set only once a reply has been handled, so this sleeps 10 ms at a
            // time to let other threads work and runs what they posted to the main looper, giving
            // up after 500 rounds (about 5 s).
            for (int i = 0; i < 500 && list.getAdapter() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("== " + title + " tab: " + list.getCount() + " entries");
            for (int position = 0; position < list.getCount(); position++) {
                View row = list.getAdapter().getView(position, null, list);
                // Rows that are not VISIBLE are left out of the printout.
                if (row.getVisibility() == View.VISIBLE) {
                    System.out.println("row " + position + ":" + describe(row));
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            View screen = activity.getWindow().getDecorView();
            // Drawing into a bitmap the size of the decor view gives real pixels only because the
            // class runs in native graphics mode.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            String file = "target/exit-screen-" + tab + ".png";
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file);
            if (tab == 1) {
                communications = list.getAdapter();
            }
        }

        System.out.println("== tap on the second tile of communications row 1");
        // getView builds a fresh row for position 1 with no parent; clicking its rel_app2 tile is
        // what starts the store page and the click log.
        communications.getView(1, null, null).findViewById(R.id.rel_app2).performClick();
        System.out.println("started: " + shadowOf(activity).getNextStartedActivity().getDataString());
        // The click log is recorded off the test thread, so this waits up to about 5 s for it.
        for (int i = 0; i < 500 && PromotionServer.clickLogs.isEmpty(); i++) {
            Thread.sleep(10);
        }
        System.out.println("click log: " + PromotionServer.clickLogs);
    }

    /** The texts and ratings of a row, in layout order. */
    private static String describe(View view) {
        if (view instanceof TextView) {
            return " " + ((TextView) view).getText();
        }
        if (view instanceof RatingBar) {
            return " (" + ((RatingBar) view).getRating() + " stars)";
        }
        // Any other view adds its children's parts depth first; a leaf that is neither text nor
        // rating adds nothing.
        String text = "";
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text += describe(((ViewGroup) view).getChildAt(i));
            }
        }
        return text;
    }
}
