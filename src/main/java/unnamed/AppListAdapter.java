/*
 * Turns a list of AppInfo entries into ListView rows of three shapes: a banner row for entry 0,
 * rows that show three entries side by side, and single-app rows with rating and download count.
 * getView picks the shape from the position and the list size. Slots whose entries a three-app row
 * already drew stay in the count but are hidden and shrunk to one pixel. Each tap calls openStore,
 * which opens the entry's Play Store page and then posts a click record through sendClickLog.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import banana.apps.EidPhotoFrames.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AppListAdapter extends BaseAdapter {

    Context context;
    ArrayList<AppInfo> apps;
    LayoutInflater inflater;

    /**
     * Scratch references to the views of the row being built. getView and the bind methods
     * overwrite them on each call, so they never point to a lasting row.
     */
    TextView title, downCount, title1, title2, title3, title4;
    RatingBar star;
    ImageView download, download2, download3, download4, icon1, icon2, icon3, icon4;

    LinearLayout relApp1, relApp2, relApp3;

    /**
     * The activity is kept as the context for inflating, loading images, reading font assets and
     * starting the store activity. The list reference is stored as given.
     */
    public AppListAdapter(ArrayList<AppInfo> apps, Activity activity) {
        this.context = activity;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        // Every entry gets one row slot, including entries drawn inside a three-app row, which is
        // why getView collapses those slots.
        return apps.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed position, not the AppInfo.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // The recycled view is ignored. Each call inflates a fresh layout, so a row's shape always
        // comes from the current position and list size.
        inflater = LayoutInflater.from(context);
        View itemView = null;

        // Entry 0 always gets the banner layout, which loads the banner image instead of the icon.
        if (position == 0) {
            itemView = inflater.inflate(R.layout.home_list_item, viewGroup, false);

            RelativeLayout downLay = itemView.findViewById(R.id.down_lay);

            icon1 = itemView.findViewById(R.id.icon1);
            title1 = itemView.findViewById(R.id.title1);
            download = itemView.findViewById(R.id.download1);

            Glide.with(context)
                    .load(apps.get(position).getBanner())
                    .into(icon1);

            final Typeface typeface = Typeface.createFromAsset(context.getAssets(), "HelveticaNeue Light.ttf");
            title1.setTypeface(typeface);

            title1.setText("" + apps.get(position).getAppName());

            download.setFocusable(false);
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openStore(position);
                }
            });

            // The whole lower area opens the same store page as the button.
            downLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openStore(position);
                }
            });

        } else if (position == 1) {

            // Row 1 becomes a three-app row for entries 1, 2 and 3 only when at least five entries
            // exist, since 1 + 3 < size. With four or fewer entries it shows entry 1 alone.
            if (position % 10 == 1 && position + 3 < apps.size()) {
                itemView = inflater.inflate(R.layout.home_list_item1, viewGroup, false);
                bindThreeApps(itemView, position);
            } else {
                itemView = inflater.inflate(R.layout.home_list_item2, viewGroup, false);
                bindSingleApp(itemView, position);
            }
        } else if (position == 2 || position == 3) {

            // rows already shown in row 1's three-app row are collapsed
            if (position % 10 == 2 && position + 2 < apps.size()) {
                // 2 + 2 < size and 3 + 1 < size both mean at least five entries, the same test row
                // 1 used. So rows 2 and 3 collapse exactly when row 1 already drew them.
                itemView = inflater.inflate(R.layout.home_list_item1, viewGroup, false);
                itemView.setVisibility(View.INVISIBLE);
                // The params exist because inflate was given the parent viewGroup. Setting their
                // height shrinks the hidden slot to one pixel.
                itemView.getLayoutParams().height = 1;
            } else if (position % 10 == 3 && position + 1 < apps.size()) {
                itemView = inflater.inflate(R.layout.home_list_item1, viewGroup, false);
                itemView.setVisibility(View.INVISIBLE);
                itemView.getLayoutParams().height = 1;
            } else {
                itemView = inflater.inflate(R.layout.home_list_item2, viewGroup, false);
                bindSingleApp(itemView, position);
            }

        } else {

            // From position 4 on, only positions ending in 0 start a three-app row, covering
            // entries p, p+1 and p+2. With 12 entries, row 10 fails 13 < 12 and shows a single
            // app, and so do rows 11 and 12 after it.
            if (position % 10 == 0 && position + 3 < apps.size()) {
                // With 15 entries, row 10 is a triple for entries 10, 11 and 12 because 13 < 15.
                // Rows 11 and 12 then collapse, and rows 4 to 9, 13 and 14 show single apps.
                itemView = inflater.inflate(R.layout.home_list_item1, viewGroup, false);
                bindThreeApps(itemView, position);
            } else if ((position % 10 == 1 || position % 10 == 2) && position - position % 10 + 3 < apps.size()) {
                // p - p % 10 is the row ending in 0 from the same group of ten. So row 11 checks
                // 10 + 3 < size, the same test row 10 used to draw its triple.
                itemView = inflater.inflate(R.layout.home_list_item1, viewGroup, false);
                itemView.setVisibility(View.INVISIBLE);
                itemView.getLayoutParams().height = 1;
            } else {
                // Every other case, including positions ending in 3 to 9, becomes a single-app
                // row.
                itemView = inflater.inflate(R.layout.home_list_item2, viewGroup, false);
                bindSingleApp(itemView, position);
            }
        }
        return itemView;
    }

    /**
     * Draws entries position, position + 1 and position + 2 into the three-app layout. The caller
     * must keep position + 2 inside the list, which getView's size tests do. Each column has two
     * click targets, its box and its download icon, and both open the same entry.
     */
    public void bindThreeApps(View itemView, final int position) {
        relApp1 = itemView.findViewById(R.id.rel_app1);
        relApp2 = itemView.findViewById(R.id.rel_app2);
        relApp3 = itemView.findViewById(R.id.rel_app3);

        icon2 = itemView.findViewById(R.id.icon2);
        icon3 = itemView.findViewById(R.id.icon3);
        icon4 = itemView.findViewById(R.id.icon4);

        title2 = itemView.findViewById(R.id.title2);
        title3 = itemView.findViewById(R.id.title3);
        title4 = itemView.findViewById(R.id.title4);

        download2 = itemView.findViewById(R.id.download2);
        download3 = itemView.findViewById(R.id.download3);
        download4 = itemView.findViewById(R.id.download4);

        Glide.with(context)
                .load(apps.get(position).getIcon())
                .into(icon2);
        Glide.with(context)
                .load(apps.get(position + 1).getIcon())
                .into(icon3);
        Glide.with(context)
                .load(apps.get(position + 2).getIcon())
                .into(icon4);

        final Typeface typeface = Typeface.createFromAsset(context.getAssets(), "HelveticaNeue Light.ttf");
        title2.setTypeface(typeface);
        title3.setTypeface(typeface);
        title4.setTypeface(typeface);

        title2.setText("" + apps.get(position).getAppName());
        title3.setText("" + apps.get(position + 1).getAppName());
        title4.setText("" + apps.get(position + 2).getAppName());

        relApp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStore(position);
            }
        });

        relApp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStore(position + 1);
            }
        });
        relApp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStore(position + 2);
            }
        });

        download2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStore(position);
            }
        });
        download3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStore(position + 1);
            }
        });
        download4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStore(position + 2);
            }
        });

    }

    /**
     * Fills the single-app layout with the icon, name, download text and star rating of one entry.
     * It reuses the icon2 field for the icon view.
     */
    public void bindSingleApp(View itemView, final int position) {

        icon2 = itemView.findViewById(R.id.icon);
        title = itemView.findViewById(R.id.title);
        downCount = itemView.findViewById(R.id.down_cnt);
        star = itemView.findViewById(R.id.star);
        download = itemView.findViewById(R.id.download);

        final Typeface typeface = Typeface.createFromAsset(context.getAssets(), "HelveticaNeue Light.ttf");
        title.setTypeface(typeface);
        downCount.setTypeface(typeface);

        title.setText(apps.get(position).getAppName());
        downCount.setText(apps.get(position).getDownloads());
        // The rating string must parse as a float, for example "4.5". Any other text makes
        // Float.parseFloat throw while getView runs.
        star.setRating(Float.parseFloat(apps.get(position).getRating()));

        Glide.with(context)
                .load(apps.get(position).getIcon())
                .into(icon2);

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStore(position);
            }
        });

        RelativeLayout downLay = itemView.findViewById(R.id.down_lay);
        downLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStore(position);
            }
        });
    }

    /**
     * Opens the Play Store details page for the entry's package name, then posts the click record.
     * The context is the activity given to the constructor, so no new-task flag is needed to start
     * the page.
     */
    public void openStore(int position) {
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse(String.format("https://play.google.com/store/apps/details?id=" + apps.get(position).getPackageName())));
        context.startActivity(intent);

        sendClickLog(apps.get(position).getPackageName(), context);
    }

    /**
     * Posts a JSON body to an address decoded by StringDecryptor. The body names the tapped
     * package, this app's own package and the status "click". The reply and any error are only
     * logged.
     */
    private void sendClickLog(final String packageName, final Context context) {

        JSONObject logJsonObject = new JSONObject();
        try {
            logJsonObject.put("PackageName", packageName);
            logJsonObject.put("AppPackageName", context.getPackageName());
            logJsonObject.put("Status", "click");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String logUrl = StringDecryptor.decrypt("82F5ADE177144DB98978134C79ECECF1B3517A0A953318B8D3D1D7C2786FE0C8A5356642BE3CEEE745C77EB4B249A3E0B2366244744B495B8E4CC2D52E15A6544E42299694988504588906B19D56CB40");

        final JsonObjectRequest logReq = new JsonObjectRequest(Request.Method.POST, logUrl, logJsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.i("res==>", "send successfully...");
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("e==>", " --error-- ");
            }
        });

        // 500000 ms timeout per try, one retry, default backoff multiplier.
        logReq.setRetryPolicy(new DefaultRetryPolicy(500000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new request queue is built from the given context for every click.
        Volley.newRequestQueue(context).add(logReq);
    }

}
