/*
 * Records every Intent the activity receives (the launch intent at creation, intents delivered
 * later to the running instance, and result intents from started activities) in three public
 * lists, and turns them on request into a JSON array string. Each array entry carries the intent's
 * data URI under "data" and its extras under "extra". The lists only grow until clearAllIntents
 * runs, so a caller reading the JSON has to clear afterwards or it will see the same intents
 * again.
 */
package jp.brilavia.igowars;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {

    /**
     * Assigned in onCreate to the most recently created instance, so it stays null until the first
     * onCreate.
     */
    private static MainActivity currentActivity = null;

    public List<Intent> OnNewIntents = new ArrayList<Intent>();
    public List<Intent> OnCreateIntents = new ArrayList<Intent>();
    public List<Intent> OnActivityResultIntents = new ArrayList<Intent>();

    /**
     * Builds a new list each call, grouped as new-intent, create, then activity-result, so JSON
     * order follows this grouping rather than arrival time.
     */
    private List<Intent> AllIntents() {
        List<Intent> ret = new ArrayList<Intent>();
        ret.addAll(OnNewIntents);
        ret.addAll(OnCreateIntents);
        ret.addAll(OnActivityResultIntents);
        return ret;
    }

    public void clearAllIntents() {
        OnNewIntents.clear();
        OnCreateIntents.clear();
        OnActivityResultIntents.clear();
    }

    public String getCachedIntentJson() {
        JSONArray dataArray = new JSONArray();

        for(Intent intent : AllIntents()) {
            Log.d("getCachedIntentJson", intent.toString());
            JSONObject d = new JSONObject();
            // An entry is kept when it has a non-empty data string or any extras bundle, even an
            // empty one, which yields "extra": {}.
            boolean hasData = false;

            // data
            String dataParam = intent.getDataString();
            if (dataParam != null && dataParam.length() > 0) {
                try {
                    d.put("data", dataParam);
                    hasData = true;
                }catch (JSONException json_e){
                    Log.e("ParseIntent", json_e.toString());
                }
            }

            // extra
            Bundle extras = intent.getExtras();
            if (extras != null) {
                JSONObject addData = new JSONObject();
                for (String key : extras.keySet()) {
                    try {
                        // wrap turns bundle values such as arrays and collections into
                        // JSON-compatible forms, so nested extras serialize instead of failing.
                        Object value = JSONObject.wrap(extras.get(key));
                        addData.put(key, value);
                    } catch ( JSONException json_e ) {
                        Log.e("ParseIntent", json_e.toString());
                    }
                }
                try {
                    d.put("extra", addData);
                    hasData = true;
                } catch ( JSONException json_e ) {
                    Log.e("ParseIntent", json_e.toString());
                    hasData = true;
                }
            }

            // For example, an intent with no data URI and no extras adds nothing to the array.
            if (hasData) {
                dataArray.put(d);
            }
        }

        return dataArray.toString();
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            // Appended rather than replacing the launch intent, so each delivery is kept until
            // cleared.
            OnNewIntents.add(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;

        Intent intent = getIntent();
        if (intent != null) {
            OnCreateIntents.add(intent);
        }

        // force load AsyncTask class on main thread.
        try {
            // Any failure is swallowed so class loading can never abort onCreate.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {}
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            OnActivityResultIntents.add(data);
        }
    }

    /**
     * Returns null if no instance has been created yet.
     */
    public static MainActivity getCurrentActivity() {
        return currentActivity;
    }
}
