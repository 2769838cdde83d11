/*
 * Collects a task's schedule for the add-task flow in AdminAddTaskActivity: a repetition type, a
 * week day or month date, start and end dates, an optional estimated time and a forever flag. When
 * the view is created, the form is filled from the activity's task data if the activity is
 * editable; otherwise the start date defaults to today. Repetitions are then requested from
 * AddTaskViewModel, and LiveData observers fill the three dropdowns and reselect any value already
 * held in repetitionType or repetitionOn. Picking a start date reloads repetitions and sets the
 * lower bound for the end-date picker. Next validates the choices, copies them into the activity's
 * form model and shows step 3.
 */
package com.gardavik.fragments.addtask

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.TextView
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.gardavik.activities.taskmanagement.admin.AdminAddTaskActivity
import com.gardavik.fragments.BaseFragment
import com.gardavik.model2.task.DescriptionModel as PriorityModel
import com.gardavik.model2.task.TaskDetail
import com.gardavik.sitemanager.R
import com.gardavik.task.TaskRepository
import com.gardavik.util.DateUtils
import com.gardavik.util.StringUtils
import com.gardavik.viewmodel.trip.AddTaskViewModel
import java.text.SimpleDateFormat
import java.util.Calendar

class TaskScheduleFragment : BaseFragment() {

    private var taskTypeView: AutoCompleteTextView? = null
    private var weekDayView: AutoCompleteTextView? = null
    private var monthDateView: AutoCompleteTextView? = null
    private var weekLayout: TextInputLayout? = null
    private var monthLayout: TextInputLayout? = null
    private var startDateInput: TextInputEditText? = null
    private var endDateInput: TextInputEditText? = null
    private var hoursInput: TextInputEditText? = null
    private var minutesInput: TextInputEditText? = null
    private var foreverCheckBox: CheckBox? = null

    private var viewModel: AddTaskViewModel? = null
    /**
     * Lower bound for the end-date picker. It starts as the current time, then becomes the saved
     * task's start date when editing, or the start date picked in the dialog.
     */
    private var minDateMillis: Long = 0
    /**
     * Only ever cleared in the code shown here, from onDestroyView.
     */
    private var cache: HashMap<Any?, Any?>? = null
    /**
     * Site id passed to every loadRepetitions call made here.
     */
    private var siteId: String = "1"
    /**
     * One of "MONTHLY", "WEEKLY", "ONCE" or "DAILY", set from a saved task or from the task type
     * dropdown. It stays empty until one is chosen, which validateInputs rejects.
     */
    private var repetitionType: String = ""
    /**
     * Holds a week-day model id for WEEKLY or a day-of-month string for MONTHLY. It is cleared
     * whenever the repetition type changes.
     */
    private var repetitionOn: String = ""

    /**
     * Shows only the picker that matches the repetition type, and the forever box only for WEEKLY
     * and MONTHLY. Each branch clears repetitionOn because a day chosen for another type no longer
     * applies. Any other value, including the empty string, changes nothing.
     */
    private fun updateRepetitionViews() {
        when (repetitionType) {
            "MONTHLY" -> {
                foreverCheckBox?.visibility = View.VISIBLE
                weekLayout?.visibility = View.GONE
                monthLayout?.visibility = View.VISIBLE
                repetitionOn = ""
                monthDateView?.setText("")
            }

            "WEEKLY" -> {
                foreverCheckBox?.visibility = View.VISIBLE
                weekLayout?.visibility = View.VISIBLE
                monthLayout?.visibility = View.GONE
                repetitionOn = ""
                weekDayView?.setText("")
            }

            "ONCE" -> {
                foreverCheckBox?.visibility = View.GONE
                weekLayout?.visibility = View.GONE
                monthLayout?.visibility = View.GONE
                repetitionOn = ""
            }

            "DAILY" -> {
                foreverCheckBox?.visibility = View.GONE
                weekLayout?.visibility = View.GONE
                monthLayout?.visibility = View.GONE
                repetitionOn = ""
            }
        }
    }

