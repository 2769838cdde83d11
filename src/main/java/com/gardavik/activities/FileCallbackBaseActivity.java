/*
 * Provides the same do-nothing FileCallback defaults on top of BaseActivity2, so subclasses also
 * get its receivers, setup hooks and toolbar handling.
 */
package com.gardavik.activities;

import com.gardavik.callback.FileCallback;

import java.io.File;

public abstract class FileCallbackBaseActivity extends BaseActivity2 implements FileCallback {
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
