/*
 * Shows a plant's details from an Equipment, using the same flow and fields as the machine screen
 * but with its own layout. onCreate reads the Equipment from the arguments, initViews finds and
 * prepares the views, and bindListeners wires the see-more icon. loadData then fills each view
 * through StringUtils helpers and chooses which cards are visible. The collapsible extra section
 * is tracked by expanded and flipped in onClick.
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

public class PlantDetailsFragment extends BaseFragment {

    public static final String TAG = PlantDetailsFragment.class.getCanonicalName();

    /**
     * This key is built from this class's canonical name, so an Equipment stored under
     * MachineDetailsFragment's key will not be found here.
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
     * Open or closed state of the extra section. It is kept only in this field, starts closed, and
     * is updated only from toggleCollapsible's return value.
     */
    private boolean expanded = false;

    @Override
    public void initViews(View mainView) {
        seeMoreButton = mainView.findViewById(R.id.iv_see_more);
        // Unlike the machine screen, the icon goes through setupIcon as soon as it is found.
        ViewUtils.setupIcon(seeMoreButton);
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
        // Relies on initViews having assigned seeMoreButton. Clicks are routed to this fragment's
        // onClick.
        seeMoreButton.setOnClickListener(this);
    }

    @Override
    public void loadData(View mainView) {
        if (machine != null) {
            // The heading uses the plant name rather than the equipment name.
            StringUtils.setTextOrDefault(name, machine.getPlantName(), "N/A");
            StringUtils.setTextOrDefault(category, machine.getCategory(), "N/A");
            // The prefix is empty and the fallback is " (N/A)" instead of "N/A", so a missing reg
            // number shows in that bracketed form.
            StringUtils.setTextOrDefault(regNo, StringUtils.prefixIfPresent("", machine.getRegNo()), " (N/A)");
            // The brand text is assembled from the innermost call outward: model plus ")", then
            // the " (" prefix, then brand in front.
            StringUtils.setTextOrDefault(brand, StringUtils.concatIfPresent(machine.getBrand(),
                    StringUtils.prefixIfPresent(" (", StringUtils.concatIfPresent(machine.getModel(), ")"))), "N/A");
            StringUtils.setTextOrDefault(capacity, machine.getCapacity(), "N/A");
            StringUtils.setTextOrDefault(serialNo, machine.getSerialNo(), "N/A");
            StringUtils.setTextOrDefault(chassisNo, machine.getChassisNo(), "N/A");
            StringUtils.setTextOrDefault(engineNo, machine.getEngineNo(), "N/A");
            // Because the ternary always yields "Yes" or "Hired", the "N/A" fallback is never used
            // for this view.
            StringUtils.setTextOrDefault(ownerWho, machine.isOwned() ? "Yes" : "Hired", "N/A");
            StringUtils.setTextOrDefault(ownerName, machine.getOwnerName(), "N/A");
            // The owner-name row is visible only when the equipment is not owned.
            ViewUtils.setVisible(!machine.isOwned(), mainView.findViewById(R.id.ll_owner_name));
            StringUtils.setTextOrDefault(state, machine.getState(), "N/A");
            StringUtils.applyStatusColor(state, machine.getStateColor());
            StringUtils.setTextOrDefault(lastReading, StringUtils.formatValue(machine.getLastReading()), "N/A");
            StringUtils.setTextOrDefault(fuelType, machine.getFuelType(), "N/A");
            StringUtils.setTextOrDefault(output, machine.getOutput(), "N/A");
            StringUtils.setTextOrDefault(outputUnit, machine.getOutputUnit(), "N/A");

            // Both detail cards follow the single showDetailCards flag.
            ViewUtils.setVisible(machine.showDetailCards(),
                    mainView.findViewById(R.id.mcv_owner_details),
                    mainView.findViewById(R.id.mcv_functional_details));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // When getArguments() is null, machine stays null and loadData leaves all views at their layout
            // text.
            machine = getArguments().getParcelable(EXTRA_MACHINE_MODEL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager attaches the root view.
        return inflater.inflate(R.layout.fragment_pnm_plant_details,
                container, false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_see_more) {
            // expanded takes the result of the toggle so that it stays in step with the section.
            // The extra section is found through getView() at click time.
            expanded = ViewUtils.toggleCollapsible(expanded, seeMoreButton,
                    getView().findViewById(R.id.ll_extra));
        } else {
            super.onClick(v);
        }
    }
}
