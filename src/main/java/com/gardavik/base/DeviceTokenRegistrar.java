/*
 * Obtains the device's Firebase instance-ID token, saves it in local preferences and posts it with
 * the stored user id to the backend as an UPDATE_DEVICE_TOKEN request. fetchAndRegisterToken asks
 * Firebase asynchronously and, on success, hands the token to storeAndSendToken, which writes it
 * before sendTokenToServer reads it back; the outcome reaches the optional ChangeListener through
 * onTokenSent.
 */
package com.gardavik.base;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.gardavik.callback.ChangeListener;
import com.gardavik.network.ApiClient;
import com.gardavik.util.PrefsStore;

import com.android.volley.VolleyError;

import org.json.JSONObject;

public final class DeviceTokenRegistrar {

    /**
     * The payload is built from preferences rather than from a parameter, so the token must
     * already be saved; with a null listener the outcome is simply dropped.
     */
    private static void sendTokenToServer(final Context context, final ChangeListener listener) {
        try{
            JSONObject userParams = new JSONObject();
            userParams.put("REQUEST_TYPE_SENT", "UPDATE_DEVICE_TOKEN");
            userParams.put("device_type", "ANDROID");
            userParams.put("user_id", PrefsStore.getIntPref(context, PrefsStore.userIdKey));
            userParams.put("device_token", PrefsStore.getStringPref(context, PrefsStore.deviceTokenKey));
            ApiClient.getInstance(context).postServices(context, userParams, new ApiClient.JsonObjectCallback() {
                @Override
                public void onError(VolleyError error) {
                   if (listener!= null)
                       listener.onTokenSent(false, error.getMessage());
                }

                @Override
                public void onResponse(JSONObject response) {
                    if (listener!= null)
                        listener.onTokenSent(true, null);
                }
            }, false);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    // stores the token locally, then sends it to the server
    public static void storeAndSendToken(final Context context, final String firebaseToken, final ChangeListener listener) {
        // Written first because sendTokenToServer reads the token back from this key.
        PrefsStore.setStringPref(context, PrefsStore.deviceTokenKey, firebaseToken);
        sendTokenToServer(context, listener);
    }

    public static void fetchAndRegisterToken(final Context context, final ChangeListener listener){
        try {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(instanceIdResult -> storeAndSendToken(context, instanceIdResult.getToken(), listener))
                    .addOnFailureListener(e -> {
                        if (listener != null)
                            listener.onTokenSent(false, e.getMessage());
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
