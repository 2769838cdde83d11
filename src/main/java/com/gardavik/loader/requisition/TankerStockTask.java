/*
 * Parses a tanker stock JSON object into a Tanker, saves it to preferences, enables or disables
 * SessionTimer from its stock, and may replace the tanker row stored in Room. All of this runs in
 * doInBackground through parseTankerStock, and the listener receives the tanker on the UI thread.
 * Only a JSONException is caught, and it yields a null tanker that is reported as not loaded.
 * Cancellation reports false with no tanker.
 */
package com.gardavik.loader.requisition;

import android.content.Context;
import android.os.AsyncTask;

import com.gardavik.model.Tanker;
import com.gardavik.room.Database;
import com.gardavik.room.DatabaseHolder;
import com.gardavik.session.SessionTimer;
import com.gardavik.util.PrefsStore;

import org.json.JSONException;
import org.json.JSONObject;

public class TankerStockTask extends AsyncTask<String, Void, Tanker> {
    private Database database;
    private TankerStockListener listener;


    public TankerStockTask(Context context, TankerStockListener listener) {
        this.database = DatabaseHolder.getInstance(context).getDatabase();
        this.listener = listener;
    }


    private static Tanker parseTankerStock(JSONObject object, Database database) {
        Tanker tanker;
        // When a tanker_detail object is present it supplies the asset code and registration
        // number; otherwise the three-argument constructor is used.
        if (object.optJSONObject("tanker_detail") != null) {
            tanker = new Tanker(
                    object.optInt("tanker_id"),
                    object.optDouble("diesel_stock"),
                    object.optLong("stock_till_timestamp"),
                    object.optJSONObject("tanker_detail").optString(
                            "asset_code"),
                    object.optJSONObject("tanker_detail").optString(
                            "reg_no"));
        } else {
            tanker = new Tanker(
                    object.optInt("tanker_id"),
                    object.optDouble("diesel_stock"),
                    object.optLong("stock_till_timestamp"));
        }
        PrefsStore.saveDieselTanker(tanker);
        // SessionTimer is enabled only when the parsed stock is above zero. A stock of 0 disables
        // it.
        SessionTimer.setEnabled(tanker.getStock() > 0);
        Tanker localTanker = database.dieselTankerDao().getLatest();
        // A stored tanker with the same id is kept only while countUnsynced returns a non-zero
        // count. A missing local tanker, a different tanker id or a zero count leads to clear
        // followed by insert.
        if (localTanker == null ||
                localTanker.getTankerId() != tanker.getTankerId() ||
                database.dieselDao().countUnsynced() == 0) {
            // replace the stored tanker when it is missing, changed, or no requisitions are stored
            database.dieselTankerDao().clear();
            database.dieselTankerDao().insert(tanker);
        }
        return tanker;
    }

    @Override
    protected Tanker doInBackground(String... data) {
        Tanker tanker = null;
        try {
            JSONObject jsonObject = new JSONObject(data[0]);
            tanker = parseTankerStock(jsonObject, database);
        } catch (JSONException e) {
            // Only a malformed JSON string is handled here, and it leaves tanker null.
            e.printStackTrace();
        }
        return tanker;
    }


    @Override
    protected void onPostExecute(Tanker tanker) {
        if (listener != null) {
            listener.onResult(tanker != null, tanker);
        }
    }


    @Override
    protected void onCancelled() {
        if (listener != null) {
            listener.onResult(false, null);
        }
    }


    public interface TankerStockListener {
        void onResult(boolean isLoaded, Tanker tanker);
    }

}
