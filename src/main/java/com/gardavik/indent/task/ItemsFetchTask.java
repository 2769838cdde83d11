/*
 * Maps a JSON array of indent items to IndentItemModels, with an integer type choosing one of six
 * item parsers. Each parser builds a concrete item by applying several shared JSON sub-parsers to
 * the same object. It wraps that item in a QuantifiedItem filled by fillQuantities, then wraps the
 * result in an IndentItemModel filled by fillCommonItemFields. parseItems is static, and
 * IndentFetchTask also calls it directly with the department id as the type. As an AsyncTask, it
 * parses strings[0] with the type field and reports through an ItemsLoadListener.
 */
package com.gardavik.indent.task;

import android.os.AsyncTask;

import com.gardavik.json.task.BoulderMaterialTask;
import com.gardavik.json.task.CategoryTask;
import com.gardavik.json.task.ChainageTask;
import com.gardavik.json.task.EquipmentReadingTask;
import com.gardavik.json.task.EquipmentTask;
import com.gardavik.json.task.IssuerLoadTask;
import com.gardavik.json.task.MakeMaterialTask;
import com.gardavik.json.task.MaterialLoadTask;
import com.gardavik.json.task.PartTask;
import com.gardavik.model2.QuantifiedItem;
import com.gardavik.model.step.indent.IndentItemModel;
import com.gardavik.item.CivilItem;
import com.gardavik.item.DieselItem;
import com.gardavik.item.EquipmentItem;
import com.gardavik.item.HraItem;
import com.gardavik.item.LubricantItem;
import com.gardavik.item.MechanicalItem;
import com.gardavik.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemsFetchTask extends AsyncTask<String, Void, List<IndentItemModel>> {

    /**
     * Receives the result callback; it may be null.
     */
    private ItemsLoadListener listener;
    /**
     * Item type handed to parseItems by doInBackground; only the values listed in parseItems
     * produce items.
     */
    private int type;

    /**
     * Builds a civil item. Every item parser here follows the same order: item fields, then titles,
     * then quantities, then the common indent fields.
     */
    private static IndentItemModel parseCivilItem(JSONObject json) {
        CivilItem item = new CivilItem();

        item.setId(json.optInt("id"));
        item.copyFrom(BoulderMaterialTask.parseBoulderMaterial(json));
        item.copyFromValues(IssuerLoadTask.parseIssuer(json));
        // Both chainage sides are parsed from the same object; the boolean picks which side is
        // read and which slot it fills.
        item.copyFromSlot(true, ChainageTask.parseChainageSide(true, json));
        item.copyFromSlot(false, ChainageTask.parseChainageSide(false, json));
        // Civil and diesel items put remarks into code and purpose into unit, while the other four
        // put remarks into model and purpose into code.
        item.setCode(json.optString("remarks"));
        item.setUnit(json.optString("purpose"));
        // Runs after every copy and setter, so the titles it builds see the final field values.
        item.updateTitles();

        QuantifiedItem<CivilItem> quantifiedItem = new QuantifiedItem<>(item);
        fillQuantities(quantifiedItem, json);

        IndentItemModel<CivilItem> model = new IndentItemModel<>(quantifiedItem);
        fillCommonItemFields(model, json);
        return model;
    }

    private static IndentItemModel parseDieselItem(JSONObject json) {
        DieselItem item = new DieselItem();

        item.setId(json.optInt("id"));
        item.copyFromBase(EquipmentReadingTask.parseEquipmentReading(json));
        item.copyFromValues(IssuerLoadTask.parseIssuer(json));
        item.copyFromSlot(true, ChainageTask.parseChainageSide(true, json));
        item.copyFromSlot(false, ChainageTask.parseChainageSide(false, json));
        item.setCode(json.optString("remarks"));
        item.setUnit(json.optString("purpose"));
        item.updateTitles();

        QuantifiedItem<DieselItem> quantifiedItem = new QuantifiedItem<>(item);
        fillQuantities(quantifiedItem, json);

        IndentItemModel<DieselItem> model = new IndentItemModel<>(quantifiedItem);
        fillCommonItemFields(model, json);
        return model;
    }

    private static IndentItemModel parseEquipmentItem(JSONObject json) {
        EquipmentItem item = new EquipmentItem();

        item.setId(json.optInt("id"));
        item.copyFromBase(CategoryTask.parseCategory(json));
        item.copyFromValues(IssuerLoadTask.parseIssuer(json));
        item.copyFromSlot(true, ChainageTask.parseChainageSide(true, json));
        item.copyFromSlot(false, ChainageTask.parseChainageSide(false, json));
        item.setModel(json.optString("remarks"));
        item.setCode(json.optString("purpose"));
        // Equipment items call updateTitle, singular, unlike the other parsers' updateTitles.
        item.updateTitle();

        QuantifiedItem<EquipmentItem> quantifiedItem = new QuantifiedItem<>(item);
        fillQuantities(quantifiedItem, json);

        IndentItemModel<EquipmentItem> model = new IndentItemModel<>(quantifiedItem);
        fillCommonItemFields(model, json);
        return model;
    }

    private static IndentItemModel parseHraItem(JSONObject json) {
        HraItem item = new HraItem();

        item.setId(json.optInt("id"));
        item.copyFromBase(MakeMaterialTask.parseMakeMaterial(json));
        item.copyFromValues(IssuerLoadTask.parseIssuer(json));
        item.copyFromSlot(true, ChainageTask.parseChainageSide(true, json));
        item.copyFromSlot(false, ChainageTask.parseChainageSide(false, json));
        item.setModel(json.optString("remarks"));
        item.setCode(json.optString("purpose"));
        item.updateTitles();

        QuantifiedItem<HraItem> quantifiedItem = new QuantifiedItem<>(item);
        fillQuantities(quantifiedItem, json);

        IndentItemModel<HraItem> model = new IndentItemModel<>(quantifiedItem);
        fillCommonItemFields(model, json);
        return model;
    }

    /**
     * Copies the fields every item model shares, reading each from the named key of the same item
     * object. optDouble yields NaN for a missing quantity key, and timestamp is always reset to 0.
     * Two int flags become booleans through CommonUtils.isValueOne.
     */
    private static void fillCommonItemFields(IndentItemModel model, JSONObject json) {
        // The model's id is read from the same id key as the inner item's id, so both carry one
        // value.
        model.setId(json.optInt("id"));
        model.setIndentId(json.optInt("indent_id"));
        model.setSequence(json.optInt("is_hr_material"));
        model.setItemCode(json.optString("place_of_use"));
        model.setRequestedQty(json.optDouble("po_quantity"));
        model.setQuantity(json.optDouble("previous_purchase_rate"));
        model.setBalance(json.optDouble("stock"));
        model.setInStock(CommonUtils.isValueOne(json.optInt("can_close")));
        model.setTimestamp(0L);
        model.setItemName(json.optString("created_on"));
        model.setSelected(CommonUtils.isValueOne(json.optInt("force_close")));
    }

    private static IndentItemModel parseMechanicalItem(JSONObject json) {
        MechanicalItem item = new MechanicalItem();

        item.setId(json.optInt("id"));
        // Mechanical items stack three sub-parsers, category then equipment then part, before
        // issuer and chainage.
        item.copyFromEquipmentBase(CategoryTask.parseCategory(json));
        item.copyFromMeasures(EquipmentTask.parseEquipment(json));
        item.copyFromMechanicalBase(PartTask.parsePart(json));
        item.copyFromValues(IssuerLoadTask.parseIssuer(json));
        item.copyFromSlot(true, ChainageTask.parseChainageSide(true, json));
        item.copyFromSlot(false, ChainageTask.parseChainageSide(false, json));
        item.setModel(json.optString("remarks"));
        item.setCode(json.optString("purpose"));
        item.updateTitles();

        QuantifiedItem<MechanicalItem> quantifiedItem = new QuantifiedItem<>(item);
        fillQuantities(quantifiedItem, json);

        IndentItemModel<MechanicalItem> model = new IndentItemModel<>(quantifiedItem);
        fillCommonItemFields(model, json);
        return model;
    }

    /**
     * Sets the same fixed level 36 and locked state on every quantified item built here. Weight
     * takes the requested quantity and quantity takes the approved one, each NaN when absent.
     */
    private static void fillQuantities(QuantifiedItem quantifiedItem, JSONObject json) {
        quantifiedItem.setLevel(36);
        quantifiedItem.setLocked(true);
        quantifiedItem.setWeight(json.optDouble("quantity_requested"));
        quantifiedItem.setQuantity(json.optDouble("quantity_approved"));
    }

    private static IndentItemModel parseLubricantItem(JSONObject json) {
        LubricantItem item = new LubricantItem();

        item.setId(json.optInt("id"));
        item.copyFromEquipmentBase(CategoryTask.parseCategory(json));
        item.copyFromMeasures(EquipmentTask.parseEquipment(json));
        item.copyFromMechanicalBase(PartTask.parsePart(json));
        // Lubricant items repeat the mechanical stack and add the material parser on top, so they
        // run the most sub-parsers of the six.
        item.copyFromBase(MaterialLoadTask.parseMaterial(json));
        item.copyFromValues(IssuerLoadTask.parseIssuer(json));
        item.copyFromSlot(true, ChainageTask.parseChainageSide(true, json));
        item.copyFromSlot(false, ChainageTask.parseChainageSide(false, json));
        item.setModel(json.optString("remarks"));
        item.setCode(json.optString("purpose"));
        item.updateTitles();

        QuantifiedItem<LubricantItem> quantifiedItem = new QuantifiedItem<>(item);
        fillQuantities(quantifiedItem, json);

        IndentItemModel<LubricantItem> model = new IndentItemModel<>(quantifiedItem);
        fillCommonItemFields(model, json);
        return model;
    }

    /**
     * Walks the array in order and keeps one model per element when the type is known; e.g. type 4
     * sends every element to parseDieselItem, while type 0 or 7 returns an empty list. A null
     * array throws at array.length(). With a known type, a non-object element makes the chosen
     * parser throw; both exceptions propagate to the caller.
     */
    public static List<IndentItemModel> parseItems(JSONArray array, int type) {
        List<IndentItemModel> items = new ArrayList<>();

        // The type is fixed for the whole array, so all elements go through the same parser.
        for(int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);

            IndentItemModel model = null;

            // The type picks the item parser; unknown types are skipped
            switch(type) {
                case 1:
                    model = parseCivilItem(json);
                    break;
                case 2:
                    model = parseMechanicalItem(json);
                    break;
                case 3:
                    model = parseHraItem(json);
                    break;
                case 4:
                    model = parseDieselItem(json);
                    break;
                case 5:
                    model = parseEquipmentItem(json);
                    break;
                case 6:
                    model = parseLubricantItem(json);
                    break;
            }

            if(model != null)
                items.add(model);
        }

        return items;
    }

    @Override
    protected List<IndentItemModel> doInBackground(String... strings) {
        try {
            // The whole array is parsed in one call; any exception, including one from a malformed
            // JSON string, abandons the partial list.
            return parseItems(new JSONArray(strings[0]), type);
        } catch (Exception e) {
            // Runs on the worker thread, before null is returned to onPostExecute.
            if(listener != null)
                listener.onResult(false, null);
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<IndentItemModel> items) {
        // Reports the parsed list with a success flag of true.
        if(listener != null)
            listener.onResult(true, items);
    }

    @Override
    protected void onCancelled() {
        // Cancellation reports failure with no items.
        if(listener != null)
            listener.onResult(false, null);
    }

    public interface ItemsLoadListener {
        void onResult(boolean isSuccess, List<IndentItemModel> items);
    }
}
