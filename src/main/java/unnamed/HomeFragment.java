/*
 * Shows the home screen's grouped list. onCreateView finds the ListView and posts the home
 * category to an address decoded by StringDecryptor. The reply's result array becomes AppInfo
 * entries, each also carrying a category name. The inner CategoryAdapter draws entry 0 as a banner
 * and packs the rest three per row under titles from a fixed name list, collapsing the slots in
 * between. Taps open the entry's Play Store page and post a click record. The loader checks no
 * status field, and a parse error is only logged.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    private ListView listView;

    ArrayList<AppInfo> apps = new ArrayList<>();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_recyclerview_exit, container, false);

        listView = view.findViewById(R.id.recyclerview);

        // Started after listView is assigned, because the response listener sets the adapter on
        // it.
        loadHomeApps();

        return view;
    }

    private void loadHomeApps() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Category", getResources().getString(R.string.home));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String categoryUrl = StringDecryptor.decrypt("82F5ADE177144DB98978134C79ECECF1B3517A0A953318B8D3D1D7C2786FE0C8A5356642BE3CEEE745C77EB4B249A3E0CCD4E52348117677FF6A39333408E367E18DA2602A7EEFC4CAF836CBBD32CC57");

        final JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST, categoryUrl, jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {

                try {
                    // The reply is used whenever it holds a result array. Otherwise JSONException
                    // is logged and the list stays empty with no message.
                    JSONArray jsonArray = response.getJSONArray("result");
                    apps = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                        AppInfo appInfo = new AppInfo();

                        appInfo.setAppName(jsonObject1.getString("app_name"));
                        appInfo.setPackageName(jsonObject1.getString("package_name"));
                        appInfo.setIcon(jsonObject1.getString("app_icon"));
                        appInfo.setBanner(jsonObject1.getString("app_banner"));
                        appInfo.setRating(jsonObject1.getString("app_rate"));
                        appInfo.setDownloads(jsonObject1.getString("app_download"));
                        // This loader also needs cat_name in every entry. A missing key in any one
                        // entry throws, and no adapter is set.
                        appInfo.setCategoryName(jsonObject1.getString("cat_name"));

                        apps.add(appInfo);

                    }
                    // The adapter gets the fragment's activity. Its rows also call getActivity()
                    // directly for inflating, images and fonts, so they need the fragment to stay
                    // attached.
                    listView.setAdapter(new CategoryAdapter(apps, getActivity()));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors reach only the log; the list stays empty.
                Log.i("e==>", " --error-- " + error.getMessage());
            }
        });

        // One retry, with a 500000 ms timeout per try.
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(500000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(getActivity().getApplicationContext()).add(jsonReq);
    }


    /**
     * A non-static inner class, so it can call the enclosing fragment's getActivity(). Its own
     * context field is used only to start the store activity.
     */
    class CategoryAdapter extends BaseAdapter {

        Context context;
        ArrayList<AppInfo> apps;
        LayoutInflater inflater;

        /**
         * Scratch references, overwritten by each getView and bindThreeApps call.
         */
        TextView title1, title2, title3, title4, categoryTitle;
        ImageView download1, download2, download3, download4, icon1, icon2, icon3, icon4;

        LinearLayout relApp1, relApp2, relApp3;

        /**
         * The title index is (position - 1) / 3, wrapped around the six names. Row 16 maps to
         * index 5, "Apps for Fun", and row 19 starts again at "Must have Apps".
         */
        String[] categoryNames = {"Must have Apps", "Daily 3 Apps", "New Apps", "Top Apps", "Popular Apps", "Apps for Fun"};

        public CategoryAdapter(ArrayList<AppInfo> apps, FragmentActivity activity) {
            this.context = activity;
            this.apps = apps;
        }

        @Override
        public int getCount() {
            // One slot per entry, even entries drawn inside another row's triple, which is why
            // getView collapses those slots.
            return apps.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            // Ignores the recycled view and inflates anew. The inflater comes from the fragment's
            // activity, not the stored context.
            inflater = LayoutInflater.from(getActivity());
            View itemView = null;

            // Entry 0 is the banner row, with its banner image, its name and two click targets for
            // the same entry.
            if (position == 0) {
                itemView = inflater.inflate(R.layout.home_list_item, viewGroup, false);

                RelativeLayout downLay = itemView.findViewById(R.id.down_lay);

                icon1 = itemView.findViewById(R.id.icon1);
                title1 = itemView.findViewById(R.id.title1);
                download1 = itemView.findViewById(R.id.download1);

                Glide.with(getActivity())
                        .load(apps.get(position).getBanner())
                        .into(icon1);

                final Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "HelveticaNeue Light.ttf");
                title1.setTypeface(typeface);

                title1.setText("" + apps.get(position).getAppName());

                download1.setFocusable(false);
                download1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openStore(position);
                    }
                });

                downLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openStore(position);
                    }
                });

            } else {

                // Every non-banner slot is inflated from first_list_item, whether it is drawn or
                // collapsed.
                itemView = inflater.inflate(R.layout.first_list_item, viewGroup, false);

                // every third row shows a category of three apps, the rows between are collapsed
                if ((position - 1) % 3 == 0 && position + 2 < apps.size()) {
                    // Triples start at rows 1, 4, 7 and so on, and need two more entries after
                    // them. With 10 entries, rows 1, 4 and 7 draw entries 1 to 9. With 9 entries,
                    // row 7 fails 9 < 9 and is collapsed, so entries 7 and 8 get no visible row.
                    this.bindThreeApps(itemView, position);

                    final Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "HelveticaNeue Light.ttf");
                    // categoryTitle is found only inside bindThreeApps, so that call must come
                    // before the title is styled and set.
                    categoryTitle.setTypeface(typeface);
                    // Example: position 4 gives (4 - 1) / 3 = 1, "Daily 3 Apps".
                    categoryTitle.setText(categoryNames[((position - 1) / 3) % categoryNames.length]);
                } else {
                    // Hidden and shrunk to one pixel. The slot stays in the list, so positions
                    // still match entry indexes.
                    itemView.setVisibility(View.INVISIBLE);
                    itemView.getLayoutParams().height = 1;
                }
            }
            return itemView;
        }

        /**
         * Binds three columns the same way AppListAdapter does, and also finds the category title
         * view. position + 2 must be inside the list, which getView's test ensures.
         */
        public void bindThreeApps(View itemView, final int position) {
            relApp1 = itemView.findViewById(R.id.rel_app1);
            relApp2 = itemView.findViewById(R.id.rel_app2);
            relApp3 = itemView.findViewById(R.id.rel_app3);

            icon2 = itemView.findViewById(R.id.icon2);
            icon3 = itemView.findViewById(R.id.icon3);
            icon4 = itemView.findViewById(R.id.icon4);

            categoryTitle = itemView.findViewById(R.id.category_name);
            title2 = itemView.findViewById(R.id.title2);
            title3 = itemView.findViewById(R.id.title3);
            title4 = itemView.findViewById(R.id.title4);

            download2 = itemView.findViewById(R.id.download2);
            download3 = itemView.findViewById(R.id.download3);
            download4 = itemView.findViewById(R.id.download4);

            Glide.with(getActivity())
                    .load(apps.get(position).getIcon())
                    .into(icon2);
            Glide.with(getActivity())
                    .load(apps.get(position + 1).getIcon())
                    .into(icon3);
            Glide.with(getActivity())
                    .load(apps.get(position + 2).getIcon())
                    .into(icon4);

            final Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "HelveticaNeue Light.ttf");
            title2.setTypeface(typeface);
            title3.setTypeface(typeface);
            title4.setTypeface(typeface);

            title2.setText("" + apps.get(position).getAppName());
            title3.setText("" + apps.get(position + 1).getAppName());
            title4.setText("" + apps.get(position + 2).getAppName());

            // Each column's box and its download icon open the same entry.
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
         * Opens the store page through the stored context, then logs the click with the fragment's
         * activity as the context.
         */
        public void openStore(int position) {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse(String.format("https://play.google.com/store/apps/details?id=" + apps.get(position).getPackageName())));
            context.startActivity(intent);

            sendClickLog(apps.get(position).getPackageName(), getActivity());

        }

        /**
         * Posts the tapped package, this app's package and the status "click" as JSON to a decoded
         * address. The reply and any error are only logged.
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

            // 500000 ms timeout per try, one retry.
            logReq.setRetryPolicy(new DefaultRetryPolicy(500000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // A new queue is built from the activity context for every click.
            Volley.newRequestQueue(context).add(logReq);
        }

    }
}
