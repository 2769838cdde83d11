/*
 * A lazily created singleton that starts a FileDownloadTask for a file, URL and progress callback,
 * and keeps each task in a map by id. Reusing an id replaces the stored task without stopping the
 * one already started.
 */
package com.gardavik.network;

import com.gardavik.callback.ProgressCallback;
import com.gardavik.download.FileDownloadTask;

import java.io.File;
import java.util.HashMap;

public class UploadManager {
    private HashMap<String, FileDownloadTask> tasksById;

    private static UploadManager instance;

    private UploadManager() {
        new HashMap<>();
        tasksById = new HashMap<>();
    }

    public static synchronized UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    public void upload(String id, String url, File file, ProgressCallback callback) {
        FileDownloadTask asyncTask = new FileDownloadTask(file, callback);
        // The task is stored before it starts, so the map already holds the id while the task
        // runs.
        tasksById.put(id, asyncTask);
        asyncTask.execute(url);
    }
}
