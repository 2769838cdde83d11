/*
 * Parses a JSON response off the main thread into a Detail holding the user's profile, roles and
 * sites. It then hands the Detail to the Listener on the main thread, with a flag that is true
 * only when doInBackground returned one.
 */
package com.gardavik.remote;

import android.os.AsyncTask;

import com.gardavik.model2.Detail;
import com.gardavik.loader.workflow.ActionListTask;
import com.gardavik.loader.workflow.SiteListTask;

import org.json.JSONObject;

/**
 * Async task to asynchronously parse user data
 *  &
 * update results to listeners
 *
 */
public class UserDataTask extends AsyncTask<String, Void, Detail> {

    private Listener listener;

    public UserDataTask(Listener listener) {
        this.listener = listener;
    }

    /**
     * A null userData throws here.
     */
    public static void fillUserData(JSONObject userData, Detail user) {
        // Missing keys leave defaults: optInt gives 0 and optString an empty string, so a partial
        // user_data still fills every field.
        user.setCompanyId(userData.optInt("company_id"));
        user.setSiteId(userData.optInt("site_id"));
        user.setSiteName(userData.optString("site_name"));
        user.setDepartmentId(userData.optInt("department_id"));
        user.setDepartmentName(userData.optString("department_name"));
        user.setUserId(userData.optInt("emp_id"));
        user.setUserName(userData.optString("employee_name"));
        user.setDesignationId(userData.optInt("designation_id"));
        user.setDesignation(userData.optString("designation_name"));
        user.setUserCode(userData.optString("user"));
        user.setEmail(userData.optString("email"));
        user.setFleetUsername(userData.optString("traccar_username"));
        user.setFleetPassword(userData.optString("traccar_password"));
    }

    @Override
    protected Detail doInBackground(String... params) {
        Detail user;
        JSONObject jobj;

        user = new Detail();
        try {
            jobj = new JSONObject(params[0]);
            // A missing user_data object throws before roles and sites are read, and null is returned.
            fillUserData(jobj.optJSONObject("user_data"), user);
            // roles and sites are optional; when they are absent, the Detail's actions and details
            // keep whatever a new Detail starts with.
            if (jobj.has("roles")) {
                user.setActions(ActionListTask.parseList(jobj.optJSONArray("roles")));
            }
            if (jobj.has("sites")) {
                user.setDetails(SiteListTask.parseList(jobj.optJSONArray("sites")));
            }
        } catch (Exception e) {
            return null;
        }

        // The Detail is returned only after a successful parse; a failure returns null.
        return user;
    }

    @Override
    protected void onPostExecute(Detail user) {
        if (listener != null) {
            // The flag mirrors whether doInBackground returned a Detail, so any parse failure
            // reaches listeners as false with a null user.
            listener.onResult(user != null, user);
        }
    }

    @Override
    protected void onCancelled() {
        // A cancelled run reports failure with no user, and AsyncTask does not call onPostExecute
        // in that case.
        if (listener != null) {
            listener.onResult(false, null);
        }
    }

    public interface Listener {
        public void onResult(boolean result, Detail user);
    }
}
