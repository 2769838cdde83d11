/*
 * Shows a sheet that asks for one decimal number under a header, a hint and an optional last
 * value, then sends the parsed number to a DistanceListener. Callers set the texts through
 * applyData or setLabelAndValue and the receiver through setListener before the views are
 * rendered. bindViews must run before bindClicks, because bindClicks attaches listeners to the
 * buttons that bindViews looks up. For three percentage titles, any value above 100 is cleared as
 * it is typed.
 */
package com.gardavik.fragments.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.gardavik.callback.DistanceListener;
import com.gardavik.callback.SimpleTextWatcher;
import com.gardavik.fragments.BaseSheetFragment;
import com.gardavik.sitemanager.R;
import com.gardavik.util.CommonUtils;
import com.gardavik.util.InputHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;

public class EditTextDialogFragment extends BaseSheetFragment {

    public static final String CANONICAL_NAME = EditTextDialogFragment.class.getCanonicalName();

    static {
        String labelKey = CANONICAL_NAME + ".extra_label";
        String lastValueKey = CANONICAL_NAME + ".extra_last_value";
    }

    private TextInputEditText editText;

    private TextInputLayout inputLayout;

    /**
     * title sets the header and also decides whether the 100 limit applies.
     */
    private String hint, title, lastValue;

    private ImageView doneButton;

    private ImageView closeButton;

    private TextView headerView;
    /**
     * May be null; Done then only closes the sheet without reporting a value.
     */
    private DistanceListener listener;

    public EditTextDialogFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_text_with_header, container, false);
    }

    @Override
    public void bindViews(View view) {
        headerView = view.findViewById(R.id.tv_header);
        inputLayout = view.findViewById(R.id.til_value);
        editText = view.findViewById(R.id.tiet_value);
        doneButton = view.findViewById(R.id.iv_done);
        // Done stays disabled until the text watcher sees at least one character.
        doneButton.setEnabled(false);
        closeButton = view.findViewById(R.id.iv_close);
    }

    @Override
    public void bindClicks(View view) {
        doneButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                doneButton.setEnabled(s.length() != 0);
                // Percentage values may not exceed 100
                if (title != null && (title.equalsIgnoreCase("Change Discount") || title.equalsIgnoreCase("Change GST") ||
                        title.equalsIgnoreCase("Change P&F")) && CommonUtils.parseDoubleSafe(s.toString()) > 100) {
                    // For example, typing "1005" after "100" gives 1005 > 100, so the field is
                    // cleared; that change runs this watcher again with length 0 and disables
                    // Done.
                    editText.setText("");
                }
            }
        });
    }

    @Override
    public void renderButtons(View view) {
        // A null or empty title or hint falls back to the quantity strings, and the last-value row
        // is hidden when no last value is set.
        headerView.setText(StringUtils.isNullOrEmpty(title) ? getResources().getString(R.string.change_quantity) : title);
        inputLayout.setHint(StringUtils.isNullOrEmpty(hint) ? getResources().getString(R.string.enter_quantity_required) : hint);
        ViewUtils.setGone(StringUtils.isNullOrEmpty(lastValue), view.findViewById(R.id.ll_last_value));
        StringUtils.setText(view.findViewById(R.id.tv_last_value), lastValue);
        // The decimal-number input type allows a decimal point but no sign key.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setFilters(InputHelper.createInputFilters());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_done:
                if (listener != null) {
                    // The text is parsed with parseDoubleSafe, and the switch falls through so
                    // that Done also closes the sheet.
                    listener.onValueEntered(CommonUtils.parseDoubleSafe(editText.getText().toString()));
                }
                // falls through to close the sheet
            case R.id.iv_close:
                // dismissAllowingStateLoss closes the sheet even after the host has saved its
                // state, where dismiss would throw.
                dismissAllowingStateLoss();
                break;
        }
    }

    public void setLabelAndValue(String header, String hint) {
        // Passing null as the last value hides the last-value row.
        applyData(header, hint, null);
    }


    /**
     * Only stores the values; they reach the views when renderButtons runs, so call it before the
     * sheet is shown.
     */
    public void applyData(String header, String hint, String lastValue) {
        this.title = header;
        this.hint = hint;
        this.lastValue = lastValue;
    }

    public void setListener(DistanceListener listener) {
        this.listener = listener;
    }
}
