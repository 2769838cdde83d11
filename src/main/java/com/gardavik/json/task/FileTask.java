/*
 * Turns JSON arrays of file records into Attachment objects. Other code calls the static
 * parseFiles and parseFile directly, as RequisitionTask does for requisition files. When run as a
 * task, the string argument is parsed in the background and the list goes to a FileCallback. The
 * callback is supplied through setCallback rather than a constructor, so it must be set before the
 * task finishes or the result is dropped.
 */
package com.gardavik.json.task;

import android.os.AsyncTask;

import com.gardavik.model2.Attachment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FileTask extends AsyncTask<String, Void, List<Attachment>> {

    public interface FileCallback {
        void onResult(boolean status, List<Attachment> attachments);
    }

    private FileCallback callback;

    public void setCallback(FileCallback callback) {
        this.callback = callback;
    }

    public static ArrayList<Attachment> parseFiles(JSONArray jsonFiles) {
        ArrayList<Attachment> attachments = new ArrayList<>();
        // jsonFiles must be non-null. An empty array gives an empty list, and a non-object element
        // makes parseFile throw.
        for (int index = 0; index < jsonFiles.length(); index++) {
            JSONObject jsonObject = jsonFiles.optJSONObject(index);
            Attachment attachment = parseFile(jsonObject);
            attachments.add(attachment);
        }
        return attachments;
    }

    public static Attachment parseFile(JSONObject jsonObject) {
        Attachment attachment = new Attachment(
                jsonObject.optString("original_name"),
                jsonObject.optString("file"),
               null);
        return attachment;
    }

    @Override
    protected List<Attachment> doInBackground(String... strings) {
        List<Attachment> attachments = new ArrayList<>();
        try {
            String data = strings[0];
            JSONArray jsonFiles = new JSONArray(data);
            List<Attachment> parsedFiles = parseFiles(jsonFiles);
            attachments.addAll(parsedFiles);
        } catch (Exception e) {
            return null;
        }
        return attachments;
    }

    @Override
    protected void onPostExecute(List<Attachment> attachments) {
        if (callback != null) {
            callback.onResult(attachments != null, attachments);
        }
    }

    @Override
    protected void onCancelled() {
        if (callback != null) {
            callback.onResult(false, null);
        }
    }
}
