/*
 * Turns a JSON array of due service entries into ServiceEquipment objects on a worker thread and
 * reports them to a DueTaskCallback. parseDue maps one entry and translates its type code through
 * RequestType into a label and a colour. doInBackground collects entries in array order and
 * returns null on any exception, which onPostExecute reports as a failed status; onCancelled
 * reports failure with no list.
 */
package com.gardavik.parse.equipment.service;

import android.os.AsyncTask;

import com.gardavik.service.task.ServiceEquipment;
import com.gardavik.request.model.RequestType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DueTaskParseTask extends AsyncTask<String, Void, List<ServiceEquipment>> {

    private DueTaskCallback callback;

    public DueTaskParseTask(DueTaskCallback callback) {
        this.callback = callback;
    }

    /**
     * Maps one due entry. A missing machineState object leaves the machine state fields untouched.
     */
    public static ServiceEquipment parseDue(JSONObject itemObject) {
        ServiceEquipment serviceEquipment = new ServiceEquipment();
        // Numeric ids default to 0 and strings to an empty string when their keys are absent.
        serviceEquipment.setServiceId(itemObject.optInt("serviceId"));
        serviceEquipment.setServiceName(itemObject.optString("serviceName"));
        serviceEquipment.setServiceType(itemObject.optString("serviceType"));
        serviceEquipment.setServiceState(itemObject.optString("serviceState"));

        // Holds the colour from a known RequestType and stays null for unknown codes.
        String resolvedToleranceColor = null;
        // Unknown type codes keep the raw code as label and get no color
        RequestType serviceToleranceType = RequestType.fromCode(itemObject.optString("type"));
        if (serviceToleranceType != null) {
            serviceEquipment.setTypeLabel(serviceToleranceType.getLabel());
            resolvedToleranceColor = serviceToleranceType.getColor();
        } else {
            serviceEquipment.setTypeLabel(itemObject.optString("type"));
            resolvedToleranceColor = null;
        }

        // The stored colour is null for unknown codes, so readers of the type colour must handle
        // null.
        if (resolvedToleranceColor != null){
            serviceEquipment.setTypeColor(resolvedToleranceColor);
        } else {
            serviceEquipment.setTypeColor(null);
        }

        serviceEquipment.setEquipmentId(itemObject.optInt("equipmentId"));
        serviceEquipment.setAssetCode(itemObject.optString("assetCode"));
        serviceEquipment.setRegNo(itemObject.optString("regNo"));
        serviceEquipment.setManufacturer(itemObject.optString("manufacturer"));
        serviceEquipment.setCategory(itemObject.optString("category"));
        serviceEquipment.setModel(itemObject.optString("model"));

        JSONObject stateObject = itemObject.optJSONObject("machineState");
        if (stateObject != null) {
            serviceEquipment.setMachineStateId(stateObject.optInt("id"));
            serviceEquipment.setMachineStateName(stateObject.optString("name"));
            serviceEquipment.setMachineStateRgbCode(stateObject.optString("rgbCode"));
        }
        // Dates are copied as raw long values; a missing key gives 0, not null.
        serviceEquipment.setDueDate(itemObject.optLong("dueDate"));
        serviceEquipment.setRescheduledDate(itemObject.optLong("rescheduledDate"));
        serviceEquipment.setRecoveryDate(itemObject.optLong("recoveryDate"));
        serviceEquipment.setUpdateOn(itemObject.optLong("updateOn"));
        return serviceEquipment;
    }

    @Override
    protected List<ServiceEquipment> doInBackground(String... strings) {
        // Starts empty, so an empty array reports success with an empty list.
        List<ServiceEquipment> response = new ArrayList<>();
        try {
            JSONArray dueArray = new JSONArray(strings[0]);
            // An exception ends the loop. Entries parsed before it are discarded, and
            // the callback is told of the failure.
            for (int d = 0; d < dueArray.length(); d++) {
                response.add(parseDue(dueArray.optJSONObject(d)));
            }
        } catch (Exception e) {
            return null;
        }
        return response;
    }

    @Override
    protected void onPostExecute(List<ServiceEquipment> equipments) {
        if (callback != null) {
            callback.onResult(equipments != null, equipments);
        }
    }

    @Override
    protected void onCancelled() {
        // Reached when the task is cancelled; no list is passed on, even one already parsed.
        if (callback != null) {
            callback.onResult(false, null);
        }
    }

    public interface DueTaskCallback {
        public void onResult(boolean status, List<ServiceEquipment> equipments);
    }
}
