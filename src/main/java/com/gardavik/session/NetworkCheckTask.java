package com.gardavik.session;

import android.content.Context;
import android.os.AsyncTask;

import com.gardavik.util.ErrorMessages;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Checks off the main thread that the internet is really reachable: a network must be connected
 * and a TCP connection to the app's server must open within TIMEOUT_MILLIS.
 */
public class NetworkCheckTask extends AsyncTask<Context, Void, Boolean> {

    private static final String HOST = "erp.example";
    private static final int PORT = 80;
    private static final int TIMEOUT_MILLIS = 1500;

    @Override
    protected Boolean doInBackground(Context... contexts) {
        if (!ErrorMessages.isNetworkAvailable(contexts[0])) return false;
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(HOST, PORT), TIMEOUT_MILLIS);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
