/*
 * Delivers a DepartmentItem through onResult and signals completion separately through onDone.
 */
package com.gardavik.callback;

import com.gardavik.model.department.DepartmentItem;

public interface ResultCallback {
    void onResult(DepartmentItem department);

    void onDone();
}
