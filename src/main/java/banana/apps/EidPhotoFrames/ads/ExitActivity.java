package banana.apps.EidPhotoFrames.ads;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import banana.apps.EidPhotoFrames.R;

import unnamed.CommunicationsFragment;
import unnamed.HomeFragment;
import unnamed.MediaEditFragment;

/**
 * The exit screen: promoted apps in three tabs. All three fragments are added at once, so each
 * asks for its list when the screen opens; a tap on a tab shows its fragment and hides the others.
 */
public class ExitActivity extends FragmentActivity {

    /**
     * Hash of the app's signing signature; StringDecryptor builds its key from it. Stays 0 where
     * the package manager gives no signatures.
     */
    public static int signatureHash;

    /**
     * These three arrays are parallel by index: tab button, title (also the fragment tag) and
     * fragment.
     */
    private final int[] tabIds = {R.id.tab_home, R.id.tab_communications, R.id.tab_media_edit};
    private final int[] titles = {R.string.home, R.string.communications, R.string.media_edit};
    private final Fragment[] tabs = {new HomeFragment(), new CommunicationsFragment(), new MediaEditFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Signature[] signatures = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null) {
                // Only the first signature is hashed.
                signatureHash = signatures[0].hashCode();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_exit);

        // All fragments go into one transaction, each tagged with its title; callers find them by
        // that tag.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            // A final copy of the index for the listener to capture.
            final int tab = i;
            transaction.add(R.id.tab_content, tabs[i], getString(titles[i]));
            findViewById(tabIds[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTab(tab);
                }
            });
        }
        transaction.commit();
        // Commits run in order, so the adds land before this show and hide. Home is the tab shown
        // first.
        showTab(0);
    }

    /**
     * Marks only the given tab's button selected and shows only its fragment. An index outside
     * 0..2 hides all three.
     */
    void showTab(int tab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            findViewById(tabIds[i]).setSelected(i == tab);
            if (i == tab) {
                transaction.show(tabs[i]);
            } else {
                transaction.hide(tabs[i]);
            }
        }
        transaction.commit();
    }
}
