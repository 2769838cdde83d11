/*
 * Shows one requisition item in a read-only sheet. The department id from the arguments picks one
 * of six layouts in onCreateView and the matching item class in renderButtons, which fills the
 * text views with N/A as the fallback. A module id of 1 hides the issue-to and chainage rows. The
 * quantity row shows either the item's weight or its quantity, and selectQuantity also sets the
 * row's label to match. The arguments must hold the module id, the department id and a
 * QuantifiedItem whose getItem() returns the class for that department.
 */
package com.gardavik.fragments.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.gardavik.fragments.BaseSheetFragment;
import com.gardavik.model2.QuantifiedItem;
import com.gardavik.item.CivilItem;
import com.gardavik.item.DieselItem;
import com.gardavik.item.EquipmentItem;
import com.gardavik.item.HraItem;
import com.gardavik.item.LubricantItem;
import com.gardavik.item.MechanicalItem;
import com.gardavik.sitemanager.R;
import com.gardavik.util.CommonUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;

public class RequisitionViewFragment extends BaseSheetFragment {
    public static final String CANONICAL_NAME = RequisitionViewFragment.class.getCanonicalName();
    /**
     * The argument keys are prefixed with the class's canonical name so that they do not clash
     * with other keys in the same Bundle.
     */
    public static final String EXTRA_MODULE_ID = CANONICAL_NAME + ".extra_module_id";
    public static final String EXTRA_DEPARTMENT_ID = CANONICAL_NAME + ".extra_department_id";
    public static final String EXTRA_ITEM_MODEL = CANONICAL_NAME + ".extra_item_model";

    /**
     * When moduleId is 1, bindViews hides the issue-to and chainage rows.
     */
    private int moduleId;

    /**
     * Valid values are 1 to 6; both onCreateView and renderButtons switch on it.
     */
    private int departmentId;

