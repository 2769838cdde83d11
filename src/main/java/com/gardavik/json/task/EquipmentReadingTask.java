/*
 * Parses equipment readings from a JSON array string into Diesel objects off the main thread and
 * reports them to a ReadingCallback. parseEquipmentReading fills the identity and reading fields,
 * and sets the descriptive fields only under conditions. The no-argument constructor leaves the
 * callback null, so a task built that way runs but reports nothing.
 */
package com.gardavik.json.task;

import android.os.AsyncTask;

import com.gardavik.model.workitem.Diesel;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EquipmentReadingTask extends AsyncTask<String, Void, List<Diesel>> {
    private ReadingCallback callback;

    public EquipmentReadingTask() {
    }

    public EquipmentReadingTask(ReadingCallback callback) {
        this.callback = callback;
    }

    public interface ReadingCallback {
        void onResult(boolean status, List<Diesel> dieselList);
    }

    public static Diesel parseEquipmentReading(JSONObject jsonObject) {
        Diesel diesel = new Diesel();
        diesel.setDieselId(jsonObject.optInt("equipment_id"));
        diesel.setDieselGrade(jsonObject.optString("asset_code"));
        diesel.setDieselBrand(jsonObject.optString("reg_no"));
        // These checks read back state that was just written. The category, which
        // StringUtils.extractCategory derives from asset_code, is set only when hasDieselBrand
        // reports false after reg_no has been stored.
        if (!diesel.hasDieselBrand()) {
            String category = StringUtils.extractCategory(jsonObject.optString("asset_code"));
            diesel.setDieselCategory(category);
        }
        // issuer_name is stored only as a last resort, when both the brand check and the category
        // check report false.
        if (!diesel.hasDieselBrand() && !diesel.hasDieselCategory()) {
            diesel.setDieselRemark(jsonObject.optString("issuer_name"));
        }
        // optDouble returns NaN, not 0, when last_reading is missing or not numeric.
        diesel.setDieselQuantity(jsonObject.optDouble("last_reading"));
        diesel.setDieselNote(jsonObject.optString("unit_name"));
        return diesel;
    }

    @Override
    protected List<Diesel> doInBackground(String... strings) {
        List<Diesel> dieselList = new ArrayList<>();
        try {
            String data = strings[0];
            JSONArray jsonArray = new JSONArray(data);
            int jsonIndex = 0;
            while (jsonIndex < jsonArray.length()) {
                JSONObject jsonObject = jsonArray.optJSONObject(jsonIndex);
                dieselList.add(parseEquipmentReading(jsonObject));
                jsonIndex++;
            }
        } catch (Exception exception) {
            dieselList = null;
        }

        return dieselList;
    }

    @Override
    protected void onPostExecute(List<Diesel> dieselList) {
        if (callback != null) {
            callback.onResult(dieselList != null, dieselList);
        }
    }

    @Override
    protected void onCancelled() {
        if (callback != null) {
            callback.onResult(false, null);
        }
    }
}
