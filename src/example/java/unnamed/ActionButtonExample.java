/*
 * Puts an ActionButton into a Robolectric activity and steps it through a 12dp elevation, a press,
 * a release, hide() and show(), printing its state after each step. The listener prints each
 * onShown and onHidden callback it receives, so the output shows which show and hide animations
 * ran to their end.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Example: an ActionButton in an activity under Robolectric, raised, pressed, hidden and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionButtonExample {

    private ActionButton button;

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        button = new ActionButton(activity, new ActionButton.VisibilityListener() {
            @Override
            public void onShown() {
                System.out.println("listener: onShown");
            }

            @Override
            public void onHidden() {
                System.out.println("listener: onHidden");
            }
        });
        activity.setContentView(button);
        print("added");
        // 12dp in pixels via the screen density; the button's shadow padding then grows to cover
        // this elevation plus its 6dp pressed lift.
        button.setElevation(12 * activity.getResources().getDisplayMetrics().density);
        print("setElevation(12dp)");
        button.setPressed(true);
        print("pressed");
        button.setPressed(false);
        print("released");
        button.hide();
        print("hide()");
        button.show();
        print("show()");
    }

    private void print(String step) {
        // Advancing the main looper by a second lets the 200 ms show, hide and lift animations
        // finish, so the printed values are end values.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println(step + ": elevation " + button.getElevation() + ", translationZ " + button.getTranslationZ()
                + ", padding " + button.getPaddingLeft() + "," + button.getPaddingTop() + "," + button.getPaddingRight() + "," + button.getPaddingBottom()
                + ", focused " + button.isFocused() + ", visibility " + (button.getVisibility() == View.VISIBLE ? "visible" : button.getVisibility() == View.GONE ? "gone" : "invisible"));
    }
}