    public RequisitionViewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppBottomSheetTheme);
        // getArguments() must not be null here or this throws; a missing key reads as 0, which
        // leads to the default branches.
        moduleId = getArguments().getInt(EXTRA_MODULE_ID);
        departmentId = getArguments().getInt(EXTRA_DEPARTMENT_ID);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int id;
        // Each department id has its own layout: 1 civil, 2 mechanical, 3 hea, 4 diesel, 5
        // equipment, 6 lubricant.
        switch (departmentId) {
            case 1:
                id = R.layout.layout_requisition_view_civil;
                break;
            case 2:
                id = R.layout.layout_requisition_view_mechanical;
                break;
            case 3:
                id = R.layout.layout_requisition_view_hea;
                break;
            case 4:
                id = R.layout.layout_requisition_view_diesel;
                break;
            case 5:
                id = R.layout.layout_requisition_view_equipment;
                break;
            case 6:
                id = R.layout.layout_requisition_view_lubricant;
                break;
            default:
                // Any other department id returns null, so the fragment gets no view.
                return null;
        }
        return inflater.inflate(id, container, false);
    }

    @Override
    public void bindViews(View view) {
        // Hides both rows together; every layout must contain both ids.
        ViewUtils.setGone(moduleId == 1,
                view.findViewById(R.id.ll_issue_to_container),
                view.findViewById(R.id.ll_chainage_container));
    }

    @Override
    public void bindClicks(View view) {
        // Every one of the six layouts must contain ibtn_close, or this throws
        // NullPointerException.
        view.findViewById(R.id.ibtn_close)
                .setOnClickListener(v -> closeView(v));
    }

    @Override
    public void renderButtons(View view) {
        // The layouts share view ids, so the same id shows a different field per department; for
        // example, tv_purpose receives getUnit() in case 1 but getCode7() in case 2.
        switch (departmentId) {
            case 1: {
                final QuantifiedItem model = getArguments().getParcelable(EXTRA_ITEM_MODEL);
                // The cast requires the parcelled item to be a CivilItem; an item of another
                // department throws ClassCastException.
                final CivilItem item = (CivilItem) model.getItem();
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_title), item.getTitle(), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_product_code), item.getCivilNumber(), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_specifications), item.getCivilDetail(), "N/A");
                // selectQuantity also relabels the quantity row, so this line changes two views.
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_quantity), StringUtils.formatNumber(selectQuantity(model)), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_remark), item.getCode2(), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_purpose), item.getUnit(), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_issuer), item.getDescription(), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_chainage), item.getDisplayName(), "N/A");
            }
            break;
            case 2: {
                final QuantifiedItem model = getArguments().getParcelable(EXTRA_ITEM_MODEL);
                // Requires a MechanicalItem, the only branch besides lubricant that fills the
                // category and asset views.
                final MechanicalItem item = (MechanicalItem) model.getItem();
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_title), item.getTitle(), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_category), item.getCategoryName(), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_pnm_asset_code), item.getAssetName(), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_specifications), item.getAssetDescription(), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_descriptions), item.getDescription(), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_quantity), StringUtils.formatNumber(selectQuantity(model)), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_remark), item.getModel(), "N/A");
                // Here tv_purpose shows getCode7() and tv_issuer shows the unit, unlike the civil
                // layout.
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_purpose), item.getCode7(), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_issuer), item.getUnit(), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_chainage), item.getDisplayName(), "N/A");
            }
            break;
            case 3: {
                final QuantifiedItem model = getArguments().getParcelable(EXTRA_ITEM_MODEL);
                // Requires an HraItem; the amount and remark strings go into the product-code and
                // specifications views.
                final HraItem item = (HraItem) model.getItem();
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_title), item.getTitle(), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_product_code), item.getHraAmount(), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_specifications), item.getHraRemark(), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_quantity), StringUtils.formatNumber(selectQuantity(model)), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_remark), item.getModel(), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_purpose), item.getCode5(), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_issuer), item.getUnit(), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_chainage), item.getDisplayName(), "N/A");
            }
            break;
            case 4: {
                final QuantifiedItem model = getArguments().getParcelable(EXTRA_ITEM_MODEL);
                final DieselItem item = (DieselItem) model.getItem();
                // The title is the first name that applies to this item
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_title),
                        item.hasDieselGrade() ? item.getDieselGrade()
                                : item.hasDieselBrand() ? item.getDieselBrand()
                                : item.hasDieselCategory() ? item.getDieselCategory()
                                : item.getTitle(), "N/A");
                // If an item has no grade but has a brand, the brand appears both as the title and
                // in tv_reg_no.
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_reg_no), item.getDieselBrand(), "N/A");
                // This reading comes from the diesel item's own quantity and is separate from the
                // weight-or-quantity value in tv_quantity.
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_last_reading), StringUtils.formatNumber(item.getDieselQuantity()), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_quantity), StringUtils.formatNumber(selectQuantity(model)), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_remark), item.getCode3(), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_purpose), item.getUnit(), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_issuer), item.getDescription(), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_chainage), item.getDisplayName(), "N/A");
            }
            break;
            case 5: {
                final QuantifiedItem model = getArguments().getParcelable(EXTRA_ITEM_MODEL);
                // Requires an EquipmentItem; this layout has no code or specification rows, so
                // only six views are filled.
                final EquipmentItem item = (EquipmentItem) model.getItem();
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_title), item.getTitle(), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_quantity), StringUtils.formatNumber(selectQuantity(model)), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_remark), item.getModel(), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_purpose), item.getCode4(), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_issuer), item.getUnit(), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_chainage), item.getDisplayName(), "N/A");
            }
            break;
            case 6: {
                final QuantifiedItem model = getArguments().getParcelable(EXTRA_ITEM_MODEL);
                // Requires a LubricantItem; it is the only branch that fills tv_part.
                final LubricantItem item = (LubricantItem) model.getItem();
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_title), item.getTitle(), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_category), item.getCategoryName(), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_pnm_asset_code), item.getAssetName(), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_part), item.getPartName(), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_quantity), StringUtils.formatNumber(selectQuantity(model)), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_remark), item.getModel(), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_purpose), item.getCode6(), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_issuer), item.getUnit(), "N/A");
                StringUtils.setTextOrDefault(view.findViewById(R.id.tv_chainage), item.getDisplayName(), "N/A");
            }
            break;
            default:
                // An unknown department fills nothing, matching the null view returned by
                // onCreateView.
                break;
        }
    }

    private void closeView(View view) {
        // Ignores its argument; the lambda passes the clicked view only to match the listener
        // signature.
        dismissAllowingStateLoss();
    }

    // Picks the requested or approved quantity and labels it accordingly
    private double selectQuantity(QuantifiedItem item) {
        // For example, an excluded-type item with weight 12 and quantity 10 shows 12 under
        // "Quantity Requested"; any other item shows 10 under "Quantity Approved".
        final boolean isExcluded = CommonUtils.isExcludedType(item);
        setQuantityLabel(isExcluded);
        return isExcluded ? item.getWeight() : item.getQuantity();
    }

    private void setQuantityLabel(boolean isExcluded) {
        // Uses getView() rather than the view passed to renderButtons, so it must only run once
        // the fragment's view exists and contains tv_quantity_label.
        TextView quantityLabel = getView().findViewById(R.id.tv_quantity_label);
        quantityLabel.setText(isExcluded ? "Quantity Requested" : "Quantity Approved");
    }
}
