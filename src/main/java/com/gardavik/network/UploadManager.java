package com.gardavik.network;

import com.gardavik.callback.ProgressCallback;
import com.gardavik.download.FileDownloadTask;

import java.io.File;
import java.util.HashMap;

public class UploadManager {
    private HashMap<String, FileDownloadTask> temp;

    private static UploadManager instance;

    private UploadManager() {
        new HashMap<>();
        temp = new HashMap<>();
    }

    public static synchronized UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    public void upload(String id, String url, File file, ProgressCallback callback) {
        FileDownloadTask asyncTask = new FileDownloadTask(file, callback);
        temp.put(id, asyncTask);
        asyncTask.execute(url);
    }
}
