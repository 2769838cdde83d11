/*
 * Bottom sheet that shows up to four action buttons plus an optional negative button, labelled
 * from a list given to setOptions, and passes each tap to an ItemActions listener before closing.
 * setOptions must be called before the sheet's view is created, because the base class calls
 * bindViews, bindClicks and then renderButtons from onViewCreated, and renderButtons reads the
 * stored labels. When the negative button is shown, the last label is its text and the others fill
 * the action buttons in order. Unused action buttons are hidden, and a tap on any registered
 * button or the close icon dismisses the sheet.
 */
package com.gardavik.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.button.MaterialButton;
import com.gardavik.callback.ItemActions;
import com.gardavik.sitemanager.R;
import com.gardavik.util.ViewUtils;

import java.util.List;

public class ActionButtonsSheet extends BaseSheetFragment {

    private MaterialButton actionButton1;
    private MaterialButton actionButton2;
    private MaterialButton actionButton3;
    private MaterialButton actionButton4;
    private MaterialButton negativeButton;
    private ImageView closeIcon;
    /**
     * The four action buttons in label order, so renderButtons and onClick can use the same index
     * for a button and its label.
     */
    private MaterialButton[] actionButtons;

    private List<String> labels;
    private ItemActions listener;
    /**
     * When true, the last entry of labels belongs to the negative button instead of an action
     * button.
     */
    private boolean negativeShown;

    public ActionButtonsSheet(ItemActions listener) {
        this.listener = listener;
    }

    @Override
    public void bindViews(View parent) {
        actionButton1 = parent.findViewById(R.id.btn_action_1);
        actionButton2 = parent.findViewById(R.id.btn_action_2);
        actionButton3 = parent.findViewById(R.id.btn_action_3);
        actionButton4 = parent.findViewById(R.id.btn_action_4);

        negativeButton = parent.findViewById(R.id.btn_action_negative);

        closeIcon = parent.findViewById(R.id.iv_close);

        // The array is built here because the button fields are still null until the findViewById
        // calls above have run.
        actionButtons = new MaterialButton[]{actionButton1, actionButton2, actionButton3, actionButton4};
    }

    @Override
    public void bindClicks(View parent) {
        actionButton1.setOnClickListener(this);
        actionButton2.setOnClickListener(this);
        actionButton3.setOnClickListener(this);
        actionButton4.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
    }

    @Override
    public void renderButtons(View parent) {
        int labelCount = labels.size();

        // For example, three labels with negativeShown true give two action buttons (labels 0 and
        // 1), and label 2 goes on the negative button.
        int positiveCount = negativeShown ? labelCount - 1 : labelCount;
        ViewUtils.setVisible(negativeShown, negativeButton);

        if (negativeShown) {
            negativeButton.setText(labels.get(labelCount - 1));
        }

        int i;
        for (i = 0; i < positiveCount; i++) {
            actionButtons[i].setText(labels.get(i));
        }

        // i carries on from where the first loop stopped, so with two positive labels buttons 3
        // and 4 are hidden.
        for (; i < 4; i++) {
            ViewUtils.hide(actionButtons[i]);
        }
    }

    /**
     * Must run before the view is created; the same list is read again on every click, so entry i
     * stays the label passed to the matching action callback.
     */
    public void setOptions(List<String> buttonLabels, boolean negativeShown) {
        this.labels = buttonLabels;
        this.negativeShown = negativeShown;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_action_buttons, container, false);
    }

    @Override
    public void onClick(View view) {

        // The close icon skips every listener call and goes straight to dismiss; an id matched by
        // none of the branches returns without dismissing.
        if (view.getId() != R.id.iv_close) {
            if (view.getId() == R.id.btn_action_1) {
                if (listener != null) {
                    // Each action callback gets the text of its own button, looked up by the same
                    // index renderButtons used to set it.
                    listener.onAction1(labels.get(0));
                }
            } else if (view.getId() == R.id.btn_action_2) {
                if (listener != null) {
                    listener.onAction2(labels.get(1));
                }
            } else if (view.getId() == R.id.btn_action_3) {
                if (listener != null) {
                    listener.onAction3(labels.get(2));
                }
            } else if (view.getId() == R.id.btn_action_4) {
                if (listener != null) {
                    listener.onAction4(labels.get(3));
                }
            } else if (view.getId() == R.id.btn_action_negative) {
                if (listener != null) {
                    listener.onNegativeAction();
                }
            } else {
                return;
            }
        }

        dismiss();
    }
}
