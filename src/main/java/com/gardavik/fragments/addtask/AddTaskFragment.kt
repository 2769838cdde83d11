/*
 * Collects the first step of a task form (project, task list, priority, name and description)
 * inside AdminAddTaskActivity. When the view is created, the ids to preselect come either from the
 * task being edited or from the header ids held by the activity. They are stored in the selected
 * fields before the view model is asked to load projects, task lists and priorities. Observers
 * then fill each dropdown and show the preselected entry. Next validates the input, copies it into
 * the activity's shared formData and shows step 2; Cancel finishes the activity.
 */
package com.gardavik.fragments.addtask

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.gardavik.activities.taskmanagement.admin.AdminAddTaskActivity
import com.gardavik.fragments.BaseFragment
import com.gardavik.model2.task.DetailModel
import com.gardavik.model2.task.DescriptionModel as PriorityModel
import com.gardavik.model2.task.KeyedModel as ProjectModel
import com.gardavik.model2.task.TaskDetail
import com.gardavik.task.TaskRepository
import com.gardavik.sitemanager.R
import com.gardavik.util.StringUtils
import com.gardavik.viewmodel.trip.AddTaskViewModel

class AddTaskFragment : BaseFragment(
) {

    private var projectField: AutoCompleteTextView? = null
    private var taskListField: AutoCompleteTextView? = null
    private var priorityField: AutoCompleteTextView? = null
    private var taskNameField: TextInputEditText? = null
    private var taskDescriptionField: TextInputEditText? = null

    private var viewModel: AddTaskViewModel? = null
    private var cache: HashMap<Any?, Any?>? = null

    /**
     * Zero means no project is chosen; validateInput rejects zero, and the lookup in
     * populateProjectList is skipped for it.
     */
    private var selectedProjectId: Int = 0
    /**
     * Zero means no task list; it is reset to zero whenever a different project is picked.
     */
    private var selectedTaskListId: Int = 0
    /**
     * An empty string means no priority is chosen, the same test validateInput uses.
     */
    private var selectedPriorityId: String = ""

    /**
     * The fragment itself is the lifecycle owner, so updates are delivered only while it is at
     * least started.
     */
    private fun observeViewModel(){
        viewModel?.run {
            projects?.observe(this@AddTaskFragment, object : Observer<ArrayList<ProjectModel>> {
                override fun onChanged(list: ArrayList<ProjectModel>) {
                    populateProjectList(list)
                }
            })

            taskLists?.observe(this@AddTaskFragment, object : Observer<ArrayList<ProjectModel>> {
                override fun onChanged(list: ArrayList<ProjectModel>) {
                    populateTaskLists(list)
                }
            })

            priorities?.observe(this@AddTaskFragment, object : Observer<ArrayList<PriorityModel>> {
                override fun onChanged(list: ArrayList<PriorityModel>) {
                    populatePriorityList(list)
                }
            })
        }
    }

    /**
     * The adapter shows each item's toString() in the dropdown, and the click listener reads the
     * item back through the adapter at the clicked position.
     */
    private fun populateProjectList(list: ArrayList<ProjectModel>){
        val adapter = ArrayAdapter(requireContext(),
            R.layout.support_simple_spinner_dropdown_item, list)
        projectField?.setAdapter(adapter)

        // A preselected project is shown and locked
        if(selectedProjectId != 0){
            for (index in list.indices){
                if(selectedProjectId == list[index].id){
                    projectField?.setText(list[index].name)
                    projectField?.isEnabled = false
                    break
                }
            }
        }
    }

    private fun populateTaskLists(list: ArrayList<ProjectModel>){
        val adapter = ArrayAdapter(requireContext(),
            R.layout.support_simple_spinner_dropdown_item, list)
        taskListField?.setAdapter(adapter)

        // Unlike the project field, a matched task list stays enabled, so the user can still
        // change it.
        if(selectedTaskListId != 0){
            for (index in list.indices){
                if(selectedTaskListId == list[index].id){
                    taskListField?.setText(list[index].name)
                    break
                }
            }
        }
    }

    private fun populatePriorityList(list: ArrayList<PriorityModel>){
        val adapter = ArrayAdapter(requireContext(),
            R.layout.support_simple_spinner_dropdown_item, list)
        priorityField?.setAdapter(adapter)

        if(selectedPriorityId.isNotEmpty()){
            for (index in list.indices){
                // The item id is compared as a string, so a priority id of "3" matches an item
                // whose id is 3.
                if(selectedPriorityId == list[index].id.toString()){
                    priorityField?.setText(list[index].name)
                    break
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view model comes from a factory given a repository built on the host activity, and
        // it is scoped to this fragment.
        val repo = TaskRepository(requireActivity())
        viewModel = ViewModelProviders.of(this, AddTaskViewModel.Factory(repo)).get(AddTaskViewModel::class.java)
        return inflater.inflate(
            R.layout.fragment_add_task_1, container, false
        )
    }

    override fun initViews(view: View?) {
        projectField = view?.findViewById(R.id.tv_auto_complete_project)
        taskListField = view?.findViewById(R.id.tv_auto_complete_lasklist)
        priorityField = view?.findViewById(R.id.tv_auto_complete_priority)
        taskNameField = view?.findViewById(R.id.et_task_name)
        taskDescriptionField = view?.findViewById(R.id.et_task_description)

        observeViewModel()
    }

    private fun fillTaskFields(taskDetail: TaskDetail?){

        taskDetail?.run {
            taskNameField?.setText(taskName)
            taskDescriptionField?.setText(description)
            // These ids are only stored here; the dropdown text for them is set later, when the
            // loaded lists arrive in the populate methods.
            selectedProjectId = StringUtils.parseInt(projectId)
            selectedTaskListId = StringUtils.parseInt(taskListId)
            selectedPriorityId = priorityId
        }
    }

    override fun loadData(view: View?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the fragment is hosted by any other activity, so it must live in
        // AdminAddTaskActivity.
        val activity = activity as AdminAddTaskActivity

        // Editing takes the values of the existing task, otherwise the ids passed to the activity
        if(activity.isEditable){
            fillTaskFields(activity.taskData)
        }else{
            // A null or empty header id leaves the project at zero, so nothing is preselected.
            if(activity.headerId?.isNotEmpty() == true){
                selectedProjectId = StringUtils.parseInt(activity.headerId)
            }

            if(activity.subHeaderId?.isNotEmpty() == true){
                selectedTaskListId = StringUtils.parseInt(activity.subHeaderId)
            }
        }

        // The loads run after the selected ids are set, so each populate method can find and show
        // its preselected entry. With no project, task lists are requested for id 0.
        viewModel?.loadProjects()
        viewModel?.loadTaskLists(selectedProjectId)
        viewModel?.loadPriorities()
    }

    override fun bindListeners(view: View?) {
        view?.findViewById<MaterialButton>(R.id.btn_next)?.setOnClickListener(this)
        view?.findViewById<MaterialButton>(R.id.btn_cancel)?.setOnClickListener(this)

        projectField?.onItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                    val project: ProjectModel =  parent?.adapter?.getItem(position) as ProjectModel
                    println("Fragment1 Project-> ${parent?.adapter?.getItem(position)}")
                    println("Fragment1 Project-> ${project.id} ,${project.name}")
                    // Example: project 5 with task list 12 is shown and the user picks project 7.
                    // The task list id becomes 0 and its text is cleared. Picking 5 again keeps
                    // 12, but the lists are still reloaded.
                    if(selectedProjectId != project.id){
                        selectedTaskListId = 0
                        // Passing false sets the text without filtering, so the dropdown does not
                        // pop up for the cleared text.
                        taskListField?.setText("", false)
                    }
                    selectedProjectId = project.id
                    // The picked project's task lists fill the task list field.
                    viewModel?.loadTaskLists(selectedProjectId)
                }
            }

        taskListField?.onItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                    println("Fragment1 TaskList-> ${parent?.adapter?.getItem(position)}")
                    val taskList: ProjectModel =  parent?.adapter?.getItem(position) as ProjectModel
                    selectedTaskListId = taskList.id
                }
            }

        priorityField?.onItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                    println("Fragment1 Priority-> ${parent?.adapter?.getItem(position)}")
                    val priority: PriorityModel =  parent?.adapter?.getItem(position) as PriorityModel
                    // This is a plain assignment, whereas populatePriorityList compares the item
                    // id through toString().
                    selectedPriorityId = priority.id
                }
            }
    }

    fun clearCache(){
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    /**
     * Checks run in a fixed order, and only the first failure shows a toast. For example, with no
     * project and an empty name, only the project message appears.
     */
    fun validateInput(): Boolean{
        return when {
            selectedProjectId == 0 -> {
                Toast.makeText(activity, "Please select project!", Toast.LENGTH_SHORT).show()
                false
            }

            selectedTaskListId == 0 -> {
                Toast.makeText(activity, "Please select task list!", Toast.LENGTH_SHORT).show()
                false
            }

            // Trimming makes a name of only spaces count as empty.
            taskNameField?.text.toString().trim().isEmpty()-> {
                Toast.makeText(activity, "Please enter task name!", Toast.LENGTH_SHORT).show()
                false
            }

            taskDescriptionField?.text.toString().trim().isEmpty()-> {
                Toast.makeText(activity, "Please enter task description!", Toast.LENGTH_SHORT).show()
                false
            }

            selectedPriorityId.isEmpty() -> {
                Toast.makeText(activity, "Please select priority level!", Toast.LENGTH_SHORT).show()
                false
            }

            else -> {

                true
            }
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.btn_next -> {
                if(validateInput()){
                    // The form data belongs to the activity, so values written here are still
                    // there when step 2 is shown.
                    val formData: DetailModel = (activity as AdminAddTaskActivity).formData
                    // The project, task list and priority ids go into typeId, count and
                    // createdDate. The trimmed name and description go into remarkText and
                    // ownerName.
                    formData.typeId = selectedProjectId
                    formData.count = selectedTaskListId
                    formData.createdDate = selectedPriorityId
                    formData.remarkText = taskNameField?.text.toString().trim()
                    formData.ownerName = taskDescriptionField?.text.toString().trim()
                    (activity as AdminAddTaskActivity).showStep(2)
                }
            }

            R.id.btn_cancel -> {
                // Finishing the activity drops the whole form, including any data already written
                // to formData.
                activity?.finish()
            }
        }
    }


}
