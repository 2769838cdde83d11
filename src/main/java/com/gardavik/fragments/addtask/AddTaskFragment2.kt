/*
 * Second task-form step where the user picks assignees, followers and tags, then writes them into
 * the hosting activity's shared form before moving on. onCreateView builds the view model,
 * initViews subscribes to its users list, and onViewCreated prefills from the activity's task when
 * editing and requests the full user list. Tapping either input opens a search dialog seeded with
 * the latest employeeList. Picks come back through onSelect, are de-duplicated by id and
 * summarised in the input. The host must be an AdminAddTaskActivity, since every hand-off casts to
 * it.
 */
package com.gardavik.fragments.addtask

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.RadioGroup
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.gardavik.activities.taskmanagement.admin.AdminAddTaskActivity
import com.gardavik.callback.SelectListener
import com.gardavik.fragments.BaseFragment
import com.gardavik.fragments.interview.InterviewerSearchFragment
import com.gardavik.model.task.BaseTaskModel
import com.gardavik.model2.task.DetailModel
import com.gardavik.model2.task.TaskDetail
import com.gardavik.sitemanager.R
import com.gardavik.task.TaskRepository
import com.gardavik.viewmodel.trip.AddTaskViewModel
import com.gardavik.widgets.chips.ChipItem
import com.gardavik.widgets.chips.ChipsInputLayout

class AddTaskFragment2 : BaseFragment(), SelectListener {

    /**
     * Latest user list from the view model, refilled on every emission and shared by both search
     * dialogs.
     */
    private val employeeList: ArrayList<BaseTaskModel> = ArrayList()
    /**
     * Picked assignees; with selectedFollowers it grows through onSelect and prefill, is never
     * cleared here, and is handed to the form by reference on Next, so the form sees later changes
     * to the same list.
     */
    private val selectedEmployees: ArrayList<BaseTaskModel> = arrayListOf()
    private val selectedFollowers: ArrayList<BaseTaskModel> = arrayListOf()
    private var assignToRadioGroup: RadioGroup? = null
    private var employeesInput: AutoCompleteTextView? = null
    private var followersInput: AutoCompleteTextView? = null
    private var tagsChipsInput: ChipsInputLayout? = null
    /**
     * 1 for the employee radio and 2 for the group radio; it starts at 1, so Next without touching
     * the radios sends the employee mode.
     */
    private var assignTo = 1
    private var viewModel: AddTaskViewModel? = null

