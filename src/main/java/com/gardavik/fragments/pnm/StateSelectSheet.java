/*
 * A bottom sheet that lists states from the activity-scoped RequestListViewModel in a
 * single-choice list and reports the chosen Branch to a listener. Tapping a row only records it in
 * selectedState. The update button warns and stays open while nothing is chosen; otherwise it
 * notifies the listener and dismisses. The close button dismisses without notifying. The view
 * model is obtained in onCreate, before onBindState observes getStates().
 */
package com.gardavik.fragments.pnm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.ui.choice.SingleChoiceAdapter;
import com.gardavik.fragments.BaseSheetFragment;
import com.gardavik.model2.equipment.Branch;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DialogHelper;
import com.gardavik.viewmodel.requests.RequestListViewModel;

import java.util.List;

public class StateSelectSheet extends BaseSheetFragment
{
    private OnStateSelectedListener listener;
    private RequestListViewModel stateViewModel;
    private SingleChoiceAdapter adapter;
    /**
     * Null until a row is tapped; it is not reset when the state list reloads.
     */
    private Branch selectedState;


    private void onCloseClicked(@NonNull View view) { dismissAllowingStateLoss(); }

    private void onUpdateClicked(@NonNull View view)
    {
        if (selectedState == null)
        {
            // The sheet stays open so the user can still pick a state.
            DialogHelper.showWarningMessage(getContext(), "Please select a state to continue.");
            return;
        }

        // The listener is optional, and the sheet dismisses either way once a state is chosen.
        if (listener != null)
            listener.onStateSelected(selectedState);
        dismissAllowingStateLoss();
    }

    private void onStateItemSelected(int viewType, int itemIndex) { selectedState = adapter.getItem(itemIndex); }

    /**
     * Each emission of the state list replaces the adapter's items.
     */
    private void onStatesLoaded(List items) { adapter.setItems(items); }

    @Override
    public void bindViews(@NonNull View v) {}

    @Override
    public void bindClicks(@NonNull View v)
    {
        v.findViewById(R.id.ibtn_close).setOnClickListener(view -> onCloseClicked(view));
        v.findViewById(R.id.btn_update_state).setOnClickListener(view -> onUpdateClicked(view));
    }

    @Override
    public void renderButtons(@NonNull View v)
    {
        TextView title = v.findViewById(R.id.tv_title);
        title.setText("Select current state:");
    }

    @Override
    public void onBindState(@NonNull View v)
    {
        RecyclerView recyclerView = v.findViewById(R.id.rv_states);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is assigned in the same statement, so the selection and loading callbacks
        // can use it.
        recyclerView.setAdapter(adapter = new SingleChoiceAdapter(getContext(), (vtype, itemIndex) -> onStateItemSelected(vtype, itemIndex)));
        // The observer is tied to this sheet's lifecycle and delivers the states already held by
        // the shared view model.
        stateViewModel.getStates().observe(this, items -> onStatesLoaded(items));
    }

    public void setListener(@Nullable OnStateSelectedListener listener) { this.listener = listener; }

    @Override public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Frameless style with the app's bottom-sheet theme.
        setStyle(STYLE_NO_FRAME, R.style.AppBottomSheetTheme);
        stateViewModel = ViewModelProviders.of(getActivity()).get(RequestListViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) { return inflater.inflate(R.layout.layout_possible_states_sheet, container, false); }


    /**
     * Callback that receives the confirmed state when the update button is pressed.
     */
    public interface OnStateSelectedListener { void onStateSelected(Branch state); }
}
