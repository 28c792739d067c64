package livecall.ui;

import com.android.volley.Response;
import com.mivetra.livecall.Constant;
import com.mivetra.livecall.SplashActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads ad unit ids from a JSON array response and saves them.
 */
public final class AdConfigResponseListener implements Response.Listener  {
        public final SplashActivity activity;
        public AdConfigResponseListener(SplashActivity activity) {
            this.activity = activity;
        }
    @Override
    public final void onResponse(Object response) {
        // The response must be a JSONArray, or the cast throws ClassCastException.
        JSONArray array = (JSONArray)response;

        try {
            int index = 0;
            SplashActivity splash = this.activity;

            // saveAdIds is called once per entry, in array order.
            for(int length = array.length(); index < length; ++index) {
                splash = this.activity;
                JSONObject entry = array.getJSONObject(index);
                String appIdKey = "app_id";
                // app_id is only checked for presence; a missing key throws JSONException.
                entry.getString(appIdKey);
                JSONObject item = array.getJSONObject(index);
                String key = "banner_id";
                String bannerId = item.getString(key);
                item = array.getJSONObject(index);
                key = "interstitial_id";
                String interstitialId = item.getString(key);
                item = array.getJSONObject(index);
                key = "native_id";
                String nativeId = item.getString(key);
                item = array.getJSONObject(index);
                key = "reward_id";
                String rewardId = item.getString(key);
                item = array.getJSONObject(index);
                key = "open_id";
                String openId = item.getString(key);
                Constant.saveAdIds(splash, bannerId, interstitialId, nativeId, openId, rewardId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
