/*
 * Shows the communications category. When the view is created, the fragment posts the category
 * name to an address decoded by StringDecryptor. It turns the reply's result array into AppInfo
 * entries and hands them to an AppListAdapter on its ListView. Volley runs the request
 * asynchronously, so the list stays empty until the reply arrives. A network error is only logged,
 * while a reply without success or with a malformed entry shows a toast.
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

public class CommunicationsFragment extends Fragment {

    private ListView listView;

    /**
     * Replaced by a new list on each successful reply; the adapter receives that same list.
     */
    ArrayList<AppInfo> apps = new ArrayList<>();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_recyclerview_exit, container, false);

        // Must be assigned before loadCommunicationApps starts, because the response listener sets
        // the adapter on it.
        listView = view.findViewById(R.id.recyclerview);

        loadCommunicationApps();

        return view;
    }

    private void loadCommunicationApps() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Category", getResources().getString(R.string.communications));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String categoryUrl = StringDecryptor.decrypt("82F5ADE177144DB98978134C79ECECF1B3517A0A953318B8D3D1D7C2786FE0C8A5356642BE3CEEE745C77EB4B249A3E0F5FA4BA9E284086B3B0155EBD32263D61412FB1434C1133DCC71D2700F6A2169");

        final JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.POST, categoryUrl, jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // The user may have left the screen before the reply came.
                if (getActivity() == null) {
                    return;
                }

                try {
                    // A missing "status" key throws JSONException, which is logged and shows the toast.
                    if (response.getString("status").equalsIgnoreCase("success")) {
                        JSONArray jsonArray = response.getJSONArray("result");
                        apps = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                            AppInfo appInfo = new AppInfo();

                            // All six keys must be present in every entry. getString throws on a
                            // missing key, which drops the whole list and shows the toast.
                            appInfo.setAppName(jsonObject1.getString("app_name"));
                            appInfo.setPackageName(jsonObject1.getString("package_name"));
                            appInfo.setIcon(jsonObject1.getString("app_icon"));
                            appInfo.setBanner(jsonObject1.getString("app_banner"));
                            appInfo.setRating(jsonObject1.getString("app_rate"));
                            appInfo.setDownloads(jsonObject1.getString("app_download"));

                            apps.add(appInfo);

                        }
                        // The adapter is set only after every entry has parsed, so a partial list
                        // is never shown.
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
                // Network and server errors reach only the log; the user sees no message and the
                // list stays empty.
                Log.i("e==>", " --error-- " + error.getMessage());
            }
        });

        // One retry, with a 500000 ms timeout per try.
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(500000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // getActivity() is non-null here because this runs from onCreateView. The queue is built
        // on the application context.
        Volley.newRequestQueue(getActivity().getApplicationContext()).add(jsonReq);
    }
}
