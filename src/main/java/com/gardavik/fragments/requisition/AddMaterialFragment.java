package com.gardavik.fragments.requisition;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.textfield.TextInputEditText;
import com.gardavik.callback.SimpleTextWatcher;
import com.gardavik.fragments.BaseSheetFragment;
import com.gardavik.model.workitem.Civil;
import com.gardavik.model.workitem.Hra;
import com.gardavik.model.workitem.Lubricant;
import com.gardavik.sitemanager.R;
import com.gardavik.ui.requisition.PageState;

/**
 * Sheet that takes one free-text value and stores it on the shared PageState as a Civil, Hra or
 * Lubricant, chosen by the request type.
 */
public class AddMaterialFragment extends BaseSheetFragment {

    private TextInputEditText tietValue;
    private ImageView doneButton;
    private ImageView closeButton;
    private PageState viewModel;

    @Override
    public void bindViews(View v) {
        TextView header = v.findViewById(R.id.tv_header);
        header.setText(getResources().getString(R.string.add_material));
        tietValue = v.findViewById(R.id.tiet_value);
        doneButton = v.findViewById(R.id.iv_done);
        // Starts disabled. The watcher below enables it only while the field holds at least one
        // character, so an empty value is never stored.
        doneButton.setEnabled(false);
        closeButton = v.findViewById(R.id.iv_close);
    }

    @Override
    public void bindClicks(View v) {
        doneButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        tietValue.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                doneButton.setEnabled(s.length() != 0);
            }
        });
    }

    @Override
    public void renderButtons(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Taken from getParentFragment()'s provider rather than this fragment's, so callers using the same owner
        // get the same PageState instance.
        viewModel = ViewModelProviders.of(getParentFragment()).get(PageState.class);
        return inflater.inflate(R.layout.fragment_edit_text_with_header, container, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                break;
            // Any other request type stores nothing but still reaches dismissAllowingStateLoss().
            case R.id.iv_done:
                // Page types: 3 = civil, 7 = HRA, 16 = lubricant
                if(viewModel.getRequestType()==3) {
                    viewModel.setCivil(new Civil(tietValue.getText().toString()));
                }else if(viewModel.getRequestType()==7) {
                    viewModel.setHra(new Hra(tietValue.getText().toString()));
                }else if(viewModel.getRequestType()==16) {
                    viewModel.setLubricant(new Lubricant(tietValue.getText().toString()));
                }
                break;
            // Views other than the two buttons return before dismissAllowingStateLoss().
            default:
                return;
        }
        dismissAllowingStateLoss();
    }
}
