/*
 * Converts lists of Remark and RequisitionItem to and from JSON strings with Gson, passing a
 * TypeToken so the element type is known. A null list or string maps to null, and each call builds
 * a fresh Gson.
 */
package com.gardavik.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.gardavik.model.Remark;
import com.gardavik.model.RequisitionItem;

import java.io.Serializable;
import java.util.List;

public class ListConverter implements Serializable {
    public String toJsonItems(List<Remark> list) {
        return list == null ? null : new Gson().toJson(list, new TypeToken<List<Remark>>(){}.getType());
    }

    public String toJsonEntries(List<RequisitionItem> list) {
        return list == null ? null : new Gson().toJson(list, new TypeToken<List<RequisitionItem>>(){}.getType());
    }

    public List<Remark> fromJsonItems(String json) {
        // Without the TypeToken, Gson would fill the list with LinkedTreeMap objects instead of
        // Remark; malformed JSON throws JsonSyntaxException.
        return json == null ? null : new Gson().fromJson(json, new TypeToken<List<Remark>>(){}.getType());
    }

    public List<RequisitionItem> fromJsonEntries(String json) {
        return json == null ? null : new Gson().fromJson(json, new TypeToken<List<RequisitionItem>>(){}.getType());
    }
}
