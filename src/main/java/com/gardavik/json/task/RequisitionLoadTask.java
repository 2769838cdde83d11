/*
 * Parses a JSON array of requisition line items in the background into RequisitionItem wrappers,
 * choosing one of six type-specific parsers by the requisitionType given to the constructor. Each
 * parser builds a domain item by running shared static parsers from the other task classes over
 * the same flat JSON object and sets remarks and purpose. It then wraps the item in a
 * QuantifiedItem through applyQuantities, and that in a RequisitionItem through applyCommonFields.
 * parseRequisitions is public and static, so it can also be called without running the task.
 */
package com.gardavik.json.task;

import android.os.AsyncTask;

import com.gardavik.model2.QuantifiedItem;
import com.gardavik.item.CivilItem;
import com.gardavik.item.DieselItem;
import com.gardavik.item.EquipmentItem;
import com.gardavik.item.HraItem;
import com.gardavik.item.LubricantItem;
import com.gardavik.item.MechanicalItem;
import com.gardavik.item.RequisitionItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequisitionLoadTask extends AsyncTask<String, Void, List<RequisitionItem>> {

    private Callback listener;
    /**
     * Fixed per task; it selects the parser in parseRequisitions, and any value outside 1 to 6
     * makes every element get dropped.
     */
    private int requisitionType;

    public RequisitionLoadTask(int requisitionType, Callback listener) {
        this.requisitionType = requisitionType;
        this.listener = listener;
    }

    @Override
    protected List<RequisitionItem> doInBackground(String... params) {
        List<RequisitionItem> requisitionItems = new ArrayList<>();
        try {
            // Only params[0] is read; a missing argument, text that is not a JSON array, or any
            // exception from a parser lands in the catch branch.
            return parseRequisitions(new JSONArray(params[0]), requisitionType);
        } catch (Exception e) {
            // If something goes wrong when parsing deliver false
            if (listener != null) {
                listener.onResult(false, null);
            }
        }

        // Reached only after the catch branch; the empty list then goes to onPostExecute.
        return requisitionItems;
    }

    public interface Callback {
        void onResult(boolean isSuccessful, List<RequisitionItem> items);
    }

    /**
     * Walks the array in order and keeps each non-null parsed item, so output order matches input
     * order. For any reqType other than 1 to 6, the switch leaves requisitionItem null and the
     * method returns an empty list. For a matched type, a non-object element gives obj null and
     * the parser throws, which aborts the whole array rather than skipping that element.
     */
    public static List<RequisitionItem> parseRequisitions(JSONArray array, int reqType) {

        List<RequisitionItem> requisitions = new ArrayList<>();

        for (int index = 0; index < array.length(); index++) {

            JSONObject obj = array.optJSONObject(index);
            RequisitionItem requisitionItem = null;

            switch (reqType) {
                case 1:
                    requisitionItem = parseCivilItem(obj);
                    break;

                case 2:
                    requisitionItem = parseMechanicalItem(obj);
                    break;

                case 3:
                    requisitionItem = parseHraItem(obj);
                    break;

                case 4:
                    requisitionItem = parseDieselItem(obj);
                    break;

                case 5:
                    requisitionItem = parseEquipmentItem(obj);
                    break;

                case 6:
                    requisitionItem = parseLubricantItem(obj);
                    break;
            }

            if (requisitionItem != null) {
                requisitions.add(requisitionItem);
            }
        }

        return requisitions;
    }

    private static RequisitionItem parseCivilItem(JSONObject obj) {

        CivilItem civilItem = new CivilItem();
        civilItem.setId(obj.optInt("id"));

        // Each sub-parser reads its own keys from the same object, so one flat JSON element
        // supplies the boulder material, the issuer and both chainage sides.
        civilItem.copyFrom(BoulderMaterialTask.parseBoulderMaterial(obj));
        civilItem.copyFromValues(IssuerLoadTask.parseIssuer(obj));
        // The boolean is passed the same way to parser and slot, so each side's parsed values land
        // in its matching slot.
        civilItem.copyFromSlot(true, ChainageTask.parseChainageSide(true, obj));
        civilItem.copyFromSlot(false, ChainageTask.parseChainageSide(false, obj));

        // For civil and diesel items remarks goes to code and purpose to unit; the equipment, HRA,
        // lubricant and mechanical parsers map remarks to model and purpose to code instead.
        civilItem.setCode(obj.optString("remarks"));
        civilItem.setUnit(obj.optString("purpose"));
        civilItem.updateTitles();

        QuantifiedItem quantifiedItem = new QuantifiedItem<>(civilItem);

        applyQuantities(quantifiedItem, obj);

        // Parse Requisition
        RequisitionItem requisitionItem = new RequisitionItem<>(quantifiedItem);
        applyCommonFields(requisitionItem, obj);

        return requisitionItem;
    }

    private static RequisitionItem parseDieselItem(JSONObject obj) {

        DieselItem dieselItem = new DieselItem();
        dieselItem.setId(obj.optInt("id"));

        // Diesel items take their base from an equipment reading instead of a boulder material;
        // the rest matches parseCivilItem.
        dieselItem.copyFromBase(EquipmentReadingTask.parseEquipmentReading(obj));
        dieselItem.copyFromValues(IssuerLoadTask.parseIssuer(obj));
        dieselItem.copyFromSlot(true, ChainageTask.parseChainageSide(true, obj));
        dieselItem.copyFromSlot(false, ChainageTask.parseChainageSide(false, obj));

        dieselItem.setCode(obj.optString("remarks"));
        dieselItem.setUnit(obj.optString("purpose"));
        dieselItem.updateTitles();

        QuantifiedItem quantifiedItem = new QuantifiedItem<>(dieselItem);

        applyQuantities(quantifiedItem, obj);

        // Parse Requisition
        RequisitionItem requisitionItem = new RequisitionItem<>(quantifiedItem);
        applyCommonFields(requisitionItem, obj);

        return requisitionItem;
    }

    private static RequisitionItem parseEquipmentItem(JSONObject obj) {

        EquipmentItem equipmentItem = new EquipmentItem();
        equipmentItem.setId(obj.optInt("id"));

        equipmentItem.copyFromBase(CategoryTask.parseCategory(obj));
        equipmentItem.copyFromValues(IssuerLoadTask.parseIssuer(obj));
        equipmentItem.copyFromSlot(true, ChainageTask.parseChainageSide(true, obj));
        equipmentItem.copyFromSlot(false, ChainageTask.parseChainageSide(false, obj));

        equipmentItem.setModel(obj.optString("remarks"));
        equipmentItem.setCode(obj.optString("purpose"));
        // Only this parser calls updateTitle; the others call updateTitles.
        equipmentItem.updateTitle();

        QuantifiedItem quantifiedItem = new QuantifiedItem<>(equipmentItem);
        applyQuantities(quantifiedItem, obj);

        // Parse Requisition
        RequisitionItem requisitionItem = new RequisitionItem<>(quantifiedItem);
        applyCommonFields(requisitionItem, obj);

        return requisitionItem;
    }

    private static RequisitionItem parseHraItem(JSONObject obj) {

        HraItem hraItem = new HraItem();
        hraItem.setId(obj.optInt("id"));

        // HRA items take their base from a make-material record.
        hraItem.copyFromBase(MakeMaterialTask.parseMakeMaterial(obj));
        hraItem.copyFromValues(IssuerLoadTask.parseIssuer(obj));
        hraItem.copyFromSlot(true, ChainageTask.parseChainageSide(true, obj));
        hraItem.copyFromSlot(false, ChainageTask.parseChainageSide(false, obj));

        hraItem.setModel(obj.optString("remarks"));
        hraItem.setCode(obj.optString("purpose"));
        hraItem.updateTitles();

        QuantifiedItem quantifiedItem = new QuantifiedItem<>(hraItem);
        applyQuantities(quantifiedItem, obj);

        // Parse Requisition
        RequisitionItem requisitionItem = new RequisitionItem<>(quantifiedItem);
        applyCommonFields(requisitionItem, obj);

        return requisitionItem;
    }

    private static RequisitionItem parseLubricantItem(JSONObject obj) {

        LubricantItem lubricantItem = new LubricantItem();
        lubricantItem.setId(obj.optInt("id"));

        // Same category, equipment and part mapping as parseMechanicalItem, plus the material keys.
        lubricantItem.copyFromEquipmentBase(CategoryTask.parseCategory(obj));
        lubricantItem.copyFromMeasures(EquipmentTask.parseEquipment(obj));
        lubricantItem.copyFromMechanicalBase(PartTask.parsePart(obj));
        // parseMaterial reads material_id and material_name from the same object.
        lubricantItem.copyFromBase(MaterialLoadTask.parseMaterial(obj));

        lubricantItem.copyFromValues(IssuerLoadTask.parseIssuer(obj));
        lubricantItem.copyFromSlot(true, ChainageTask.parseChainageSide(true, obj));
        lubricantItem.copyFromSlot(false, ChainageTask.parseChainageSide(false, obj));

        lubricantItem.setModel(obj.optString("remarks"));
        lubricantItem.setCode(obj.optString("purpose"));
        lubricantItem.updateTitles();

        QuantifiedItem quantifiedItem = new QuantifiedItem<>(lubricantItem);
        applyQuantities(quantifiedItem, obj);

        // Parse Requisition
        RequisitionItem requisitionItem = new RequisitionItem<>(quantifiedItem);
        applyCommonFields(requisitionItem, obj);

        return requisitionItem;
    }

    private static RequisitionItem parseMechanicalItem(JSONObject obj) {

        MechanicalItem mechanicalItem = new MechanicalItem();
        mechanicalItem.setId(obj.optInt("id"));

        // Category, equipment and part each come from a separate parser over the same object,
        // applied in that order.
        mechanicalItem.copyFromEquipmentBase(CategoryTask.parseCategory(obj));
        mechanicalItem.copyFromMeasures(EquipmentTask.parseEquipment(obj));
        mechanicalItem.copyFromMechanicalBase(PartTask.parsePart(obj));

        mechanicalItem.copyFromValues(IssuerLoadTask.parseIssuer(obj));
        mechanicalItem.copyFromSlot(true, ChainageTask.parseChainageSide(true, obj));
        mechanicalItem.copyFromSlot(false, ChainageTask.parseChainageSide(false, obj));

        mechanicalItem.setModel(obj.optString("remarks"));
        mechanicalItem.setCode(obj.optString("purpose"));
        mechanicalItem.updateTitles();

        QuantifiedItem quantifiedItem = new QuantifiedItem<>(mechanicalItem);
        applyQuantities(quantifiedItem, obj);

        // Parse Requisition
        RequisitionItem requisitionItem = new RequisitionItem<>(quantifiedItem);
        applyCommonFields(requisitionItem, obj);

        return requisitionItem;
    }

    /**
     * Maps response keys onto wrapper fields: avg_rate to tax, created_on to note, in_stock to
     * total, is_issued to status, previous_purchase_rate to unit price and status to count.
     * optDouble yields NaN for a missing key, so an absent in_stock or previous_purchase_rate
     * becomes NaN rather than 0, while the optInt keys become 0.
     */
    private static void applyCommonFields(RequisitionItem item, JSONObject obj) {
        item.setId(obj.optInt("id"));
        item.setTax(obj.optInt("avg_rate"));
        item.setNote(obj.optString("created_on"));

        item.setId(obj.optInt("id"));
        item.setTotal(obj.optDouble("in_stock"));
        item.setStatus(obj.optInt("is_issued"));
        item.setUnitPrice(obj.optDouble("previous_purchase_rate"));

        item.setRequisitionId(obj.optInt("requisition_id"));
        item.setCount(obj.optInt("status"));
    }

    /**
     * Sets a fixed level of 35 and locks the item, then stores the quantity key as weight and
     * issued_quantity as quantity. Example: quantity 12.5 and issued_quantity 10 give weight 12.5
     * and quantity 10; a missing key gives NaN.
     */
    private static void applyQuantities(QuantifiedItem item, JSONObject object) {
        item.setLevel(35);
        item.setLocked(true);
        item.setWeight(object.optDouble("quantity"));
        item.setQuantity(object.optDouble("issued_quantity"));
    }

    @Override
    protected void onPostExecute(List<RequisitionItem> items) {
        if (listener != null) {
            // Reports success for any list that reaches here, including an empty one.
            listener.onResult(true, items);
        }
    }

    @Override
    protected void onCancelled() {
        // If the task is cancelled deliver false
        if (listener != null) {
            listener.onResult(false, null);
        }
    }
}