    /**
     * Shows one name alone, or the first name followed by a coloured "+N more", where N counts the
     * picks beyond the first; three picks named A, B, C read "A +2 more". An empty list clears the
     * field.
     */
    private fun updateEmployeesText() {
        if (selectedEmployees.isNotEmpty()) {
            if (selectedEmployees.size == 1) {
                employeesInput?.setText(selectedEmployees[0].ownerName)
            } else {
                val text = selectedEmployees[0].ownerName + "<font color='#0A8BFA'> +" + (selectedEmployees.size - 1) + " more</font>"
                employeesInput?.setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY))
            }
        } else {
            employeesInput?.setText("")
        }
    }

    /**
     * Same summary rule as updateEmployeesText, applied to followers.
     */
    private fun updateFollowersText() {
        if (selectedFollowers.isNotEmpty()) {
            if (selectedFollowers.size == 1) {
                followersInput?.setText(selectedFollowers[0].ownerName)
            } else {
                val text = selectedFollowers[0].ownerName + "<font color='#0A8BFA'> +" + (selectedFollowers.size - 1) + " more</font>"
                followersInput?.setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY))
            }
        } else {
            followersInput?.setText("")
        }
    }

    /**
     * Appends to the current selections rather than replacing them, so it relies on running once
     * on a fresh fragment. A null task leaves everything unchanged. Each attachment is cast to
     * String and becomes a chip, so a non-string element throws.
     */
    private fun populateFromTask(task: TaskDetail?) {
        task?.let {
            selectedEmployees.addAll(task.total)
            selectedFollowers.addAll(task.createdDate)
            task.attachments.let { tags ->
                (0 until tags.size).forEach { index ->
                    tagsChipsInput?.addChip(ChipItem(tags[index] as String))
                }
            }
            updateEmployeesText()
            updateFollowersText()
        }
    }

    /**
     * observeEmployees needs viewModel, which onCreateView sets; if it is still null, the
     * subscription is skipped without error.
     */
    override fun initViews(view: View?) {
        assignToRadioGroup = view?.findViewById(R.id.assign_to_radio_group)
        employeesInput = view?.findViewById(R.id.tv_auto_complete_employees)
        followersInput = view?.findViewById(R.id.tv_auto_complete_followers)
        tagsChipsInput = view?.findViewById(R.id.tags_chips)
        observeEmployees()
    }

    override fun bindListeners(view: View?) {
        view?.findViewById<MaterialButton>(R.id.btn_next)?.setOnClickListener(this)
        view?.findViewById<MaterialButton>(R.id.btn_cancel)?.setOnClickListener(this)
        followersInput?.setOnClickListener(this)
        employeesInput?.setOnClickListener(this)

        // Any other checked id leaves assignTo at its last value.
        assignToRadioGroup?.setOnCheckedChangeListener { radioGroup, checkedId ->
            when (checkedId) {
                R.id.employee_radio -> {
                    println("Assign To->Employee")
                    assignTo = 1
                }
                R.id.group_radio -> {
                    println("Assign To->Group")
                    assignTo = 2
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only in edit mode does the form start from the activity's taskData; otherwise the lists
        // stay empty.
        if ((activity as AdminAddTaskActivity).isEditable) {
            populateFromTask((activity as AdminAddTaskActivity).taskData)
        }

        // An empty query asks for the full list. The results reach employeeList through the
        // users observer.
        viewModel?.searchUsers("")
    }

    fun observeEmployees() {

        // Observed with the fragment as owner. Each emission replaces the list wholesale, so
        // dialogs opened later see the newest users.
        viewModel?.users
                ?.observe(this, androidx.lifecycle.Observer {
                    employeeList.clear();
                    employeeList.addAll(it)

                })
    }

    override fun onSelect(option: Int, value: String, label: String) {
        Log.d("SearchFragment", "$label $value")

        // Option 1 feeds the employee list; any other value, including the 2 used for followers,
        // feeds the follower list.
        when (option) {
            1 -> {
                var isNew = true

                // an entry is only added once per id
                for (employee in selectedEmployees) {
                    // This is an equality test on the whole id.
                    if (value == employee.ownerId) {
                        isNew = false
                        break
                    }
                }
                // A repeated id leaves the existing entry untouched, so its label is not updated,
                // but the summary text is still refreshed.
                if (isNew) {
                    val employee = BaseTaskModel()
                    employee.ownerId = value
                    employee.ownerName = label
                    selectedEmployees.add(employee)
                }
                updateEmployeesText()
            }
            else -> {
                var isNew = true

                // Same duplicate-id check as for employees.
                for (follower in selectedFollowers) {
                    if (value == follower.ownerId) {
                        isNew = false
                        break
                    }
                }
                if (isNew) {
                    val follower = BaseTaskModel()
                    follower.ownerId = value
                    follower.ownerName = label
                    selectedFollowers.add(follower)
                }
                updateFollowersText()
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context: Context = requireActivity();
        // The repository takes the activity context, and the provider scoped to this fragment
        // returns the same view model across configuration changes.
        val viewModelFactory = AddTaskViewModel.Factory(
                TaskRepository(context),
        )

        viewModel = ViewModelProvider(this, viewModelFactory)
                .get(AddTaskViewModel::class.java)
        return inflater.inflate(R.layout.fragment_add_task_3, container, false)
    }

    override fun onClick(view: View?) {

        when (view?.id) {
            R.id.btn_next -> {
                val formData: DetailModel = (activity as AdminAddTaskActivity).formData;
                // Writes this step into the activity's shared DetailModel: the assign mode,
                // assignees into photos, followers into attachments, and chip texts into tags.
                formData.ignoreCount(assignTo)
                formData.photos = selectedEmployees
                formData.attachments = selectedFollowers

                // The !! requires the chips view and its data source to be present; if either is
                // null, Next throws instead of saving.
                formData.tags = ArrayList(tagsChipsInput?.chipDataSource?.chips!!.map {
                    it.text
                })
                (activity as AdminAddTaskActivity).showStep(4)
            }
            R.id.tv_auto_complete_employees -> {
                // This passes employeeList as it is at click time, which is empty until the first
                // users emission. The target request code here is 1, and 2 for followers.
                val fragment = InterviewerSearchFragment.newInstance(employeeList, 1);
                fragment.setTargetFragment(this, 1)
                fragment.show(activity!!.supportFragmentManager, "Search Name")
            }
            R.id.tv_auto_complete_followers -> {
                val fragment = InterviewerSearchFragment.newInstance(employeeList, 2)
                fragment.setTargetFragment(this, 2)
                fragment.show(activity!!.supportFragmentManager, "Search Name")
            }
            R.id.btn_cancel -> {
                // Cancel goes through the activity's back handling rather than closing this step
                // directly.
                activity?.onBackPressed()
            }
        }
    }
}
