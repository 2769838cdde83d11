/*
 * Edits one purchase order held by a PrinterViewModel, covering the TCS amount, the freight type
 * with its amount and GST, each item's discount, quantity, P&F, GST and price, and extra named
 * charges with a + or - operator. Text watchers, the spinner and dialogs push each edit into the
 * view model. Observers on its live data refill the item and tax lists, the freight spinner, the
 * total and the update button's enabled state. loadData writes the stored values into the inputs
 * with suppressTextWatcher set, so those writes are not echoed back as edits. Saving calls
 * savePoDetails, and the status observer either closes with RESULT_OK or shows the error and
 * unlocks the buttons.
 */
package com.gardavik.activities.store.po;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.gardavik.activities.BaseActivity;
import com.gardavik.purchase.adapter.IndentItemsAdapter;
import com.gardavik.purchase.adapter.TaxAdapter;
import com.gardavik.callback.SimpleTextWatcher;
import com.gardavik.fragments.view.EditTextDialogFragment;
import com.gardavik.model2.CodedLabel;
import com.gardavik.po.model.PoFreightModel;
import com.gardavik.po.model.PoTaxModel;
import com.gardavik.permission.LoadingStateView;
import com.gardavik.sitemanager.R;
import com.gardavik.util.CommonUtils;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.StringUtils;
import com.gardavik.ui.purchaseorder.PrinterViewModel;

import java.util.HashMap;
import java.util.List;

public class PoEditActivity extends BaseActivity {

	/**
	 * Used as the fragment tag for every EditTextDialogFragment this screen shows.
	 */
	public static final String TAG = PoEditActivity.class.getCanonicalName();

	private EditText tcsAmountInput;
	private PrinterViewModel viewModel;
	private Spinner freightTypeSpinner;
	private IndentItemsAdapter poItemsAdapter;
	private TaxAdapter customTaxAdapter;
	private EditText freightAmountInput, freightGstInput, taxNameInput, taxValueInput;

	private MaterialButton operatorButton, addExtraButton, updatePoButton;
	/**
	 * Maps a spinner position to the freight model at that position; populateFreightTypes builds a
	 * new map each time it runs.
	 */
	private HashMap<Integer, PoFreightModel> freightTypesById;
	/**
	 * Freight type name of the current selection; isFreightValid demands a non-zero amount only
	 * when this equals "value".
	 */
	private String selectedFreightType = "";
	// set before filling inputs from code so the next text watcher callback is skipped
	private boolean suppressTextWatcher = false;
	// set before selecting the saved freight type so the selection is not treated as a user change
	private boolean suppressSelection = false;
	private LoadingStateView progressHelper;
	private ArrayAdapter<String> freightTypeAdapter;
	private TextView totalAmountView;

	@Override
	public void initViews() {
		progressHelper = new LoadingStateView(findViewById(R.id.root));
		totalAmountView = findViewById(R.id.tv_total_amount);
		tcsAmountInput = findViewById(R.id.et_tcs_amount);
		freightTypeSpinner = findViewById(R.id.spnr_freight_type);
		freightAmountInput = findViewById(R.id.et_freight_amount);
		freightGstInput = findViewById(R.id.et_freight_gst);
		taxNameInput = findViewById(R.id.et_tax_name);
		taxValueInput = findViewById(R.id.et_tax_value);
		operatorButton = findViewById(R.id.btn_operator);
		addExtraButton = findViewById(R.id.btn_add_extra);
		updatePoButton = findViewById(R.id.btn_update_po);

	}

