/*
 * Maps JSON equipment records onto Equipment objects, either in bulk on a worker thread or through
 * the static helpers that other parsers call directly. parseList builds one Equipment per array
 * element through fillEquipment, which reads flat keys and then optional nested objects for
 * manufacturer, model, category, state, site and chainages. doInBackground turns any exception
 * into a null result, and onPostExecute derives the status from whether the list is null. Missing
 * keys fall back to the org.json defaults: 0, false, an empty string, or NaN for doubles.
 */
package com.gardavik.parse.equipment;

import android.os.AsyncTask;

import com.gardavik.model2.pnm.Equipment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EquipmentParseTask extends AsyncTask<String, Void, List<Equipment>> {

    private EquipmentCallback callback;

    public EquipmentParseTask(EquipmentCallback callback) {
        this.callback = callback;
    }

    /**
     * Output order matches the array order, with one Equipment per element.
     */
    public static List<Equipment> parseList(JSONArray array) {
        List<Equipment> list = new ArrayList<>();
        for (int n = 0; n < array.length(); n++) {
            JSONObject itemObject = array.optJSONObject(n);
            Equipment equipment = new Equipment();
            fillEquipment(itemObject, equipment);
            list.add(equipment);
        }
        return list;
    }

    /**
     * Fills an existing Equipment in place, so a subclass such as the service item can be passed.
     * Nested objects that are missing leave their fields as they already were on the target.
     */
    public static void fillEquipment(JSONObject itemObject, Equipment equipment) {
        equipment.setPlant(itemObject.optBoolean("isPlant"));
        equipment.setId(itemObject.optInt("id"));
        equipment.setName(itemObject.optString("name"));
        equipment.setAssetCode(itemObject.optString("assetCode"));
        equipment.setRegNo(itemObject.optString("regNo"));
        equipment.setActive(itemObject.optBoolean("isActive"));
        equipment.setGpsId(itemObject.optLong("gpsId"));
        if (itemObject.optJSONObject("manufacture") != null) {
            JSONObject manObject = itemObject.optJSONObject("manufacture");
            equipment.setManufactureId(manObject.optInt("id"));
            equipment.setManufactureName(manObject.optString("name"));
        }
        if (itemObject.optJSONObject("model") != null) {
            JSONObject modelObject = itemObject.optJSONObject("model");
            equipment.setModelId(modelObject.optInt("id"));
            equipment.setModelName(modelObject.optString("name"));
            // expectedMileage is read from the outer record, but only when a model object is
            // present.
            equipment.setExpectedMileage(itemObject.optString("expectedMileage"));
        }
        if (itemObject.optJSONObject("equipmentcategory") != null) {
            JSONObject catObject = itemObject.optJSONObject("equipmentcategory");
            equipment.setCategoryId(catObject.optInt("id"));
            equipment.setCategoryName(catObject.optString("name"));
            if (catObject.optJSONObject("fueltype") != null) {
                JSONObject fuelObject = catObject.optJSONObject("fueltype");
                equipment.setFuelTypeId(fuelObject.optInt("id"));
                equipment.setFuelTypeName(fuelObject.optString("name"));
            }

            if (catObject.optJSONObject("outputunit") != null) {
                JSONObject unitObject = catObject.optJSONObject("outputunit");
                equipment.setOutputUnitId(unitObject.optInt("id"));
                equipment.setOutputUnitName(unitObject.optString("name"));
                equipment.setOutputUnitDescription(unitObject.optString("description"));

                if (unitObject.optJSONObject("type") != null) {
                    equipment.setOutputUnitTypeName(unitObject.optJSONObject("type").optString("name"));
                }
            }
            // A category isPlant key overrides the record's own isPlant set at the top; without
            // that key the record's value stays.
            if (catObject.has("isPlant")) {
                equipment.setPlant(catObject.optBoolean("isPlant"));

            }
        }
        equipment.setChassisNo(itemObject.optString("chassisNo"));
        equipment.setEngineNo(itemObject.optString("engineNo"));
        equipment.setSerialNo(itemObject.optString("serialNo"));
        equipment.setCapacity(itemObject.optString("capacity"));
        equipment.setMultiUnit(itemObject.optBoolean("isMultiUnit"));
        equipment.setMultiFuel(itemObject.optBoolean("isMultiFuel"));
        // Falls back to "plantState" when no "equipmentstate" is present
        JSONObject stateObject = itemObject.optJSONObject(!itemObject.has("equipmentstate")?"plantState":"equipmentstate");
        // The key is chosen by has(), so an "equipmentstate" key that holds no object does not
        // fall back to "plantState". A missing state object leaves the state fields untouched.
        if (stateObject != null) {
            equipment.setStateId(stateObject.optInt("id"));
            equipment.setStateName(stateObject.optString("name"));
            equipment.setStateRgbCode(stateObject.optString("rgbCode"));
        }
        equipment.setOwned(itemObject.optBoolean("isOwned"));
        equipment.setOwner(itemObject.optString("owner"));
        // Dates are read as plain long values, so a missing key gives 0.
        equipment.setOnBoardingDate(itemObject.optLong("onBoardingDate"));
        equipment.setPurchaseDate(itemObject.optLong("purchaseDate"));
        // purchaseCost and the reading and production doubles below become NaN when their key is
        // absent.
        equipment.setPurchaseCost(itemObject.optDouble("purchaseCost"));
        equipment.setLastServiceDate(itemObject.optLong("lastServiceDate"));
        if (itemObject.optJSONObject("site") != null) {
            JSONObject siteObject = itemObject.optJSONObject("site");
            equipment.setSiteId(siteObject.optInt("id"));
            equipment.setSiteName(siteObject.optString("name"));
        }
        if (itemObject.optJSONObject("fromChainage") != null) {
            JSONObject fromCObject = itemObject.optJSONObject("fromChainage");
            equipment.setFromChainageId(fromCObject.optInt("id"));
            equipment.setFromChainageName(fromCObject.optString("name"));
        }
        if (itemObject.optJSONObject("toChainage") != null) {
            JSONObject toCObject = itemObject.optJSONObject("toChainage");
            equipment.setToChainageId(toCObject.optInt("id"));
            equipment.setToChainageName(toCObject.optString("name"));
        }
        equipment.setCreatedOn(itemObject.optLong("createdOn"));
        equipment.setModifiedOn(itemObject.optLong("modifiedOn"));
        equipment.setLastReading(itemObject.optDouble("lastReading"));
        equipment.setCurrentReading(itemObject.optDouble("currentReading"));
        equipment.setTotalReading(itemObject.optDouble("totalReading"));
        equipment.setExpectedProduction(itemObject.optDouble("expectedProduction"));
        equipment.setTotalProduction(itemObject.optDouble("totalProduction"));
    }


    @Override
    protected List<Equipment> doInBackground(String... strings) {
        try {
            // Any exception, including malformed JSON, yields null rather than a partial list.
            return parseList(new JSONArray(strings[0]));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<Equipment> equipments) {
        if (callback != null) {
            // A null list means parsing failed, so status is false; an empty array gives true with
            // an empty list.
            callback.onResult(equipments != null, equipments);
        }
    }


    @Override
    protected void onCancelled() {
        // Runs after a cancel, also by way of the default onCancelled(Result), and reports failure
        // with no list whenever a callback is set.
        if (callback != null) {
            callback.onResult(false, null);
        }
    }

    public interface EquipmentCallback {
        public void onResult(boolean status, List<Equipment> equipments);
    }


}