    /**
     * A null task leaves every field untouched.
     */
    private fun populateFields(taskDetail: TaskDetail?) {
        taskDetail?.let {
            // Set min date restriction
            minDateMillis = DateUtils.parseDateToMillis(it.startDate, "yyyy-MM-dd'T'HH:mm:ss.SSSz")

            // Parse and format start and end dates
            val startDate = reformatDate(it.startDate, "yyyy-MM-dd'T'HH:mm:ss.SSSz", "dd/MM/yyyy")
            // reformatDate returns an empty string for a missing or unparseable date, so that
            // field is simply left blank.
            val endDate = reformatDate(it.endDate, "yyyy-MM-dd'T'HH:mm:ss.SSSz", "dd/MM/yyyy")
            startDateInput?.setText(startDate)
            endDateInput?.setText(endDate)

            // Assign values
            repetitionType = it.repetationType
            repetitionOn = it.repetationOn

            hoursInput?.setText(it.hours.toString())
            minutesInput?.setText(it.minutes.toString())

            // Call UI update now that values are set
            updateRepetitionViews()
            // updateRepetitionViews clears repetitionOn just above, so the saved value is set
            // again here. Later, populateWeekDays or populateMonthDates can then reselect it when
            // their lists arrive.
            repetitionOn = it.repetationOn
        }
    }

    // dateType 1 picks the start date, any other value the end date
    private fun showDatePicker(dateType: Int) {
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val day = calendar[Calendar.DAY_OF_MONTH]

        // DatePicker months are zero-based, so month + 1 is used below. For example, 5 March 2024
        // arrives as month 2 and is built as "5/3/2024".
        val dateSetListener = DatePickerDialog.OnDateSetListener { datePicker: DatePicker?, year: Int, month: Int, dayOfMonth: Int ->
            val date = "$dayOfMonth/${month + 1}/$year"
            val formattedDate = DateUtils.convertDateFormat(date, "dd/MM/yyyy", "dd/MM/yyyy")

            if (dateType == 1) {
                startDateInput?.setText(formattedDate)
                val startDate = startDateInput?.text.toString().trim()

                // The picked start date becomes the earliest date the end-date picker will allow.
                minDateMillis = DateUtils.parseDateToMillis(startDate, "dd/MM/yyyy")

                // Call with MM/dd/yyyy for filtering
                val filterDate = DateUtils.convertDateFormat(date, "dd/MM/yyyy", "MM/dd/yyyy")
                // The same picked date is reordered month-first before repetitions are reloaded,
                // matching the month/day/year string used in onViewCreated.
                viewModel?.loadRepetitions(filterDate, "", siteId)
            } else {
                endDateInput?.setText(formattedDate)
            }
        }

        val datePickerDialog = DatePickerDialog(
            activity!!,
            dateSetListener,
            year, month, day
        )

        val view = datePickerDialog.datePicker
        // The start date can't be earlier than now. The end date can't be earlier than
        // minDateMillis, which onViewCreated first sets to the current time.
        view.minDate = if (dateType == 1) System.currentTimeMillis() else minDateMillis

        datePickerDialog.show()
    }

    override fun initViews(view: View?) {
        taskTypeView = view?.findViewById(R.id.tv_auto_complete_task_type)
        weekDayView = view?.findViewById(R.id.tv_auto_complete_week_day)
        monthDateView = view?.findViewById(R.id.tv_auto_complete_month_date)
        startDateInput = view?.findViewById(R.id.tv_start_date)
        endDateInput = view?.findViewById(R.id.tv_end_date)
        hoursInput = view?.findViewById(R.id.et_hrs)
        minutesInput = view?.findViewById(R.id.et_mins)
        foreverCheckBox = view?.findViewById(R.id.checkbox_forever)
        weekLayout = view?.findViewById(R.id.ll_week)
        monthLayout = view?.findViewById(R.id.ll_month)

        val htmlString = "Est. Time <font color='#D3D3D3'>Optional</font>"
        val estLabel = view?.findViewById<TextView>(R.id.tv_est_time_title)
        // Renders the label with its "Optional" part in light grey.
        estLabel?.text = HtmlCompat.fromHtml(htmlString, HtmlCompat.FROM_HTML_MODE_COMPACT)

        observeViewModel()
    }

