/*
 * Turns a JSON array of notifications into Requisition records, stores each one through the
 * notification DAO, and reports progress to an optional Listener. doInBackground skips entries
 * older than the 15-day retention window and reads nested item and remark details through
 * parseDetails for sync types 2 and 3. It writes each record before passing it to onRecord. After
 * a run that is not cancelled, onPostExecute schedules purgeOldRecords on ThreadManager to delete
 * stored rows past the same window. Cancellation reports a failed completion instead.
 */
package com.gardavik.remote;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.gardavik.format.Department;
import com.gardavik.format.NotificationType;
import com.gardavik.model.Remark;
import com.gardavik.model.Requisition;
import com.gardavik.model.RequisitionItem;
import com.gardavik.room.Database;
import com.gardavik.room.DatabaseHolder;
import com.gardavik.util.CommonUtils;
import com.gardavik.util.DateUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ThreadManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationSyncTask extends AsyncTask<JSONArray, Void, Void> {
    public static final String TAG = NotificationSyncTask.class.getCanonicalName();

    /**
     * The skip check in doInBackground and purgeOldRecords both use this value, so notifications
     * outside it are neither stored nor kept; 15 days is 1,296,000,000 ms.
     */
    public static final long RETENTION_MILLIS = TimeUnit.DAYS.toMillis(15);

    private Listener listener;
    private Database database;
    
    /**
     * The branches below handle 1, 2 or 3. Types 2 and 3 read the record from a JSON string under
     * payload and parse details. Type 3 stores through insert, the others through update, and only
     * type 1 marks the record as a draft.
     */
    private int syncType;

    public NotificationSyncTask(Context context, int syncType) {
        database = DatabaseHolder.getInstance(context).getDatabase();

        this.syncType = syncType;
    }
    
    public NotificationSyncTask(Context context, int syncType, Listener listener) {
        this(context, syncType);

        this.listener = listener;
    }

    private void purgeOldRecords() {
        long currentTime;
        long expiryTimeSeconds;

        currentTime = DateUtils.currentTimeSeconds();
        // The cutoff is in seconds: with the clock at 2,000,000 s, subtracting 1,296,000 s gives
        // 704,000, which is passed to deleteOlderThan.
        expiryTimeSeconds = currentTime - TimeUnit.MILLISECONDS.toSeconds(RETENTION_MILLIS);
        database.notificationDao().deleteOlderThan(expiryTimeSeconds);
    }

    /**
     * Fills the requisition's item and remark lists from item_details and next_action_party, and a
     * missing array leaves that list untouched. A non-object element yields null and throws, and
     * doInBackground's catch then reports the whole run as failed.
     */
    private void parseDetails(JSONObject jobj, Requisition item) {
        RequisitionItem lItem;
        Remark rItem;
        List<RequisitionItem> lList;
        List<Remark> rList;
        JSONArray lArr, rArr;
        JSONObject lobj, robj;
        int i, count;

        lList = new ArrayList<>();
        lArr = jobj.optJSONArray("item_details");
        if (lArr != null) {
            count = lArr.length();
            for (i = 0; i < count; i++) {
                lobj = lArr.optJSONObject(i);

                lItem = new RequisitionItem();
                lItem.setCategoryId(lobj.optInt("id"));
                lItem.setSortOrder(lobj.optInt("requisition_id"));
                // Every child row carries the parent's requisition id, which ties it back to its
                // notification.
                lItem.setItemNumber(item.getRequisitionId());
				lItem.setRequestedQty(lobj.optInt("indent_id"));
				lItem.setApprovedQty(lobj.optInt("is_hr_material"));
				lItem.setName(lobj.optString("descriptions"));
                // Each fallback reads the next key only while the name is still empty, so the
                // order descriptions, material_name, reg_no, original_name decides which value
                // wins.
                if (StringUtils.isEmpty(lItem.getName()))
				 lItem.setName(lobj.optString("material_name"));
                if (StringUtils.isEmpty(lItem.getName()))
                    lItem.setName(lobj.optString("reg_no"));
				if (StringUtils.isEmpty(lItem.getName()))
            			lItem.setName(lobj.optString("original_name"));
				lItem.setUnit(lobj.optString("asset_code"));
				if (StringUtils.isEmpty(lItem.getUnit())){
				 lItem.setUnit(lobj.optString("product_code"));
				}
				lItem.setBrand(lobj.optString("category"));
				if (StringUtils.isEmpty(lItem.getBrand())){
					lItem.setBrand(lobj.optString("category_name"));
				}
				// The numeric field depends on the parent's push type. Type 1 fills quantity from
				// quantity or quantity_requested. Type 2 fills unit price from issued_quantity or
				// quantity_approved. Any other type uses issued_quantity with no fallback.
				if(item.getRequisitionNumber() == 1){
					lItem.setQuantity(lobj.optDouble("quantity"));
					if (CommonUtils.isInvalidNumber(lItem.getQuantity()))
						lItem.setQuantity(lobj.optDouble("quantity_requested"));
				}else if(item.getRequisitionNumber() == 2){
					lItem.setUnitPrice(lobj.optDouble("issued_quantity"));
					if (CommonUtils.isInvalidNumber(lItem.getUnitPrice()))
						lItem.setUnitPrice(lobj.optDouble("quantity_approved"));
				}else{
					lItem.setUnitPrice(lobj.optDouble("issued_quantity"));
				}
                lItem.setRemarks(lobj.optString("unit_name"));
                lItem.setHsnCode(lobj.optString("purpose"));
                lItem.setNotes(lobj.optString("remarks"));

                Log.i(TAG, "doInBackground: " + lItem.toString());
                
                lList.add(lItem);
            }
            item.setItems(lList);
        }

        rList = new ArrayList<>();
        rArr = jobj.optJSONArray("next_action_party");
        if (rArr != null) {
            count = rArr.length();
            for (i = 0; i < count; i++) {
                robj = rArr.optJSONObject(i);

                rItem = new Remark();
                rItem.setRemarkNumber(item.getRequisitionId());
                rItem.setPriority(robj.optInt("employee_id"));
                rItem.setByName(robj.optString("employee_name"));
                rItem.setByDesignation(robj.optString("designation"));
                rItem.setText(robj.optString("phone_no"));

                rList.add(rItem);
            }
            item.setRemarks(rList);
        }
    }

    @Override
    protected Void doInBackground(JSONArray... params) {
        ArrayList<Requisition> list;
        Requisition item;
        JSONArray entries;
        JSONObject entry, jobj;
        int i, count;
        long timestampStamp;

        list = new ArrayList<>();
        try {
            entries = params[0];
            count = entries.length();
            if (listener != null) {
                // The count is the raw array length, taken before any entry is skipped, so it can
                // exceed the number of onRecord calls.
                listener.onCount(count);
            }
            for (i = 0; i < count; i++) {
                entry = entries.optJSONObject(i);
                if (syncType == 2 ||
                        syncType == 3) {
                    // For types 2 and 3 the record is a JSON string under payload; a payload that
                    // does not parse as a JSON object throws and ends the run with a failure.
                    jobj = new JSONObject(entry.optString("payload"));
                } else {
                    jobj = entry;
                }

                // The value is treated as seconds and converted to milliseconds for the check. A
                // missing key gives 0, which falls before the cutoff, so such entries are skipped.
                timestampStamp = jobj.optLong("timestamp_millis");
                // skip notifications older than the retention window
                if (DateUtils.secondsToMillis(timestampStamp) < DateUtils.currentTimeMillis() -
                        RETENTION_MILLIS) {
                    continue;
                }

                item = new Requisition();
                if (syncType == 2 ||
                        syncType == 3) {
                    // For types 2 and 3 the id comes from the outer entry rather than from the
                    // parsed payload object.
                    item.setRequisitionId(entry.optInt("notification_id"));
                } else {
                    item.setRequisitionId(jobj.optInt("notification_id"));
                }
                Log.e(TAG, "doInBackground: " + jobj.toString());
                item.setRequisitionNumber(jobj.optInt("push_type"));
                // The status text joins the capitalized label for the push type and last_status,
                // with a space between them.
                item.setStatus(StringUtils.capitalize(NotificationType.labelFor(item.getRequisitionNumber())) + " " +jobj.optString("last_status"));
                item.setRevision(jobj.optInt("no"));
                item.setCategoryId(jobj.optInt("id"));
                item.setDepartmentId(jobj.optInt("department_id"));
                item.setDepartmentName(Department.displayNameFor(item.getDepartmentId()));
                item.setVendorId(jobj.optInt("site_id"));
                item.setVendorName(jobj.optString("site_name"));
                item.setApprovedBy(jobj.optString("status_updated_by_name"));
                item.setLineCount(jobj.optInt("status_updated_by_id"));
                item.setRequesterName(jobj.optString("status_updated_by_designation"));
                item.setUpdatedAt((int) timestampStamp);
                item.setRequesterDesignation(DateUtils.formatUnixSeconds(timestampStamp));
                item.setDraft(syncType == 1);

                if (syncType == 2 ||
                        syncType == 3) {
                    parseDetails(jobj, item);
                }

                // AssetDao.insert runs the UPDATE and update the INSERT OR REPLACE: a pushed (1) or
                // listed (2) notification is a new row, its details (3) rewrite the stored one.
                if (syncType == 3) {
                    database.notificationDao().insert(item);
                } else {
                    database.notificationDao().update(item);
                }

                // Rows already written stay in the table if a later entry throws, and the failure
                // path then reports no list.
                list.add(item);

                if (listener != null) {
                    listener.onRecord(item);
                }
            }

            if (listener != null) {
                // Both completion calls in doInBackground run on the background thread, so a
                // listener that touches views has to switch threads itself.
                listener.onComplete(true, null, list);
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onComplete(false, e.getMessage(), null);
            }

        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        ThreadManager threadManager = ThreadManager.getInstance();
        // The delete is handed to ThreadManager so that it does not run on the main thread that
        // onPostExecute uses.
        threadManager.runInBackground(this::purgeOldRecords);
    }

    @Override
    protected void onCancelled(Void aVoid) {
        if (listener != null) {
            listener.onComplete(false, "Cancelled!", null);
        }
    }

    @Override
    protected void onCancelled() {
        if (listener != null) {
            listener.onComplete(false, "Cancelled!", null);
        }
    }

    public interface Listener {
        public void onComplete(boolean result, String message, List<Requisition> items);
        public void onRecord(Requisition item);
        public void onCount(int count);
    }
}
