/*
 * Shows read-only details of the service held by the activity-scoped ServiceActionViewModel.
 * loadData fills the text fields from that service, and restoreState embeds a plant or machine
 * details fragment for the same equipment. Both call viewModel.getService() directly, so the view
 * model must already hold a service when they run. Every text field falls back to N/A when its
 * value is missing.
 */
package com.gardavik.fragments.services.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.gardavik.fragments.BaseFragment;
import com.gardavik.fragments.details.MachineDetailsFragment;
import com.gardavik.fragments.details.PlantDetailsFragment;
import com.gardavik.model2.pnm.Equipment;
import com.gardavik.sitemanager.R;
import com.gardavik.util.StringUtils;
import com.gardavik.viewmodel.service.jobcard.ServiceActionViewModel;

public class ServiceDetailsFragment extends BaseFragment {

    public static final String TAG = ServiceDetailsFragment.class.getCanonicalName();

    private ServiceActionViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstance) {
        super.onCreate(savedInstance);

        viewModel = ViewModelProviders.of(getActivity()).get(ServiceActionViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstance) {
        return inflater.inflate(R.layout.fragment_service_details, container, false);
    }

    @Override
    public void initViews(@NonNull View baseView) {
    }

    @Override
    public void bindListeners(@NonNull View rootView) {
    }

    @Override
    public void loadData(@NonNull View rootView) {
        TextView lblChangedBy = rootView.findViewById(R.id.tv_state_changed_by);
        // The state-change author, state-change remark, job card number and last remark come from
        // the service itself. The job card number uses setValueOrDefault rather than
        // setTextOrDefault.
        StringUtils.setTextOrDefault(lblChangedBy, viewModel.getService().getStateChangedBy(), "N/A");

        TextView lblStateRemark = rootView.findViewById(R.id.tv_state_change_remark);
        StringUtils.setTextOrDefault(lblStateRemark, viewModel.getService().getStateChangeRemark(), "N/A");

        TextView lblJobCardNo = rootView.findViewById(R.id.tv_jobcard_no);
        StringUtils.setValueOrDefault(lblJobCardNo, viewModel.getService().getJobCardNo(), "N/A");

        TextView lblServiceType = rootView.findViewById(R.id.tv_service_type);
        // Service type, name and recovery date are read from getEquipment() of the service, not
        // from the service directly.
        StringUtils.setTextOrDefault(lblServiceType, viewModel.getService().getEquipment().getServiceType(), "N/A");

        TextView lblServiceName = rootView.findViewById(R.id.tv_service_name);
        StringUtils.setTextOrDefault(lblServiceName, viewModel.getService().getEquipment().getServiceName(), "N/A");

        TextView lblState = rootView.findViewById(R.id.tv_service_state);
        // The colour is applied before the text is set.
        StringUtils.setTextColor(lblState, getResources().getColor(R.color.colorPrimaryDark));
        // The state label shows the view model's getStatusText, not a field of the service.
        StringUtils.setTextOrDefault(lblState, viewModel.getStatusText(), "N/A");

        TextView lblRecoverDate = rootView.findViewById(R.id.tv_recovery_date);
        // The recovery date goes through setDateOrDefault, which is the only date call here.
        StringUtils.setDateOrDefault(lblRecoverDate, viewModel.getService().getEquipment().getRecoveryDate(), "N/A");

        TextView lblRemark = rootView.findViewById(R.id.tv_last_remark);
        StringUtils.setTextOrDefault(lblRemark, viewModel.getService().getLastRemark(), "N/A");
    }

    @Override
    public void restoreState() {
        // The child fragment manager makes the embedded screen belong to this fragment.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment fragment;
        Bundle args = new Bundle();

        // isPlant picks the plant screen, otherwise the machine screen. Each receives the model
        // under its own EXTRA_MACHINE_MODEL key.
        if (viewModel.isPlant()) {
            fragment = new PlantDetailsFragment();
            Equipment service = viewModel.getService();
            // The flag is set on the model object from the view model itself, before it is put
            // into the arguments.
            service.setEditable(false);
            args.putParcelable(PlantDetailsFragment.EXTRA_MACHINE_MODEL, service);
        } else {
            fragment = new MachineDetailsFragment();
            Equipment service = viewModel.getService();
            service.setEditable(false);
            args.putParcelable(MachineDetailsFragment.EXTRA_MACHINE_MODEL, service);
        }

        fragment.setArguments(args);

        // replace removes whatever is in ll_container, so repeated calls leave only one details
        // fragment there.
        transaction.replace(R.id.ll_container, fragment);
        transaction.commit();
    }
}
