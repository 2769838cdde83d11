/*
 * Parses one JSON object into a NextStep subtype chosen by the type code given at construction,
 * and reports it to a listener. parseState maps 48 to StateModel, 49 to IndentFlagModel and 50 to
 * PoDetailModel. Every type fills the next state id and label, and type 49 also sets a flag and a
 * weight. Any other code yields null. parseList always uses code 49 to build a list of indent
 * flags.
 */
package com.gardavik.loader.workflow;

import android.os.AsyncTask;

import com.gardavik.model.step.NextStep;
import com.gardavik.model.step.indent.IndentFlagModel;
import com.gardavik.po.model.PoDetailModel;
import com.gardavik.item.StateModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NextStateTask extends AsyncTask<String, Void, NextStep> {
    private int type;
    private NextStateListener listener;

    /**
     * The type is fixed for the life of the task and passed unchanged to parseState.
     */
    public NextStateTask(int type, NextStateListener listener) {
        this.type = type;
        this.listener = listener;
    }


    public static ArrayList<IndentFlagModel> parseList(JSONArray array) {
        ArrayList<IndentFlagModel> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // The cast holds because case 49 always returns an IndentFlagModel.
            list.add((IndentFlagModel) parseState(49, array.optJSONObject(i)));
        }
        return list;
    }


    public static NextStep parseState(int type, JSONObject object) {
        switch (type) {
            case 48: {
                NextStep sm = new StateModel();
                sm.setPosition(object.optInt("next_state_id"));
                sm.setNextLabel(object.optString("next_state"));
                return sm;
            }
            case 49: {
                IndentFlagModel im = new IndentFlagModel();
                im.setPosition(object.optInt("next_state_id"));
                im.setNextLabel(object.optString("next_state"));
                // local_purchase becomes the flag and status becomes the weight; missing keys give
                // 0.
                im.setFlag(object.optInt("local_purchase"));
                im.setWeight(object.optInt("status"));
                return im;
            }
            case 50: {
                NextStep po = new PoDetailModel();
                po.setPosition(object.optInt("next_state_id"));
                po.setNextLabel(object.optString("next_state"));
                return po;
            }
        }
        // Reached only for codes other than 48, 49 and 50.
        return null;
    }


    @Override
    protected NextStep doInBackground(String... data) {
        NextStep state = null;
        try {
            state = parseState(type, new JSONObject(data[0]));
        } catch (Exception e) {
            if (listener != null) {
                listener.onResult(false, null);
            }
        }
        return state;
    }


    @Override
    protected void onPostExecute(NextStep state) {
        if (listener != null) {
            listener.onResult(true, state);
        }
    }


    @Override
    protected void onCancelled() {
        if (listener != null) {
            listener.onResult(false, null);
        }
    }


    public interface NextStateListener {
        void onResult(boolean isLoaded, NextStep state);
    }

}
