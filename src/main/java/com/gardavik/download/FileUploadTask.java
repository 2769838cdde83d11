package com.gardavik.download;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;

import com.gardavik.util.FileUtils;
import com.gardavik.util.LogUtils;
import com.gardavik.util.PrefsStore;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;
import cz.msebera.android.httpclient.entity.mime.content.FileBody;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Map;

/**
 * Uploads one file as a multipart POST: the file under fileField, plus the text fields, with the
 * Bearer token (or the stored user's Basic credentials when basicAuth). The callback gets the
 * server's reply, or null when the upload failed.
 */
public class FileUploadTask extends AsyncTask<Void, Void, String> {
    private static final String TAG = FileUploadTask.class.getSimpleName();

    private final Context context;
    private final String url;
    private final String filePath;
    private final Hashtable<String, String> params;
    private final String fileField;
    private final String token;
    private final boolean basicAuth;
    private final UploadCallback callback;

    public FileUploadTask(Context context, String url, String filePath, Hashtable<String, String> params, String fileField,
                          String token, boolean basicAuth, UploadCallback callback) {
        this.context = context.getApplicationContext();
        this.url = url;
        this.filePath = filePath;
        this.params = params;
        this.fileField = fileField;
        this.token = token;
        this.basicAuth = basicAuth;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            builder.addPart(fileField, new FileBody(FileUtils.resolveFile(context, filePath)));
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addTextBody(param.getKey(), param.getValue());
            }
            HttpEntity entity = builder.build();

            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
            if (basicAuth) {
                String credentials = PrefsStore.getStringPref(context, PrefsStore.userNameKey) + ":"
                        + PrefsStore.getStringPref(context, PrefsStore.passwordKey);
                connection.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP));
            } else if (token != null) {
                connection.setRequestProperty("Authorization", "Bearer " + token);
            }
            try (OutputStream out = connection.getOutputStream()) {
                entity.writeTo(out);
            }
            if (connection.getResponseCode() / 100 != 2) return null;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) body.write(buffer, 0, n);
                return new String(body.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            LogUtils.logThrowable(TAG, e);
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (callback != null) callback.onComplete(result);
    }

    public interface UploadCallback {
        void onComplete(String result);
    }
}
