/*
 * Wraps each string of a JSON array in a LabeledValue on a worker thread and reports the list to a
 * StringListCallback, or null with a failed status if parsing throws.
 */
package com.gardavik.parse.equipment.service;

import android.os.AsyncTask;

import com.gardavik.service.task.LabeledValue;
import com.gardavik.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class StringListTask extends AsyncTask<String, Void, List<LabeledValue>> {

    private StringListCallback callback;

    public StringListTask(StringListCallback callback) {
        this.callback = callback;
    }


    public static List<LabeledValue> parseStrings(JSONArray array) {
        List<LabeledValue> list = new ArrayList<>();
        for (int n = 0; n < array.length(); n++) {
            // Ids are 1-based positions: for an array of two strings the values get ids 1 and 2,
            // and each holds the raw string along with a label built by StringUtils.formatLabel.
            list.add(new LabeledValue(n + 1, StringUtils.formatLabel(2, array.optString(n)), array.optString(n)));

        }
        return list;
    }

    @Override
    protected List<LabeledValue> doInBackground(String... strings) {
        try {
            return parseStrings(new JSONArray(strings[0]));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<LabeledValue> labeledValues) {
        if (callback != null) {
            callback.onResult(labeledValues != null, labeledValues);
        }
    }


    @Override
    protected void onCancelled() {
        // Cancellation reports failure with no list.
        if (callback != null) {
            callback.onResult(false, null);
        }
    }

    public interface StringListCallback {
        public void onResult(boolean status, List<LabeledValue> list);
    }


}