	@Override
	public void setListeners() {

		// The three watchers share one suppress flag, and whichever fires first consumes it, so
		// loadData must set it again before each programmatic fill.
		tcsAmountInput.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (suppressTextWatcher) {
					suppressTextWatcher = false;
					return;
				}
				viewModel.setTcsAmount(CommonUtils.getTrimmedValue(tcsAmountInput));
			}
		});

		// freight type
		freightTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// The spinner position is the map key; a position with no model is ignored.
				PoFreightModel type = freightTypesById.get(i);
				if (type == null) return;
				// A user selection stores the new freight type and resets amount and GST to 0, and
				// those setText calls reach the view model through the watchers. The first
				// selection after populateFreightTypes only clears the flag, which keeps the saved
				// amounts.
				if (!suppressSelection) {
					viewModel.setPoFreight(type);
					freightAmountInput.setText("0");
					freightGstInput.setText("0");
				} else {
					suppressSelection = false;
				}
				selectedFreightType = type.getFreightType().toLowerCase();
				// Only the "value" type, matched ignoring case and surrounding spaces, lets the
				// user type an amount and GST; every other type disables both inputs.
				if (type.getFreightType().toLowerCase().trim().equals("value")) {
					freightAmountInput.setEnabled(true);
					freightGstInput.setEnabled(true);
				} else {
					freightAmountInput.setEnabled(false);
					freightGstInput.setEnabled(false);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		// freight amount
		freightAmountInput.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (suppressTextWatcher) {
					suppressTextWatcher = false;
					return;
				}
				viewModel.setFreightAmount(CommonUtils.getTrimmedValue(freightAmountInput));
			}
		});

		// freight gst
		freightGstInput.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (suppressTextWatcher) {
					suppressTextWatcher = false;
					return;
				}

				double freightGst = CommonUtils.getTrimmedValue(freightGstInput);
				// GST is a percentage, so 118 raises the alert and clears the input, while 18 is
				// passed to the view model.
				if (freightGst > 100) {
					showAlert("Freight GST can't be greater than 100.");
					freightGstInput.setText("");
				} else {
					viewModel.setFreightGst(CommonUtils.getTrimmedValue(freightGstInput));
				}
			}
		});

		// The activity itself receives these clicks in onClick.
		operatorButton.setOnClickListener(this);
		addExtraButton.setOnClickListener(this);
		updatePoButton.setOnClickListener(this);
	}

	@Override
	public void setupToolbar() {
		setToolbar("Edit Po", viewModel.getPo().getPoNumber());
	}

	@Override
	public void setBackEnabled(boolean backEnabled) {
		super.setBackEnabled(backEnabled);
		addExtraButton.setEnabled(backEnabled);
		updatePoButton.setEnabled(backEnabled);
	}

	@Override
	public void initData() {

		// Save results drive handleSaveResult, and the dirty flag decides whether the update
		// button can be pressed.
		viewModel.getStatus().observe(this, this::handleSaveResult);

		viewModel.getDirtyLive().observe(this, this::setUpdateEnabled);

		viewModel.getItemsLive().observe(this, this::setItems);

		viewModel.getExtraTaxesLive().observe(this, this::setCustomTaxes);

		viewModel.getFreightModelsLive().observe(this, this::populateFreightTypes);

		viewModel.getTotalLive().observe(this, new Observer<Double>() {
			@Override
			public void onChanged(Double totalAmount) {
				StringUtils.setAmount(totalAmountView, totalAmount);
			}
		});

		progressHelper.hideAll();

	}

	private void setItems(List items) {
		poItemsAdapter.setItems(items);
	}

	private void setCustomTaxes(List customTaxes) {
		customTaxAdapter.setItems(customTaxes);
	}

	/**
	 * Spinner labels follow the model order. The selected entry is the one whose id matches the
	 * PO's saved freight type id, and position 0 is used when none match; for types [A id 3, B id
	 * 7] and saved id 7, position 1 is selected. suppressSelection is raised before setSelection
	 * so the callback it triggers keeps the saved amounts.
	 */
	private void populateFreightTypes(List<PoFreightModel> freightTypes) {
		freightTypesById = new HashMap<>();
		String[] types = new String[freightTypes.size()];
		int selectIndex = 0;
		for (int i = 0; i < freightTypes.size(); i++) {
			types[i] = freightTypes.get(i).getFreightType();
			freightTypesById.put(i, freightTypes.get(i));
			if (freightTypes.get(i).getId() == viewModel.getPo().getPoFreightValueModel().getFreightTypeId()) {
				selectIndex = i;
			}
		}
		freightTypeAdapter.addAll(types);
		suppressSelection = true;
		freightTypeSpinner.setSelection(selectIndex);
		// With an empty list there is no types[0] to read, so the saved type stays as it was.
		if (freightTypes.size() > 0) selectedFreightType = types[selectIndex];
	}

	private void handleSaveResult(CodedLabel saveResult) {
		// Only status code 161 takes the success path, where the dialog's callback returns
		// RESULT_OK and closes the screen.
		if (saveResult.getStatusCode() == 161) {
			progressHelper.resetState();

			DialogHelper.showCheersMessage(this, true,
					saveResult.getLabel(),
					() -> finishWithResult());
		} else {
			// On any other code the form is shown again with the error label, and the buttons are
			// unlocked for a retry.
			progressHelper.showContent();
			DialogHelper.showSorryMessage(this, saveResult.getLabel());
			setBackEnabled(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewModel = ViewModelProviders.of(this)
				.get(PrinterViewModel.class);
		setContentView(R.layout.activity_po_edit);
	}

	@Override
	public void loadData() {
		// Set before each of the three input fills because each fill's watcher clears it;
		// totalAmountView is a plain TextView with no watcher.
		suppressTextWatcher = true;
		StringUtils.setAmount(tcsAmountInput, viewModel.getPo().getPoFreightValueModel().getTcsAmount());
		StringUtils.setAmount(totalAmountView, viewModel.getPo().getPoFreightValueModel().getTotalAmount());
		suppressTextWatcher = true;
		try {
			// remove the GST percentage from the stored freight amount
			double amount = viewModel.getPo().getPoFreightValueModel().getFreight() / (viewModel.getPo().getPoFreightValueModel().getFreightGst()+100) * 100;
			// With a stored freight of 118 and GST of 18, the amount is 118 / 118 * 100 = 100, the
			// pre-GST figure shown for editing.
			StringUtils.setAmount(freightAmountInput, amount);
		} catch (Exception e) {
			e.printStackTrace();
		}
		suppressTextWatcher = true;
		StringUtils.setAmount(freightGstInput, viewModel.getPo().getPoFreightValueModel().getFreightGst());
	}

	@Override
	public void setupAdapters() {
		RecyclerView poItemsView = findViewById(R.id.rv_po_edit_items);
		poItemsView.setLayoutManager(new LinearLayoutManager(this));
		// Each item action opens a numeric dialog. The entered value is stored in the view model
		// for that row, and only that row is redrawn.
		poItemsView.setAdapter(poItemsAdapter = new IndentItemsAdapter(this, new IndentItemsAdapter.ItemActionListener() {

			private void updateDiscount(int index, double amount) {
				viewModel.setItemDiscount(index, amount);
				poItemsAdapter.notifyItemChanged(index);
			}

			private void updateGst(int index, double amount) {
				viewModel.setItemGst(index, amount);
				poItemsAdapter.notifyItemChanged(index);
			}

			private void updatePandF(int index, double amount) {
				viewModel.setItemPackingAndFreight(index, amount);
				poItemsAdapter.notifyItemChanged(index);
			}

			private void updatePrice(int index, double amount) {
				viewModel.setItemPrice(index, amount);
				poItemsAdapter.notifyItemChanged(index);
			}

			private void updateQuantity(int index, double amount) {
				viewModel.setItemQuantity(index, amount);
				poItemsAdapter.notifyItemChanged(index);
			}

			@Override
			public void onDiscountClick(int index) {
				EditTextDialogFragment dialogFragment = new EditTextDialogFragment();
				dialogFragment.setLabelAndValue("Change Discount", "Enter new discount");
				dialogFragment.setListener(amount -> updateDiscount(index, amount));
				dialogFragment.show(getSupportFragmentManager(), TAG);
			}

			@Override
			public void onQuantityClick(int index) {
				EditTextDialogFragment dialogFragment = new EditTextDialogFragment();
				dialogFragment.setLabelAndValue("Change Quantity", "Enter Quantity Required");
				dialogFragment.setListener(amount -> updateQuantity(index, amount));
				dialogFragment.show(getSupportFragmentManager(), TAG);

			}

			@Override
			public void onPandFClick(int index) {
				EditTextDialogFragment dialogFragment = new EditTextDialogFragment();
				dialogFragment.setLabelAndValue("Change P&F", "Enter new p&f");
				dialogFragment.setListener(amount -> updatePandF(index, amount));
				dialogFragment.show(getSupportFragmentManager(), TAG);
			}

			@Override
			public void onGstClick(int index) {
				EditTextDialogFragment dialogFragment = new EditTextDialogFragment();
				dialogFragment.setLabelAndValue("Change GST", "Enter new gst");
				dialogFragment.setListener(amount -> updateGst(index, amount));
				dialogFragment.show(getSupportFragmentManager(), TAG);

			}

			@Override
			public void onPriceClick(int index) {
				EditTextDialogFragment dialogFragment = new EditTextDialogFragment();
				dialogFragment.setLabelAndValue("Change Price", "Enter new price");
				dialogFragment.setListener(amount -> updatePrice(index, amount));
				dialogFragment.show(getSupportFragmentManager(), TAG);
			}

		}));

		RecyclerView customTaxesView = findViewById(R.id.rv_custom_taxes);
		customTaxesView.setLayoutManager(new LinearLayoutManager(this));
		// Tapping a tax row opens the amount dialog for that index, and the remove callback
		// deletes it from the view model and the list.
		customTaxesView.setAdapter(customTaxAdapter = new TaxAdapter(this, true,
				index -> showTaxValueDialog(index),
				index -> removeCustomTax(index)
		));

		// Starts empty; populateFreightTypes appends the labels once the freight models arrive.
		freightTypeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item);
		freightTypeSpinner.setAdapter(freightTypeAdapter);

	}

	private void showTaxValueDialog(int index) {
		EditTextDialogFragment dialogFragment = new EditTextDialogFragment();
		dialogFragment.setLabelAndValue("Change Amount", "Enter new amount");
		dialogFragment.setListener(amount -> changeTaxAmount(index, amount));
		dialogFragment.show(getSupportFragmentManager(), TAG);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_operator) {
			String curOperator = operatorButton.getText().toString().trim();
			// "+" becomes "-", and any other text, including "-", becomes "+".
			String newOperator = curOperator.equals("+") ? "-" : "+";
			operatorButton.setText(newOperator);
		} else if (v.getId() == R.id.btn_add_extra) {
			// The name is checked before the value, so only one error shows at a time. A valid
			// entry becomes a PoTaxModel holding the current operator, name and value, and both
			// inputs are then cleared.
			if (StringUtils.isEmpty(taxNameInput)) {
				taxNameInput.setError("Please enter a name!");
			} else if (StringUtils.isEmpty(taxValueInput)) {
				taxValueInput.setError("Please enter value");
			} else {
				PoTaxModel ptm = new PoTaxModel(operatorButton.getText().toString().trim(),
						taxNameInput.getText().toString().trim(),
						CommonUtils.getTrimmedValue(taxValueInput));
				viewModel.addExtraTax(ptm);
				customTaxAdapter.notifyDataSetChanged();
				taxNameInput.setText("");
				taxValueInput.setText("");
			}
		} else if (v.getId() == R.id.btn_update_po) {
			// A failed freight check shows its alert and sends nothing; otherwise buttons are
			// locked and loading is shown until the status observer reports back.
			if (isFreightValid()) {
				setBackEnabled(false);
				progressHelper.showLoading();
				viewModel.savePoDetails();
			}
		} else {
			super.onClick(v);
		}
	}

	private boolean isFreightValid() {
		if (selectedFreightType.equals("value")) {
			// For a "value" freight, an amount of 0 blocks the save.
			if (CommonUtils.getTrimmedValue(freightAmountInput) == 0.0) {
				showAlert("Freight can't be zero.");
				return false;
			} else {
				return true;
			}
		} else {
			return true;
		}
	}

	private void changeTaxAmount(int index, double amount) {
		viewModel.setExtraTaxAmount(index, amount);
		customTaxAdapter.notifyItemChanged(index);
	}

	private void removeCustomTax(int index) {
		viewModel.removeExtraTax(index);
		customTaxAdapter.notifyItemRemoved(index);
	}

	private void setUpdateEnabled(Boolean enabled) {
		updatePoButton.setEnabled(enabled);
	}

	private void finishWithResult() {
		// The result is set before leaving so the caller receives RESULT_OK.
		setResult(RESULT_OK);
		onBackPressed();
	}

}
