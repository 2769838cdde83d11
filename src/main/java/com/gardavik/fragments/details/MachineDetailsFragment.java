/*
 * Shows the details of one piece of equipment, with a section that folds open and shut. onCreate
 * takes the Equipment from the fragment arguments and keeps it in machine. initViews looks up
 * every view, bindListeners hooks the see-more icon to onClick, and loadData writes each field to
 * its view through StringUtils helpers with "N/A" as the fallback. These methods share the view
 * references, so initViews has to run before bindListeners and loadData. A click on the see-more
 * icon flips expanded and toggles the extra section, and any other click goes to BaseFragment.
 */
package com.gardavik.fragments.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardavik.fragments.BaseFragment;
import com.gardavik.model2.pnm.Equipment;
import com.gardavik.sitemanager.R;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;

public class MachineDetailsFragment extends BaseFragment {

    public static final String TAG = MachineDetailsFragment.class.getCanonicalName();

    /**
     * Argument key for the Equipment. It is built from this class's canonical name, so it differs
     * from the key of the same name in PlantDetailsFragment, and callers must use this class's
     * constant.
     */
    public static final String EXTRA_MACHINE_MODEL =
            TAG + ".extra_machine_model";

    private Equipment machine;

    private ImageView seeMoreButton;
    private TextView name;
    private TextView category;
    private TextView regNo;
    private TextView brand;
    private TextView capacity;
    private TextView serialNo;
    private TextView chassisNo;
    private TextView engineNo;
    private TextView ownerWho;
    private TextView ownerName;
    private TextView state;
    private TextView lastReading;
    private TextView fuelType;
    private TextView output;
    private TextView outputUnit;

    /**
     * Whether the extra section is open. It starts false, and only the value that
     * toggleCollapsible returns in onClick replaces it.
     */
    private boolean expanded = false;

    @Override
    public void initViews(View mainView) {
        seeMoreButton = mainView.findViewById(R.id.iv_see_more);
        name = mainView.findViewById(R.id.tv_name);
        category = mainView.findViewById(R.id.tv_category);
        regNo = mainView.findViewById(R.id.tv_reg_no);
        brand = mainView.findViewById(R.id.tv_brand);
        capacity = mainView.findViewById(R.id.tv_capacity);
        serialNo = mainView.findViewById(R.id.tv_serial_no);
        chassisNo = mainView.findViewById(R.id.tv_chassis_no);
        engineNo = mainView.findViewById(R.id.tv_engine_no);
        ownerWho = mainView.findViewById(R.id.tv_owner_who);
        ownerName = mainView.findViewById(R.id.tv_owner_name);
        state = mainView.findViewById(R.id.tv_state);
        lastReading = mainView.findViewById(R.id.tv_last_reading);
        fuelType = mainView.findViewById(R.id.tv_fuel_type);
        output = mainView.findViewById(R.id.tv_output);
        outputUnit = mainView.findViewById(R.id.tv_output_unit);
    }

    @Override
    public void bindListeners(View mainView) {
        // Passing this works because BaseFragment acts as the click listener. seeMoreButton is
        // still null unless initViews has run first.
        seeMoreButton.setOnClickListener(this);
    }

    @Override
    public void loadData(View mainView) {
        // machine is set only in onCreate, from the arguments. With no Equipment, every view keeps
        // its layout text.
        if (machine != null) {
            StringUtils.setTextOrDefault(name, machine.getName(), "N/A");
            StringUtils.setTextOrDefault(category, machine.getCategory(), "N/A");
            // The reg number goes through prefixIfPresent with " - " before the fallback check.
            // The plant screen passes an empty prefix here instead.
            StringUtils.setTextOrDefault(regNo, StringUtils.prefixIfPresent(" - ", machine.getRegNo()), "N/A");
            // Built inside out: the model is joined with ")", that result gets the " (" prefix,
            // and it is then joined to the brand, each step through the present-only helpers.
            StringUtils.setTextOrDefault(brand, StringUtils.concatIfPresent(machine.getBrand(),
                    StringUtils.prefixIfPresent(" (", StringUtils.concatIfPresent(machine.getModel(), ")"))), "N/A");
            StringUtils.setTextOrDefault(capacity, machine.getCapacity(), "N/A");
            StringUtils.setTextOrDefault(serialNo, machine.getSerialNo(), "N/A");
            StringUtils.setTextOrDefault(chassisNo, machine.getChassisNo(), "N/A");
            StringUtils.setTextOrDefault(engineNo, machine.getEngineNo(), "N/A");
            // The ternary never gives null, so "N/A" cannot appear here. Owned machines read "Yes"
            // and all others read "Hired".
            StringUtils.setTextOrDefault(ownerWho, machine.isOwned() ? "Yes" : "Hired", "N/A");
            StringUtils.setTextOrDefault(ownerName, machine.getOwnerName(), "N/A");
            // The owner-name row shows only for machines that are not owned, which matches the
            // "Hired" label.
            ViewUtils.setVisible(!machine.isOwned(), mainView.findViewById(R.id.ll_owner_name));
            StringUtils.setTextOrDefault(state, machine.getState(), "N/A");
            // The status colour goes onto the same view as the state text, so both come from one
            // machine.
            StringUtils.applyStatusColor(state, machine.getStateColor());
            StringUtils.setTextOrDefault(lastReading, StringUtils.formatValue(machine.getLastReading()), "N/A");
            StringUtils.setTextOrDefault(fuelType, machine.getFuelType(), "N/A");
            StringUtils.setTextOrDefault(output, machine.getOutput(), "N/A");
            StringUtils.setTextOrDefault(outputUnit, machine.getOutputUnit(), "N/A");

            // One flag controls both detail cards, so they are always shown or hidden together.
            ViewUtils.setVisible(machine.showDetailCards(),
                    mainView.findViewById(R.id.mcv_owner_details),
                    mainView.findViewById(R.id.mcv_functional_details));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // When getArguments() is null, machine stays null and loadData fills nothing.
            machine = getArguments().getParcelable(EXTRA_MACHINE_MODEL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_pnm_machine_details,
                container, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_see_more) {
            // The state returned by toggleCollapsible is stored back, so the next click toggles
            // from it. getView() is looked up at click time, when the view exists.
            expanded = ViewUtils.toggleCollapsible(expanded, seeMoreButton,
                    getView().findViewById(R.id.ll_extra));
        } else {
            super.onClick(v);
        }
    }
}
