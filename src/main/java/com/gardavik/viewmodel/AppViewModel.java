/*
 * Passes the Application through to AndroidViewModel so subclasses can reach it with
 * getApplication().
 */
package com.gardavik.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public abstract class AppViewModel extends AndroidViewModel {
    public AppViewModel(Application application)
    {
        super(application);
    }
}
