/*
 * Bottom sheet base that, once its view is created, calls bindViews, bindClicks, onBindState,
 * onBindAdditional, onBindOptions, onBindContent and finally renderButtons. Because renderButtons
 * runs last, it sees any state set by the earlier hooks. Only bindViews and bindClicks are
 * abstract.
 */
package com.gardavik.fragments;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.gardavik.util.InputHelper;

public abstract class BaseSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    public abstract void bindViews(View parent);

    public abstract void bindClicks(View parent);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        bindClicks(view);
        onBindState(view);

        onBindAdditional(view);
        onBindOptions(view);
        onBindContent(view);

        renderButtons(view);
    }

    public void onBindOptions(View parent) {

    }

    public void renderButtons(View parent) {

    }

    public void onBindState(View parent) {

    }

    public void onBindContent(View parent) {

    }

    public void onBindAdditional(View parent) {

    }

    /**
     * Hides the soft keyboard for the host activity through InputHelper.
     */
    public void dismissSheet() {
        InputHelper.hideKeyboard(getActivity());
    }

    @Override
    public void onClick(View v) {

    }
}
