/*
 * Each test adds a fresh ActionButton to a Robolectric activity with a listener that records each
 * callback in calls, and settle() advances the main looper a second so the 200 ms animations
 * finish before values are checked. One test covers the default 6dp elevation, the shadow padding,
 * the pressed lift and a full hide and show; the other shows that a show during a hide cancels it
 * and that repeated calls add nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionButtonTest {

    private final List<String> calls = new ArrayList<>();
    private ActionButton button;
    private float dp;

    @Before
    public void addButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        button = new ActionButton(activity, new ActionButton.VisibilityListener() {
            @Override
            public void onShown() {
                calls.add("shown");
            }

            @Override
            public void onHidden() {
                calls.add("hidden");
            }
        });
        activity.setContentView(button);
        dp = activity.getResources().getDisplayMetrics().density;
        settle();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void raisesLiftsHidesAndShows() {
        assertEquals(6 * dp, button.getElevation(), 0.01f);
        button.setElevation(4 * dp);
        assertEquals(4 * dp, button.getElevation(), 0.01f);
        // Padding is elevation plus the 6dp lift, rounded up: at density 1 that is ceil(4 + 6) =
        // 10.
        assertEquals((int) Math.ceil(10 * dp), button.getPaddingLeft());
        assertEquals((int) Math.ceil(10 * dp), button.getPaddingBottom());

        button.setPressed(true);
        settle();
        assertEquals(6 * dp, button.getTranslationZ(), 0.01f);
        button.setPressed(false);
        settle();
        assertEquals(0, button.getTranslationZ(), 0.01f);

        button.hide();
        settle();
        assertEquals(View.GONE, button.getVisibility());
        button.show();
        settle();
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(1f, button.getAlpha(), 0.01f);
        assertEquals(Arrays.asList("hidden", "shown"), calls);
    }

    @Test
    public void showingDuringAHideCancelsItAndRepeatsAreIgnored() {
        button.show();
        button.hide();
        button.hide();
        button.show();
        settle();
        assertEquals(View.VISIBLE, button.getVisibility());
        // One shown: the last show cancelled the hide before it could end, so neither hide
        // reported onHidden.
        assertEquals(Arrays.asList("shown"), calls);

        button.hide();
        settle();
        // Hiding an already gone button must not call onHidden a second time.
        button.hide();
        settle();
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(Arrays.asList("shown", "hidden"), calls);
    }
}