    override fun bindListeners(view: View?) {
        val nextButton = view?.findViewById<MaterialButton?>(R.id.btn_next)
        // This fragment is the click listener for both buttons and both date fields; onClick
        // dispatches on the view id.
        nextButton?.setOnClickListener(this)

        val prevButton = view?.findViewById<MaterialButton?>(R.id.btn_previous)
        prevButton?.setOnClickListener(this)

        startDateInput?.setOnClickListener(this)
        endDateInput?.setOnClickListener(this)

        taskTypeView?.setOnItemClickListener(AdapterView.OnItemClickListener { adapterView: AdapterView<*>?, itemView: View?, i: Int, l: Long ->
            println("Fragment2-> " + adapterView?.adapter?.getItem(i))
            // The task type adapter holds the models passed to populateTaskTypes, so the item can
            // be cast back. Its name becomes the repetition type.
            val model = adapterView?.adapter?.getItem(i) as PriorityModel
            repetitionType = model.name
            // Choosing a type clears any day already picked and shows the matching picker.
            updateRepetitionViews()
        })

        weekDayView?.setOnItemClickListener(AdapterView.OnItemClickListener { adapterView: AdapterView<*>?, itemView: View?, i: Int, l: Long ->
            println("Fragment2-> " + adapterView?.adapter?.getItem(i))
            val model = adapterView?.adapter?.getItem(i) as PriorityModel
            // For weekly tasks the model id, not its display name, is stored. populateWeekDays
            // matches on that id.
            repetitionOn = model.id
        })

        monthDateView?.setOnItemClickListener(AdapterView.OnItemClickListener { adapterView: AdapterView<*>?, itemView: View?, i: Int, l: Long ->
            println("Fragment2-> " + adapterView?.adapter?.getItem(i))
            // Month items are the Ints built in observeViewModel, so a pick of 15 is stored as
            // "15".
            repetitionOn = adapterView?.adapter?.getItem(i).toString()
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val calendar = Calendar.getInstance()
        val day = calendar[Calendar.DAY_OF_MONTH]
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH] + 1
        minDateMillis = calendar.timeInMillis
        // Month-first string for loadRepetitions; the start field below shows the same date
        // day-first.
        val todayDate = "$month/$day/$year"

        // The cast assumes the host is AdminAddTaskActivity; any other host throws
        // ClassCastException.
        val isEditable = (activity as AdminAddTaskActivity).isEditable

        if (isEditable) {
            val taskData = (activity as AdminAddTaskActivity).getTaskData()
            populateFields(taskData)
        } else {
            startDateInput?.setText("$day/$month/$year")
        }

        viewModel?.loadRepetitions(todayDate, "", siteId)
    }

    override fun loadData(view: View?) {
    }

    fun clearCache() {
        if (cache != null) {
            cache!!.clear()
        }
    }

    /**
     * Parses inputDate with inputFormat and writes it with outputFormat. An input of null, empty
     * or "null", or one that fails to parse, returns the empty string.
     */
    fun reformatDate(inputDate: String?, inputFormat: String, outputFormat: String): String {
        var output = ""
        if (inputDate == null || inputDate.isEmpty() || inputDate.equals("null", ignoreCase = true)) return output

        try {
            val inputFormatter = SimpleDateFormat(inputFormat)
            val date = inputFormatter.parse(inputDate)
            val outputFormatter = SimpleDateFormat(outputFormat)
            output = outputFormatter.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return output
    }

    /**
     * Checks run in order and only the first failing one is shown as a toast. ONCE and DAILY need
     * no day. The end date is checked last, so it is required for every type.
     */
    fun validateInputs(): Boolean {
        var message = ""

        if (startDateInput?.text.toString().trim().isEmpty()) {
            message = "Please select start date!"
        } else if (repetitionType.isEmpty()) {
            message = "Please task type"
        } else if (repetitionType == "WEEKLY" && repetitionOn.isEmpty()) {
            message = "Please select day"
        } else if (repetitionType == "MONTHLY" && repetitionOn.isEmpty()) {
            message = "Please select date"
        } else if (endDateInput?.text.toString().trim().isEmpty()) {
            message = "Please select end date!"
        }

        if (message.isNotEmpty()) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    fun populateMonthDates(monthDateList: ArrayList<Int>) {
        val adapter = ArrayAdapter(requireContext(), R.layout.support_simple_spinner_dropdown_item, monthDateList)
        monthDateView?.setAdapter(adapter)
        // Shows a day carried over from a saved task once the list arrives.
        if (repetitionOn.isNotEmpty()) {
            monthDateView?.setText(repetitionOn)
        }
    }

    fun observeViewModel() {
        // Each observer rebuilds its dropdown whenever the ViewModel publishes a new list.
        viewModel?.getRepetitions()?.observe(this, Observer { list: ArrayList<PriorityModel> ->
            this.populateTaskTypes(
                list
            )
        })
        viewModel?.getWeekDays()?.observe(this, Observer { weekDays ->
            this.populateWeekDays(
                weekDays
            )
        })
        viewModel?.getMonthDays()?.observe(this, Observer { count ->
            val dateList = ArrayList<Int>()
            // The range 1..count includes count, so a count of 31 gives the dates 1 to 31,
            // and a count of 0 gives an empty list.
            for (i in 1..count) {
                dateList.add(i)
            }
            populateMonthDates(dateList)
        })
    }

    fun populateTaskTypes(taskTypeList: ArrayList<PriorityModel>) {
        val adapter = ArrayAdapter(requireContext(), R.layout.support_simple_spinner_dropdown_item, taskTypeList)
        taskTypeView?.setAdapter(adapter)
        // The raw type string is shown, and repetitionType is kept as it is.
        if (!repetitionType.isEmpty()) {
            taskTypeView?.setText(repetitionType)
        }
    }

    fun populateWeekDays(weekDayList: ArrayList<PriorityModel>) {
        val adapter = ArrayAdapter(requireContext(), R.layout.support_simple_spinner_dropdown_item, weekDayList)
        weekDayView?.setAdapter(adapter)

        // The stored id is compared case-insensitively with each item's id, and the first match's
        // name is shown. If nothing matches, the field is left as is.
        if (!repetitionOn.isNullOrEmpty()) {
            for (i in weekDayList.indices) {
                if (repetitionOn.equals(weekDayList[i].id.toString(), ignoreCase = true)) {
                    weekDayView?.setText(weekDayList[i].name)
                    break
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val ctx: Context = requireActivity()
        val repo = TaskRepository(ctx)
        val factory = AddTaskViewModel.Factory(repo)
        // The ViewModel is scoped to this fragment and built from a TaskRepository on the activity
        // context.
        viewModel = ViewModelProvider(this, factory).get(AddTaskViewModel::class.java)
        return inflater.inflate(R.layout.fragment_add_task_2, container, false)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_next -> {
                if (validateInputs()) {
                    // The schedule is written into the activity's shared form model before step 3
                    // is shown. Hours and minutes go through StringUtils.toInt because the
                    // estimated time is optional.
                    val model = (activity as AdminAddTaskActivity).getFormData()
                    model.ticketNo = repetitionType
                    model.addressLine = repetitionOn

                    model.code = startDateInput?.text.toString().trim()
                    model.note = endDateInput?.text.toString().trim()
                    model.ignoreFlag(foreverCheckBox?.isChecked)
                    model.sequence = StringUtils.toInt(hoursInput?.text.toString().trim())
                    model.ordering = StringUtils.toInt(minutesInput?.text.toString().trim())

                    (activity as AdminAddTaskActivity).showStep(3)
                }
            }

            R.id.tv_start_date -> showDatePicker(1)
            R.id.tv_end_date -> showDatePicker(2)
            // Previous does no validation and hands back navigation to the activity.
            R.id.btn_previous -> activity?.onBackPressed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any cached entries along with the view.
        clearCache()
    }
}
