/*
 * Shows a dialog for starting or ending a task, chosen by the status number passed through
 * newInstance. onCreate reads that number from the arguments before any view exists. onViewCreated
 * then relabels the title and action button and turns the button green when the number matches the
 * in-process status. In that end variant the action button will not close the dialog until a
 * non-blank remark is typed; otherwise that button, the cross and cancel all just dismiss.
 */
package com.gardavik.fragments.addtask;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.gardavik.format.AppConstants;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DialogHelper;

public class StartTaskDialogFragment extends DialogFragment implements View.OnClickListener {

    private int statusId;
    private TextView startStopButton;
    private EditText remarkEditText;

    private void readArguments() {
        Bundle arguments = getArguments();
        // getInt falls back to 0 when the key is absent, and 0 only selects the end variant if the
        // in-process sort order is also 0.
        statusId = arguments.getInt("statusId");
    }

    public static StartTaskDialogFragment newInstance(int statusId) {
        Bundle args = new Bundle();
        args.putInt("statusId", statusId);
        StartTaskDialogFragment fragment = new StartTaskDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_cross).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        startStopButton = view.findViewById(R.id.tv_start_stop_task);
        remarkEditText = view.findViewById(R.id.et_remark);
        startStopButton.setOnClickListener(this);
        // An IN_PROCESS status turns the dialog into the "end task" variant
        if (statusId == AppConstants.RequestStatus.IN_PROCESS.getSortOrder()) {
            TextView taskStatusName = view.findViewById(R.id.tv_task_status);
            taskStatusName.setText("End Task");
            startStopButton.setText("End");
            startStopButton.setBackgroundColor(getResources().getColor(R.color.green_color));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog is created, for the alert theme to take
        // effect.
        setStyle(STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog_Alert);
        // Reads the status now so that onViewCreated and onClick already see it.
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resizing on soft input keeps the remark field visible above the keyboard.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return inflater.inflate(R.layout.dialog_start_task, container, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
            case R.id.iv_cross:
                dismiss();
                break;
            case R.id.tv_start_stop_task:
                // Trimming means a remark of only spaces counts as empty; the dialog then stays
                // open behind the error message.
                if (statusId == AppConstants.RequestStatus.IN_PROCESS.getSortOrder() && remarkEditText.getText().toString().trim().isEmpty()) {
                    DialogHelper.showErrorMessage(getActivity(), "Please enter remark!");
                } else {
                    dismiss();
                }

                break;
        }
    }
}
