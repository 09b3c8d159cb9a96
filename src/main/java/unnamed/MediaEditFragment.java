/*
 * Shows the media edit category. onCreateView finds the ListView and posts the category name to an
 * address decoded by StringDecryptor. The reply's result array becomes AppInfo entries that an
 * AppListAdapter draws. Volley delivers the reply asynchronously, so the list is empty until then.
 * A network error is only logged, and a reply without success or with a malformed entry shows a
 * toast.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import banana.apps.EidPhotoFrames.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaEditFragment extends Fragment {

    private ListView listView;

    /**
     * Replaced by a new list on each successful reply, and that list goes to the adapter.
     */
    ArrayList<AppInfo> apps = new ArrayList<>();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_recyclerview_exit, container, false);

        // Must be set before loadMediaEditApps runs, because the response listener uses it.
        listView = view.findViewById(R.id.recyclerview);

        loadMediaEditApps();

        return view;
    }

    private void loadMediaEditApps() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Category", getResources().getString(R.string.media_edit));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String categoryUrl = StringDecryptor.decrypt("82F5ADE177144DB98978134C79ECECF1B3517A0A953318B8D3D1D7C2786FE0C8A5356642BE3CEEE745C77EB4B249A3E086156725A961CAAE609588E550A80E7C");

        final JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST, categoryUrl, jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // The user may have left the screen before the reply came.
                if (getActivity() == null) {
                    return;
                }

                try {
                    // Only "success" in any letter case fills the list; a missing key throws and
                    // is logged and shows the toast.
                    if (response.getString("status").equalsIgnoreCase("success")) {
                        // "result" must be an array of objects. Any other shape throws and ends in
                        // the toast.
                        JSONArray jsonArray = response.getJSONArray("result");
                        apps = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                            AppInfo appInfo = new AppInfo();

                            // Each of the six keys must exist in every entry. One missing key
                            // discards all entries and shows the toast.
                            appInfo.setAppName(jsonObject1.getString("app_name"));
                            appInfo.setPackageName(jsonObject1.getString("package_name"));
                            appInfo.setIcon(jsonObject1.getString("app_icon"));
                            appInfo.setBanner(jsonObject1.getString("app_banner"));
                            appInfo.setRating(jsonObject1.getString("app_rate"));
                            appInfo.setDownloads(jsonObject1.getString("app_download"));

                            apps.add(appInfo);

                        }
                        // Set only after the whole array has parsed.
                        listView.setAdapter(new AppListAdapter(apps, getActivity()));
                    } else {
                        Toast.makeText(getActivity(), "Threre is no records...", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Threre is no records...", Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Only logged, with no message to the user.
                Log.i("e==>", " --error-- " + error.getMessage());
            }
        });

        // 500000 ms timeout per try, one retry.
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(500000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Runs from onCreateView, so getActivity() is attached here.
        Volley.newRequestQueue(getActivity().getApplicationContext()).add(jsonReq);
    }

}
