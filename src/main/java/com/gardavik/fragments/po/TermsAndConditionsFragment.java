/*
 * Renders activity-shared text as HTML in a sheet and closes the sheet when its close icon is
 * tapped; onCreate fetches the view model, bindViews fills the text, and onClick handles
 * dismissal.
 */
package com.gardavik.fragments.po;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.gardavik.fragments.BaseSheetFragment;
import com.gardavik.sitemanager.R;
import com.gardavik.ui.purchaseorder.ProfileViewModel;

/**
 * Sheet that shows text taken from ProfileViewModel.getContent().
 */
public class TermsAndConditionsFragment extends BaseSheetFragment {

    private ProfileViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_terms_and_conditions, container, false);
    }

    /**
     * Sets the Spanned from Html.fromHtml directly, so its styling shows. Needs viewModel from onCreate.
     */
    @Override
    public void bindViews(View view) {
        ((TextView) view.findViewById(R.id.tv_content)).setText(Html.fromHtml(viewModel.getContent()));
    }

    @Override
    public void bindClicks(View view) {
        // The fragment is the listener, so taps reach onClick below.
        view.findViewById(R.id.iv_close).setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the host activity, so this sheet reads the same ProfileViewModel instance
        // other screens of that activity use.
        viewModel = ViewModelProviders.of(getActivity()).get(ProfileViewModel.class);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            // Unlike dismiss(), this still closes the sheet after the activity has saved its state
            // instead of throwing.
            dismissAllowingStateLoss();
        }
    }
}
