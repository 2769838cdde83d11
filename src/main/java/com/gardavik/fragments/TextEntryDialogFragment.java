package com.gardavik.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gardavik.callback.SimpleTextWatcher;
import com.gardavik.callback.TextListener;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.StringUtils;

/**
 * Sheet that asks for one line of text and hands it to a TextListener. Header and hint are read
 * once in bindViews, so set them before the views are bound.
 */
public class TextEntryDialogFragment extends BaseSheetFragment {

    private TextInputLayout valueLayout;
    private TextInputEditText valueEdit;
    private ImageView doneButton, closeButton;

    private String header, hint;
    private TextListener resultListener;

    @Override
    public void bindViews(View itemView) {
        TextView headerText = itemView.findViewById(R.id.tv_header);
        headerText.setText(header);

        valueLayout = itemView.findViewById(R.id.til_value);
        valueLayout.setHint(hint);
        valueEdit = itemView.findViewById(R.id.tiet_value);

        doneButton = itemView.findViewById(R.id.iv_done);
        // Stays disabled until the field holds at least one character.
        doneButton.setEnabled(false);
        closeButton = itemView.findViewById(R.id.iv_close);
    }

    @Override
    public void bindClicks(View itemView) {
        doneButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        valueEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Any character counts here, whitespace included; onClick checks the text again
                // before accepting it.
                doneButton.setEnabled(editable.length() != 0);
            }
        });
    }

    @Override
    public void renderButtons(View itemView) {

    }

    /**
     * Takes effect only if called before bindViews.
     */
    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * Optional; with no listener the entered text is dropped.
     */
    public void setResultListener(TextListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_text_with_header, container, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_done:
                // Guards Done in case it is pressed with text that StringUtils treats as empty.
                if (StringUtils.isEmpty(valueEdit.getText().toString())) {
                    DialogHelper.showWarningMessage(getContext(), "Please add a reason to continue.");
                    return;
                }
                // The sheet is dismissed before the listener runs, and the text is read from the
                // field again after dismissal.
                dismissSheet();
                if (resultListener != null) resultListener.onText(valueEdit.getText().toString());
                // a valid entry falls through to close the sheet
            case R.id.iv_close:
                dismissAllowingStateLoss();
                break;
        }
    }
}
