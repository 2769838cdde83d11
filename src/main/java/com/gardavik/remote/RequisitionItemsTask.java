package com.gardavik.remote;

import android.os.AsyncTask;

import com.gardavik.model2.CommentItem;
import com.gardavik.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Async task to asynchronously parse remarks
 *  &
 * update results to listeners
 *
 */
public class RequisitionItemsTask extends AsyncTask<String, Void, List<CommentItem>> {
    private int idType;
    private int statusId;
    private String baseUrl;

    private Listener listener;

    public RequisitionItemsTask(int idType, int statusId, String baseUrl,
                                Listener listener) {
        this.idType = idType;
        this.statusId = statusId;
        this.baseUrl = baseUrl;
        this.listener = listener;
    }

    /**
     * Only the record-id key depends on idType, and every other key is fixed. The attachment is
     * baseUrl followed by the file path, so a missing path leaves baseUrl alone.
     */
    public static CommentItem parseItem(int idType, int statusId,
                                        String baseUrl, JSONObject jobj) {
        CommentItem item;

        item = new CommentItem();
        item.setRecordId(jobj.optInt(DeviceUtils.getRequisitionKey(idType)));
        item.setStatus(jobj.optInt("ri_id"));
        item.setPostId(jobj.optInt("emp_id"));
        item.setAuthor(jobj.optString("employee_name"));
        item.setComment(jobj.optString("comment"));
        item.setAttachment(baseUrl + jobj.optString("requisition_file"));
        item.setFileName(jobj.optString("file_real_name"));
        item.setSequence(1346);
        // row kind depends on the type match and on which side the remark belongs to
        if (item.getPostId() == statusId) {
            // Kinds come in pairs, and the odd value marks a remark with a file: 129/128 when the type
            // matches, 145/144 otherwise.
            item.setKind(item.hasFile() ?
                    129 : 128);
        } else {
            item.setKind(item.hasFile() ?
                    145 : 144);
        }

        return item;
    }

    @Override
    protected List<CommentItem> doInBackground(String... params) {
        List<CommentItem> list;
        CommentItem item;
        JSONArray jArr;
        JSONObject jobj;

        list = new ArrayList<>();
        try {
            jArr = new JSONArray(params[0]);
            for (int i = 0; i < jArr.length(); i++) {
                // A non-object element comes back as null, and parseItem then throws. That ends
                // the loop and the run reports failure.
                jobj = jArr.optJSONObject(i);
                item = parseItem(idType, statusId, baseUrl, jobj);
                list.add(item);
            }
        } catch (Exception e) {
            list = null;
        }

        // After a failure the list is null, so onPostExecute reports failure on the main thread.
        return list;
    }

    @Override
    protected void onPostExecute(List<CommentItem> itemList) {
        if (listener != null) {
            listener.onResult(itemList != null, itemList);
        }
    }


    @Override
    protected void onCancelled() {
        // A cancelled run reports failure with a null list in place of onPostExecute.
        if (listener != null) {
            listener.onResult(false, null);
        }
    }

    public interface Listener {
        public void onResult(boolean result, List<CommentItem> itemList);
    }
}
