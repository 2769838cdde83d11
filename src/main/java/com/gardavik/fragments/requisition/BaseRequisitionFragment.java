/*
 * Base requisition form that holds the quantity, purpose, remark, issuer and From/To chainage
 * fields, and works through the activity-scoped SettingsViewModel and the MaterialSearchViewModel
 * it returns. The chainage and issuer buttons set a search type on that repository and open one
 * reused SearchMaterialFragment. Picks made there come back through repository LiveData to
 * onChainageSelected and onIssueSelected, which fill the matching text and relabel the button.
 * onCreate creates stepState, so it must run before loadData, which posts step 0 and starts the
 * observers. Subclasses override setSubmitEnabled, onSubmit and setAddButtonVisible, and call
 * submitStep and onStepCompleted to add items and move stepState on.
 */
package com.gardavik.fragments.requisition;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.gardavik.requisition2.MaterialSearchViewModel;
import com.gardavik.fragments.BaseFragment;
import com.gardavik.model2.CodedLabel;
import com.gardavik.model2.QuantifiedItem;
import com.gardavik.model.workitem.Chainage;
import com.gardavik.model.workitem.Issuer;
import com.gardavik.sitemanager.R;
import com.gardavik.util.CommonUtils;
import com.gardavik.util.InputHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.ui.requisition.SettingsViewModel;

public class BaseRequisitionFragment extends BaseFragment {

    public static final String TAG = BaseRequisitionFragment.class.getCanonicalName();

    private EditText quantityInput, purposeInput, remarkInput;
    private TextView unitText, issuerText, fromChainageText, toChainageText;
    private MaterialButton findIssueButton, fromChainageButton, toChainageButton;
    /**
     * Set by the From and To chainage buttons before the search opens, and read when a Chainage
     * comes back to decide which text and button it fills. It starts false, so a chainage that
     * arrives before any button tap goes to the To slot.
     */
    private boolean fromChainageSelected;
    /**
     * Created in onCreate, so it is null until onCreate has run. loadData depends on that order.
     */
    private MutableLiveData<CodedLabel> stepState;

    private SettingsViewModel viewModel;
    private SearchMaterialFragment searchFragment;

    @Override
    public void initViews(View v){
        searchFragment = new SearchMaterialFragment();

        quantityInput = v.findViewById(R.id.et_quantity);
        quantityInput.setFilters(InputHelper.createInputFilters());
        purposeInput = v.findViewById(R.id.et_purpose);
        remarkInput = v.findViewById(R.id.et_remark);
        unitText = v.findViewById(R.id.tv_unit);
        issuerText = v.findViewById(R.id.tv_issuer);
        fromChainageText = v.findViewById(R.id.tv_from_chainage);
        toChainageText = v.findViewById(R.id.tv_to_chainage);
        findIssueButton = v.findViewById(R.id.btn_find_issue);
        fromChainageButton = v.findViewById(R.id.btn_from_chainage);
        toChainageButton = v.findViewById(R.id.btn_to_chainage);
    }

    @Override
    public void bindListeners(View v){
        findIssueButton.setOnClickListener(this);
        fromChainageButton.setOnClickListener(this);
        toChainageButton.setOnClickListener(this);
    }

    @Override
    public void loadData(View v){
        // postValue hands the value to the main thread later, so observers of getStepState see
        // step 0 after this method has returned.
        stepState.postValue(new CodedLabel(0));

        // The observers are tied to the view lifecycle, so they detach when the view is destroyed
        // and a recreated view registers fresh ones.
        getRepository().getChainageLiveData().observe(getViewLifecycleOwner(), this::onChainageSelected);
        getRepository().getIssuerSelectionLiveData().observe(getViewLifecycleOwner(), this::onIssueSelected);
        getRepository().getItemCountLiveData().observe(getViewLifecycleOwner(), itemCount -> onItemCountChanged(itemCount));
    }

    private void onItemCountChanged(Integer itemCount) {
        // Add and submit are offered only while the item count is exactly 0.
        setAddButtonVisible(itemCount==0);
        // For example, a count of 2 hides the add button and disables submit in subclasses that
        // override these two methods.
        setSubmitEnabled(itemCount==0);
    }

    /**
     * Does nothing here. Subclasses override it to react to the item count.
     */
    public void setSubmitEnabled(boolean submit){}

