/*
 * Bottom sheet that collects a task list name, a description and a project, then passes them to
 * the hosting AdminTaskListActivity. newInstance places the project list in the arguments,
 * onViewCreated reads it back into the dropdown adapter, and a tap on a dropdown item records the
 * chosen project id. Submit runs validateInput first, and only on success calls addTaskList and
 * closes the sheet.
 */
package com.gardavik.fragments.addtask

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.Toast
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.gardavik.activities.taskmanagement.admin.AdminTaskListActivity
import com.gardavik.fragments.BaseSheetFragment
import com.gardavik.model2.task.KeyedModel as ProjectModel
import com.gardavik.sitemanager.R

class AddTaskListFragment : BaseSheetFragment() {

    private var closeIcon: ImageView?=null
    private var submitButton: MaterialButton?=null
    private var cancelButton: MaterialButton?=null
    private var projectInput: AutoCompleteTextView?=null
    private var taskListNameInput: TextInputEditText?=null
    private var descriptionInput: TextInputEditText?=null
    /**
     * Copy of the projects from the arguments; the dropdown adapter holds this same list instance.
     */
    private var projects = ArrayList<ProjectModel>()
    /**
     * 0 means no project chosen yet. Only a dropdown item click sets it, so typed text alone never
     * passes validation.
     */
    private var selectedProjectId: Int = 0

    companion object {
        /**
         * The list travels as a parcelable array under PROJECT_LIST, the key onViewCreated reads.
         */
        fun newInstance(projectList:ArrayList<ProjectModel>): AddTaskListFragment {

            val args = Bundle()
            args.putParcelableArrayList("PROJECT_LIST", projectList)
            val fragment = AddTaskListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onClick(view: View?) {

        when (view?.id) {
            R.id.iv_cross, R.id.btn_cancel -> {
                dismissSheet()
            }
            R.id.btn_submit -> {
                // Values are trimmed before being passed, matching what validateInput checked. The
                // host must be an AdminTaskListActivity or the cast throws.
                if(validateInput()){
                    (activity as AdminTaskListActivity).addTaskList(taskListNameInput?.text.toString().trim(),descriptionInput?.text.toString().trim(),selectedProjectId)
                    dismissSheet()
                }
            }

        }
    }

    /**
     * Checks name, then project, then description, and stops at the first failure with one toast;
     * with a filled name and no project, only "Please select project" shows.
     */
    private fun validateInput():Boolean {

        if (taskListNameInput?.text.toString().trim().isEmpty()) {
            Toast.makeText(activity, "Please enter task list name", Toast.LENGTH_SHORT).show()
            return false
        }else if(selectedProjectId==0){
            Toast.makeText(activity, "Please select project", Toast.LENGTH_SHORT).show()
            return false
        }else if(descriptionInput?.text.toString().trim().isEmpty()){
            Toast.makeText(activity, "Please enter description", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    private fun setupProjectAdapter(list: ArrayList<ProjectModel>){
        // ArrayAdapter renders each ProjectModel through its toString.
        val adapter = ArrayAdapter(requireActivity(), R.layout.support_simple_spinner_dropdown_item,  list)
        projectInput?.setAdapter(adapter)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        val list = args?.getParcelableArrayList<ProjectModel>("PROJECT_LIST")
        // Missing arguments leave projects empty, which gives an empty dropdown rather than a
        // crash.
        if (list != null) {
            projects.clear()
            projects.addAll(list)
        }
        setupProjectAdapter(projects)


    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
     }

    override fun bindViews(view: View?) {
        closeIcon = view?.findViewById(R.id.iv_cross)
        cancelButton = view?.findViewById(R.id.btn_cancel)
        submitButton = view?.findViewById(R.id.btn_submit)
        taskListNameInput = view?.findViewById(R.id.et_task_list_name)
        descriptionInput = view?.findViewById(R.id.et_description)
        projectInput = view?.findViewById(R.id.tv_auto_complete_task_project)

    }

    override fun bindClicks(view: View?) {
        cancelButton?.setOnClickListener(this)
        submitButton?.setOnClickListener(this)
        closeIcon?.setOnClickListener(this)
        // The item at the tapped position is read from the adapter and cast to ProjectModel; its
        // id becomes the value submitted.
        projectInput?.setOnItemClickListener { parent, view, position, id ->
            val project = parent?.adapter?.getItem(position) as ProjectModel
            println("Fragment1 Project-> ${parent.adapter?.getItem(position)}")
            println("Fragment1 Project-> ${project.id} ,${project.name}")
            selectedProjectId = project.id
        }


    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.add_task_list_bottom_fragment, container, false)
    }

}
