/*
 * Downloads the resource at the URL passed as the first execute argument into the given file on a
 * background thread, reporting to an optional ProgressCallback. doInBackground opens a GET
 * connection and checks its status. On 200, downloadFile streams the body in 1 KB chunks, calling
 * onDownloadStarted, then onProgress for each chunk when the length is known, then onDownloaded.
 * An IOException in either method goes to onDownloadFailed. The connection field is shared:
 * downloadFile reads its length and message, and doInBackground disconnects it after downloadFile
 * returns.
 */
package com.gardavik.download;

import android.os.AsyncTask;

import com.gardavik.callback.ProgressCallback;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloadTask extends AsyncTask <String,Integer,String >{
    private HttpURLConnection connection;
    private File file;
    private ProgressCallback listener;

    public FileDownloadTask(File file, ProgressCallback listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... strings) {

        try {
            URL url = new URL(strings[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.connect();
            // Only HTTP 200 writes the file. Any other status passes the response message to
            // onDownloadFailed and leaves the file untouched.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                downloadFile(url);
            } else {
                if (listener != null)
                    listener.onDownloadFailed( ""+ connection.getResponseMessage());
            }

        } catch (IOException e) {
            e.printStackTrace();
            if(listener != null)
                listener.onDownloadFailed(""+ e.getMessage());
        } finally {
            // the connection is never opened when the URL cannot be parsed
            if (connection != null)
                connection.disconnect();
        }
        // The task result is always null, so onPostExecute receives null.
        return null;
    }

    private void downloadFile(URL url) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {

            // getContentLength gives -1 when the server sends no length, and the guard inside the
            // loop then skips all progress reporting.
            int totalSize = connection.getContentLength();

            inputStream = new BufferedInputStream(url.openStream(), 8192);

            outputStream = new FileOutputStream(file);
            byte[] byData = new byte[1024];

            long total = 0;
            int count;
            if(listener != null)
                listener.onDownloadStarted(""+ connection.getResponseMessage());
            // read returns up to 1024 bytes per call and -1 at end of stream, so each iteration
            // writes exactly count bytes.
            while ((count = inputStream.read(byData)) != -1) {
                total += count;
                // Example: totalSize 4096, first chunk 1024 bytes gives 1024 * 100 / 4096 = 25
                // percent. Since total is a long, total * 100 cannot overflow int arithmetic on
                // large files.
                if (totalSize > 0) {
                    if(listener != null)
                     listener.onProgress(total * 100 / totalSize);
                    // publishProgress routes the same percentage to onProgressUpdate on the UI
                    // thread, which adds nothing here.
                    publishProgress((int) (total * 100 / totalSize));
                }
                outputStream.write(byData, 0, count);
            }

            outputStream.flush();

            // Closing before onDownloaded means the file is fully written when the listener hears
            // of it.
            outputStream.close();
            inputStream.close();
            if(listener != null)
                listener.onDownloaded();

        } catch (IOException e) {
            e.printStackTrace();
            if(listener != null)
                listener.onDownloadFailed(""+ e.getMessage());

        } finally {
            // Runs again after the explicit closes; closeQuietly absorbs any error from closing
            // twice.
            closeQuietly(outputStream);
            closeQuietly(inputStream);
        }
    }

    /**
     * Skips null streams, which happens when an open fails before assignment, and swallows close
     * failures so cleanup cannot replace the original error.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null)
            return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);

    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }
}