    public MutableLiveData<CodedLabel> getStepState() {
        return stepState;
    }

    public MaterialSearchViewModel getRepository(){
        return viewModel.getMaterialSearchViewModel();
    }

    public String getPurpose() {
        return purposeInput.getText().toString();
    }

    public double getQuantity(){
        // Only this parse turns the text into a number. validateInputs checks only that the text
        // is non-empty.
        return CommonUtils.parseDoubleSafe(quantityInput.getText().toString());
    }

    public String getRemark(){
        return remarkInput.getText().toString();
    }

    public boolean isFromChainage(){
        return fromChainageSelected;
    }

    /**
     * Checks quantity, then From chainage, then To chainage, and stops at the first empty one. An
     * empty quantity gets focus and an inline error, and a missing chainage shows a short Toast.
     * The chainage checks read the displayed text, so any non-empty text there passes.
     */
    public boolean validateInputs(){
        if(StringUtils.isEmpty(quantityInput.getText().toString())){
            quantityInput.requestFocus();
            quantityInput.setError("Please enter quantity!");
            return false;
        }
        if(StringUtils.isEmpty(fromChainageText.getText().toString())){
            Toast.makeText(getActivity(), "Please select From chainage", Toast.LENGTH_SHORT).show();
            return false;
        }
        if(StringUtils.isEmpty(toChainageText.getText().toString())){
            Toast.makeText(getActivity(), "Please select To chainage", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    public void onSubmit() {

    }

    public void onChainageSelected(Chainage item) {
        // The same flag picks both the text view and the button, so they always stay on the same
        // slot.
        TextView textView = fromChainageSelected ? fromChainageText : toChainageText;
        StringUtils.setTextOrDefault(textView,item.getChainageName(),"-");
        MaterialButton button = fromChainageSelected ? fromChainageButton : toChainageButton;
        // Passing true makes updateButton show the close icon next to the change-chainage label.
        updateButton(button, true, R.string.change_chainage);
    }

    public void onIssueSelected(Issuer item) {
        StringUtils.setTextOrDefault(issuerText,item.getIssuerName(),"-");
        updateButton(findIssueButton, true, R.string.change_issue);
    }

    /**
     * Sets level 32 and locks the item before adding it to the SettingsViewModel, then posts type
     * on stepState so its observers move to that step.
     */
    public void submitStep(int type, QuantifiedItem item){
        item.setLevel(32);
        item.setLocked(true);
        viewModel.addItem(item);
        stepState.postValue(new CodedLabel(type));
    }

    public void onStepCompleted(){
        // Posts the fixed code 163. CivilRequisitionFragment calls this every time it applies a
        // civil.
        stepState.postValue(new CodedLabel(163));
    }

    public void setUnit(String text) {
        StringUtils.setTextOrDefault(unitText,text,"-");
    }

    /**
     * The same instance is reused for every search and is shown only while searchFragment.isAdded() is
     * false.
     */
    public void openSearch() {
        if(!searchFragment.isAdded()) {
            searchFragment.show(getChildFragmentManager(), TAG);
        }
    }

    public void setAddButtonVisible(boolean visible) {

    }

    public void updateButton(MaterialButton materialButton, boolean add, int text) {
        materialButton.setText(getString(text));
        // add set to true chooses the close icon and false chooses the search icon. text is a
        // string resource id.
        materialButton.setIcon(getResources().getDrawable(add?R.drawable.round_close_white_24:
                R.drawable.round_search_white_24));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from the activity's provider, as SearchMaterialFragment's is, so both use the same
        // SettingsViewModel and the same repository.
        viewModel = ViewModelProviders.of(getActivity()).get(SettingsViewModel.class);
        stepState = new MutableLiveData<>();
    }

    @Override
    public void onClick(View v) {
        // Request types: 1 = issuer search, 2 = chainage search
        switch (v.getId()){
            case R.id.btn_from_chainage:
                fromChainageSelected = true;
                getRepository().setSearchType(2);
                break;
            case R.id.btn_to_chainage:
                fromChainageSelected = false;
                getRepository().setSearchType(2);
                break;
            case R.id.btn_find_issue:
                getRepository().setSearchType(1);
                break;
            default:
                return;
        }
        // Only the three buttons reach this line. The default case returns earlier, so other views
        // never open the search.
        openSearch();
    }
}
