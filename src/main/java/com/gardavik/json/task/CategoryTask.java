/*
 * Parses a JSON array string into Category objects in the background and delivers them to a
 * CategoryCallback. parseCategory accepts several response shapes by trying alternative keys, in a
 * fixed order, for the id and for the name. Parse failures and cancellation both reach the
 * callback with status false and a null list.
 */
package com.gardavik.json.task;

import android.os.AsyncTask;

import com.gardavik.model.workitem.Category;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryTask extends AsyncTask<String, Void, List<Category>> {
    private CategoryCallback callback;

    public CategoryTask(CategoryCallback callback) {
        this.callback = callback;
    }

    public interface CategoryCallback {
        void onResult(boolean status, List<Category> categoryList);
    }

    public static Category parseCategory(JSONObject jsonObject) {
        Category category = new Category();
        // The first key present wins, so an object holding both category_id and id takes
        // category_id. If none of the three keys exists, the id keeps whatever value Category
        // starts with.
        if (jsonObject.has("category_id")) {
            category.setCategoryId(jsonObject.optInt("category_id"));
        } else if (jsonObject.has("id")) {
            category.setCategoryId(jsonObject.optInt("id"));
        } else if (jsonObject.has("equipment_type_id")) {
            category.setCategoryId(jsonObject.optInt("equipment_type_id"));
        }

        // The name follows the same first-match rule, checked in the order category_name,
        // category, name, unique_category. With none of them present, the name is not set.
        if (jsonObject.has("category_name")) {
            category.setCategoryName(jsonObject.optString("category_name"));
        } else if (jsonObject.has("category")) {
            category.setCategoryName(jsonObject.optString("category"));
        } else if (jsonObject.has("name")) {
            category.setCategoryName(jsonObject.optString("name"));
        } else if (jsonObject.has("unique_category")) {
            category.setCategoryName(jsonObject.optString("unique_category"));
        }
        return category;
    }

    @Override
    protected List<Category> doInBackground(String... str) {
        List<Category> categoryList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(str[0]);
            int jsonIndex = 0;
            while (jsonIndex < jsonArray.length()) {
                JSONObject jsonObject = jsonArray.optJSONObject(jsonIndex);
                categoryList.add(parseCategory(jsonObject));
                jsonIndex++;
            }
        } catch (Exception exception) {
            // Any exception, such as malformed JSON or a non-object element, discards everything
            // parsed so far.
            return null;
        }

        return categoryList;
    }

    @Override
    protected void onPostExecute(List<Category> categoryList) {
        if (callback != null) {
            callback.onResult(categoryList != null, categoryList);
        }
    }

    @Override
    protected void onCancelled() {
        if (callback != null) {
            callback.onResult(false, null);
        }
    }
}
