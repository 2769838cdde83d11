/*
 * Base fragment that runs a fixed setup sequence once its view exists, and keeps two flags that
 * subclasses can query. onViewCreated calls initViews, bindListeners, setupDefaults, restoreState,
 * setupExtras, afterBind and loadData in that order, so each later hook can use the views found in
 * initViews and the listeners set in bindListeners. Only the first two hooks are abstract; the
 * rest do nothing unless overridden.
 */
package com.gardavik.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gardavik.util.ErrorMessages;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public abstract void initViews(View parent);

    public abstract void bindListeners(View parent);

    public void setupExtras(View parent) {

    }

    public boolean isOnline() {
        return ErrorMessages.isNetworkAvailable(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        bindListeners(view);
        setupDefaults();
        restoreState();
        setupExtras(view);
        afterBind(view);
        loadData(view);
    }

    /**
     * Holds the last value passed to setUserVisibleHint, and stays false until that is called.
     */
    private boolean visible = false;

    private boolean awaitingResult = false;

    public void afterBind(View parent) {

    }

    public void loadData(View parent) {

    }

    public void setupDefaults() {

    }

    public void restoreState() {

    }

    public boolean isVisibleToUser() {
        return visible;
    }

    public boolean isAwaitingResult() {
        return awaitingResult;
    }


    /**
     * Marks this fragment as awaiting a result and starts the activity.
     *
     * @param intent
     * @param code   -1 will mean it does not need to start for result
     */
    public void launchForResult(Intent intent, int code) {
        // Set before launching whether or not a result is requested, and it stays true until
        // clearAwaitingResult is called.
        awaitingResult = true;

        if (code == -1) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, code);
        }
    }

    public void clearAwaitingResult() {
        awaitingResult = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        visible = isVisibleToUser;
    }

    @Override
    public void onClick(View v) {

    }
}
