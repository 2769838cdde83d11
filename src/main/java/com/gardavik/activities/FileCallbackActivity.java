/*
 * Lets BaseActivity subclasses implement FileCallback by overriding only the file events they
 * need, since every callback here does nothing by default.
 */
package com.gardavik.activities;

import com.gardavik.callback.FileCallback;

import java.io.File;

public abstract class FileCallbackActivity extends BaseActivity implements FileCallback {

    @Override
    public void onViewFile(int position) {

    }

    @Override
    public void onRemoveFile(int position) {

    }

    @Override
    public void onAddFile() {

    }

    @Override
    public void onFileCreated(String name, File file) {

    }
}
