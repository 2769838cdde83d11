/*
 * Bottom sheet that collects a dependency and a comment and hands both to
 * TaskDetailsActivity.pauseTask. When the view is created it fetches dependency items with a
 * bearer request, parses the data array into items and feeds them to the auto-complete field.
 * Picking an item stores its id in selectedDependency. The submit click checks that id and the
 * comment before handing off and dismissing.
 */
package com.gardavik.fragments.addtask

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import com.android.volley.VolleyError
import com.google.android.material.button.MaterialButton
import com.gardavik.activities.taskmanagement.user.TaskDetailsActivity
import com.gardavik.fragments.BaseSheetFragment
import com.gardavik.model2.task.ItemDependency as DependencyModel
import com.gardavik.network.ApiClient
import com.gardavik.sitemanager.R
import com.gardavik.util.AppHelper
import com.gardavik.util.DialogHelper
import com.gardavik.util.JsonMapper
import com.gardavik.util.StringUtils
import org.json.JSONObject
import java.util.ArrayList

class AddDependencyFragment : BaseSheetFragment() {

    private var closeIcon: ImageView? = null
    private var submitButton: MaterialButton? = null
    private var commentEdit: EditText? = null
    private var dependencyView: AutoCompleteTextView? = null

    /**
     * Id of the picked dependency as text; empty means nothing has been picked yet, which blocks
     * submit.
     */
    private var selectedDependency = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadDependencies()
    }

    /**
     * Sends the current company and user ids as query parameters and fills the dropdown from the
     * reply. Errors show a dialog. A reply whose status field is not 200 leaves the dropdown empty
     * with no message.
     */
    private fun loadDependencies() {
        val url = "https://services.example:81/api/taskmgmt/getTaskDependency?compId=" + AppHelper.getCompanyId() + "&userId=" + AppHelper.getUserId()

        ApiClient.getInstance(activity).getRequestWithBearer(activity, url,
                object : ApiClient.JsonObjectCallback {
                    override fun onError(error: VolleyError) {
                        DialogHelper.showErrorMessage(activity, error.message)
                    }

                    override fun onResponse(response: JSONObject) {
                        if (response.optInt("status") == 200) {
                            val jArray = response.optJSONArray("data")
                            val dependencies = JsonMapper.parseNamedItems(jArray)
                            setDependencyAdapter(dependencies)
                        }
                    }
                }, false, false, StringUtils.token)
    }

    /**
     * ArrayAdapter shows each item through its toString(); if dependencyView is null, nothing is
     * set.
     */
    private fun setDependencyAdapter(dependencies: ArrayList<DependencyModel>) {
        val adapter = ArrayAdapter(requireContext(), R.layout.support_simple_spinner_dropdown_item, dependencies)
        dependencyView?.setAdapter(adapter)
    }

    override fun bindViews(view: View?) {
        closeIcon = view?.findViewById(R.id.iv_cross)
        submitButton = view?.findViewById(R.id.btn_submit)
        commentEdit = view?.findViewById(R.id.et_comment)
        dependencyView = view?.findViewById(R.id.tv_auto_complete_dependency)
    }

    override fun bindClicks(view: View?) {
        closeIcon?.setOnClickListener(this)
        submitButton?.setOnClickListener(this)

        // Only a pick from the dropdown sets selectedDependency; typing text that matches an item
        // does not.
        dependencyView?.onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
            val dependency = parent?.adapter?.getItem(position) as DependencyModel
            println("Fragment1 Project-> ${parent.adapter?.getItem(position)}")
            println("Fragment1 Project-> ${dependency.id} ,${dependency.name}")
            selectedDependency = dependency.id.toString()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.start_stop_task_bottom_dialog, container, false)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // This empty branch falls through to dismiss() below, so the cross only closes the
            // sheet.
            R.id.iv_cross -> {
            }

            R.id.btn_submit -> {
                // Checks run in order and each failure returns early, which keeps the sheet open
                // with its inputs.
                if (selectedDependency.isEmpty()) {
                    Toast.makeText(activity, "Please select dependency!", Toast.LENGTH_SHORT).show()
                    return
                }

                // The comment is trimmed first, so one made only of spaces counts as empty.
                if (commentEdit?.text.toString().trim().isEmpty()) {
                    Toast.makeText(activity, "Please enter comment!", Toast.LENGTH_SHORT).show()
                    return
                }

                (activity as TaskDetailsActivity).pauseTask(commentEdit?.text.toString().trim(), selectedDependency)
            }

            else -> return
        }
        // Reached only by the cross and by a submit that passed both checks.
        dismiss()
    }
}
