/*
 * Shows a trail of leave records as a list in a dialog. newInstance puts the list and a caller
 * type into the arguments. onViewCreated reads them back, finds the views, builds a
 * LeaveTrailAdapter over the data and wires the close icon to dismiss.
 */
package com.gardavik.fragments.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.adapters.leave.LeaveTrailAdapter;
import com.gardavik.model2.leave.LeaveRecord;
import com.gardavik.sitemanager.R;

import java.util.ArrayList;

public class LeaveTrailDialogFragment extends DialogFragment {

    private ImageView closeButton;
    private RecyclerView recyclerView;
    private LeaveTrailAdapter adapter;
    private ArrayList<LeaveRecord> leaveTrails;
    /**
     * Stays 0 when there are no arguments, and getInt also returns 0 if the key is missing.
     */
    private int callerType = 0;

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            callerType = args.getInt("CALLER_TYPE");
            leaveTrails = args.getParcelableArrayList("LEAVE_TRAIL_LIST");
        }
    }


    public static LeaveTrailDialogFragment newInstance(ArrayList<LeaveRecord> data, int callerType) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("LEAVE_TRAIL_LIST", data);
        args.putInt("CALLER_TYPE", callerType);

        LeaveTrailDialogFragment fragment = new LeaveTrailDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives leaveTrails and callerType when it is constructed, so readArguments
        // has to run before this.
        adapter = new LeaveTrailAdapter(getActivity(), leaveTrails, this.callerType);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        readArguments();

        closeButton = view.findViewById(R.id.iv_cross);
        recyclerView = view.findViewById(R.id.leave_trail_recycler_view);

        // Must follow the findViewById calls, because it uses recyclerView.
        setupRecyclerView();

        closeButton.setOnClickListener(v -> dismiss());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is applied in onCreate so that it is in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.Theme_AppCompat_Dialog_Alert);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_leave_trail, container, false);
    }
}
