/*
 * Handles a JSON array response by reading six string ids from each object and saving five of them
 * through Constant.saveAdIds, one save per element in array order.
 */
package livecall.ui;

import com.android.volley.Response;
import com.mivetra.livecall.Constant;
import com.mivetra.livecall.SplashActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdConfigResponseListener implements Response.Listener<JSONArray> {
        public final SplashActivity activity;
        public AdConfigResponseListener(SplashActivity activity) {
            this.activity = activity;
        }
    @Override
    public final void onResponse(JSONArray array) {
        try {
            for (int index = 0; index < array.length(); ++index) {
                JSONObject item = array.getJSONObject(index);
                // The value is discarded, but getString still throws when the key is missing, so
                // an element without app_id is rejected like one missing an ad id.
                item.getString("app_id");
                String bannerId = item.getString("banner_id");
                String interstitialId = item.getString("interstitial_id");
                String nativeId = item.getString("native_id");
                String rewardId = item.getString("reward_id");
                String openId = item.getString("open_id");
                Constant.saveAdIds(activity, bannerId, interstitialId, nativeId, openId, rewardId);
            }
        } catch (JSONException e) {
            // A bad element stops the loop there; saves already made for earlier elements stand.
            e.printStackTrace();
        }

    }
}
