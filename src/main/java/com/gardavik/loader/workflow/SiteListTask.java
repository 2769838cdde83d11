/*
 * Turns a JSON array string of site summaries into NamedItem objects on a background thread and
 * reports them to an optional listener. doInBackground parses data[0], and parseList maps each
 * element through parseSite. Any exception discards the result as null, which is reported as not
 * loaded. Cancellation reports false with no list.
 */
package com.gardavik.loader.workflow;

import android.os.AsyncTask;

import com.gardavik.model.step.NamedItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SiteListTask extends AsyncTask<String, Void, List<NamedItem>> {
    private SiteListener listener;


    /**
     * With this constructor the listener stays null, so onPostExecute and onCancelled report
     * nothing.
     */
    public SiteListTask() {
    }


    public SiteListTask(SiteListener listener) {
        this.listener = listener;
    }


    public static ArrayList<NamedItem> parseList(JSONArray array) {
        ArrayList<NamedItem> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(parseSite(array.optJSONObject(i)));
        }
        return list;
    }


    /**
     * Stores the site id and name, and puts the four totals (requisition, indent, po, mrn) into
     * sortKey, group, rank and level. Missing keys give 0.
     */
    private static NamedItem parseSite(JSONObject object) {
        NamedItem site = new NamedItem();
        site.setSiteId(object.optInt("site_id"));
        site.setName(object.optString("site_name"));
        site.setSortKey(object.optInt("total_requisition"));
        site.setGroup(object.optInt("total_indent"));
        site.setRank(object.optInt("total_po"));
        site.setLevel(object.optInt("total_mrn"));
        return site;
    }


    @Override
    protected List<NamedItem> doInBackground(String... data) {
        List<NamedItem> list = new ArrayList<>();
        try {
            list.addAll(parseList(new JSONArray(data[0])));
        } catch (Exception e) {
            // A single element that is not an object makes parseSite throw, so the whole list is
            // discarded.
            return null;
        }
        return list;
    }


    @Override
    protected void onPostExecute(List<NamedItem> list) {
        if (listener != null) {
            listener.onResult(list != null, list);
        }
    }


    @Override
    protected void onCancelled() {
        if (listener != null) {
            listener.onResult(false, null);
        }
    }


    public interface SiteListener {
        void onResult(boolean isLoaded, List<NamedItem> sites);
    }

}
