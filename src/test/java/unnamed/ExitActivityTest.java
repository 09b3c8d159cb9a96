/*
 * Opens ExitActivity under Robolectric against PromotionServer's catalogue and checks tab
 * switching, what each tab's list shows, the toast for a reply without success, the store page and
 * click log after a tap, that AppListAdapter shows every entry once, the repeating home category
 * titles, and that leaving before replies arrive raises no toast. PromotionServer keeps its
 * catalogue and click logs in static fields shared by all tests, which is why tests that replace
 * them rely on the @After reset.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import banana.apps.EidPhotoFrames.R;
import banana.apps.EidPhotoFrames.ads.ExitActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.stubs.PromotionServer;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    private ExitActivity activity;

    @After
    public void restoreCatalogue() {
        // Tests may swap the static catalogue and leave click logs behind; reloading and clearing
        // here keeps the next test independent of them.
        PromotionServer.catalogue = PromotionServer.load();
        PromotionServer.clickLogs.clear();
    }

    private void open() {
        activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
    }

    private Fragment tab(int title) {
        // ExitActivity tags each fragment with its title string, so the title finds the tab.
        return activity.getSupportFragmentManager().findFragmentByTag(activity.getString(title));
    }

    /** Waits for the stand-in server's reply to reach the tab's list. */
    private ListAdapter adapterOf(int title) throws InterruptedException {
        ListView list = listOf(title);
        // Up to 1000 rounds of 10 ms (about 10 s): sleeping lets the reply be produced elsewhere,
        // and idle() runs what it posted to the main looper.
        for (int i = 0; i < 1000 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no reply reached the list", list.getAdapter());
        return list.getAdapter();
    }

    private ListView listOf(int title) {
        return (ListView) tab(title).getView().findViewById(R.id.recyclerview);
    }

    private View row(ListAdapter adapter, int position, int title) {
        // A null convertView makes the adapter build a new row; the tab's own list is passed as
        // parent.
        return adapter.getView(position, null, listOf(title));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void opensThreeTabsAndSwitchesOnATap() {
        open();
        // onCreate ends with showTab(0), so home is shown and the others hidden.
        assertFalse(tab(R.string.home).isHidden());
        assertTrue(tab(R.string.communications).isHidden());
        assertTrue(tab(R.string.media_edit).isHidden());

        activity.findViewById(R.id.tab_media_edit).performClick();
        // The click's fragment transaction is committed, not executed, so idling the main looper
        // applies it.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(tab(R.string.home).isHidden());
        assertFalse(tab(R.string.media_edit).isHidden());
        assertEquals(View.VISIBLE, tab(R.string.media_edit).getView().getVisibility());
        assertTrue(activity.findViewById(R.id.tab_media_edit).isSelected());
    }

    @Test
    public void homeShowsBannerThenCategoriesOfThree() throws Exception {
        open();
        ListAdapter home = adapterOf(R.string.home);
        assertEquals(19, home.getCount());

        assertEquals("Photo Studio", text(row(home, 0, R.string.home), R.id.title1));
        View first = row(home, 1, R.string.home);
        assertEquals("Must have Apps", text(first, R.id.category_name));
        assertEquals("Note Keeper", text(first, R.id.title2));
        assertEquals("Step Counter", text(first, R.id.title4));
        // Row 2 exists but is INVISIBLE: it takes space without showing anything.
        assertEquals(View.INVISIBLE, row(home, 2, R.string.home).getVisibility());
        View last = row(home, 16, R.string.home);
        assertEquals("Apps for Fun", text(last, R.id.category_name));
        assertEquals("Color Fill", text(last, R.id.title4));
    }

    @Test
    public void communicationsShowsBannerThreeAppAndSingleRows() throws Exception {
        open();
        ListAdapter chat = adapterOf(R.string.communications);
        assertEquals(14, chat.getCount());

        assertEquals("Chat Line", text(row(chat, 0, R.string.communications), R.id.title1));
        View three = row(chat, 1, R.string.communications);
        assertEquals("Mail Box", text(three, R.id.title2));
        assertEquals("Group Talk", text(three, R.id.title4));
        assertEquals(1, row(chat, 2, R.string.communications).getLayoutParams().height);
        View single = row(chat, 4, R.string.communications);
        assertEquals("Video Meet", text(single, R.id.title));
        assertEquals(3.5f, ((RatingBar) single.findViewById(R.id.star)).getRating(), 0.01f);
    }

    @Test
    public void mediaEditAsksForItsOwnCategory() throws Exception {
        open();
        ListAdapter media = adapterOf(R.string.media_edit);
        assertEquals("Photo Frame", text(row(media, 0, R.string.media_edit), R.id.title1));
    }

    @Test
    public void aReplyWithoutSuccessShowsTheToast() throws Exception {
        // An empty catalogue makes the reply lack success; the activity then shows the no-records
        // toast and sets no adapter.
        PromotionServer.catalogue = new JSONObject("{}");
        open();
        for (int i = 0; i < 1000 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Threre is no records...", ShadowToast.getTextOfLatestToast());
        assertNull(listOf(R.string.communications).getAdapter());
    }

    @Test
    public void tappingAnAppOpensItsStorePageAndLogsTheClick() throws Exception {
        open();
        row(adapterOf(R.string.communications), 1, R.string.communications).findViewById(R.id.rel_app2).performClick();
        assertStoreAndLog("org.example.chat.voicecall");

        row(adapterOf(R.string.home), 4, R.string.home).findViewById(R.id.download3).performClick();
        assertStoreAndLog("org.example.home.quickscanner");
    }

    /**
     * Distinct names and package names, so counting by name below catches any entry shown twice or
     * not at all.
     */
    private static ArrayList<AppInfo> apps(int count) {
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            AppInfo app = new AppInfo();
            app.setAppName("App " + i);
            app.setPackageName("org.example.app" + i);
            app.setRating("4");
            app.setDownloads("1+");
            apps.add(app);
        }
        return apps;
    }

    @Test
    public void everyEntryOfAListShowsExactlyOnce() {
        open();
        // Each count from 1 to 24 is tried, since how entries spread over rows may depend on the
        // count.
        for (int count = 1; count <= 24; count++) {
            AppListAdapter adapter = new AppListAdapter(apps(count), activity);
            Map<String, Integer> shown = new HashMap<>();
            for (int position = 0; position < count; position++) {
                View row = adapter.getView(position, null, listOf(R.string.communications));
                for (int id : new int[] {R.id.title1, R.id.title2, R.id.title3, R.id.title4, R.id.title}) {
                    // Only visible rows count; ids a row's layout lacks give null and are skipped,
                    // and merge tallies each name.
                    if (row.getVisibility() == View.VISIBLE && row.findViewById(id) != null)
                        shown.merge(text(row, id), 1, Integer::sum);
                }
            }
            // A missing name gives null and a doubled one 2, both failing against 1.
            for (int i = 0; i < count; i++)
                assertEquals(count + " entries, App " + i, Integer.valueOf(1), shown.get("App " + i));
        }
    }

    @Test
    public void homeCategoryTitlesRepeatPastTheSixth() {
        open();
        HomeFragment home = (HomeFragment) tab(R.string.home);
        // CategoryAdapter is an inner class, so it is created through the HomeFragment instance;
        // with 22 apps, row 19 holds the last one.
        View row = home.new CategoryAdapter(apps(22), activity).getView(19, null, listOf(R.string.home));
        // Past the sixth category the titles start over, so this row has the first title again.
        assertEquals("Must have Apps", text(row, R.id.category_name));
        assertEquals("App 21", text(row, R.id.title4));
    }

    @Test
    public void leavingBeforeTheReplyDoesNotCrash() throws Exception {
        CountDownLatch left = new CountDownLatch(1);
        AtomicInteger answered = new AtomicInteger();
        // Each request blocks in optJSONArray until the latch opens, so the activity can be
        // destroyed while all three are pending; answered counts the requests let through.
        PromotionServer.catalogue = new JSONObject() {
            @Override
            public JSONArray optJSONArray(String category) {
                try {
                    left.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                answered.incrementAndGet();
                return null;
            }
        };
        // Runs the whole lifecycle to destroy before any reply comes back.
        Robolectric.buildActivity(ExitActivity.class).setup().pause().stop().destroy();
        left.countDown();
        for (int i = 0; i < 1000 && answered.get() < 3; i++)
            Thread.sleep(10);
        // Extra time for replies to post their results, which idle() then runs after the activity
        // is destroyed; none may show a toast.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private void assertStoreAndLog(String packageName) throws Exception {
        // getNextStartedActivity removes the intent it returns, so the second call sees the second
        // tap's page.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + packageName, store.getDataString());
        // The log is recorded off the test thread; this waits up to about 10 s.
        for (int i = 0; i < 1000 && PromotionServer.clickLogs.isEmpty(); i++) {
            Thread.sleep(10);
        }
        // remove(0) consumes the log so the next check sees only later ones.
        JSONObject log = PromotionServer.clickLogs.remove(0);
        assertEquals(packageName, log.getString("PackageName"));
        assertEquals(activity.getPackageName(), log.getString("AppPackageName"));
        assertEquals("click", log.getString("Status"));
    }
}
