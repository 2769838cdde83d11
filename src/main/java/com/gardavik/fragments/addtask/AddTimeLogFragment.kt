/*
 * Bottom sheet for logging a time span and progress against a task, created through newInstance
 * from the task's start date and current progress. onViewCreated reads those arguments, sets the
 * seek bar and turns the start date into the earliest date the pickers allow. Tapping a time field
 * opens a date picker and then a time picker, which write the chosen value back into that field.
 * The add button validates, converts both times to the yyyy-MM-dd'T'HH:mm:ss.SSSZ pattern, passes
 * comment, progress and times to TaskDetailsActivity.updateTaskState, then dismisses.
 */
package com.gardavik.fragments.addtask

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.button.MaterialButton
import com.gardavik.activities.taskmanagement.user.TaskDetailsActivity
import com.gardavik.fragments.BaseSheetFragment
import com.gardavik.sitemanager.R
import com.gardavik.util.DateUtils
import java.util.Calendar

class AddTimeLogFragment : BaseSheetFragment() {

    companion object {
        /**
         * Keys START_DATE and PROGRESS must match the ones read in onViewCreated.
         */
        fun newInstance(startDate: String, startProgress: Int): AddTimeLogFragment {
            val fragment = AddTimeLogFragment()
            val bundle = Bundle()
            bundle.putString("START_DATE", startDate)
            bundle.putInt("PROGRESS", startProgress)
            fragment.arguments = bundle

            return fragment
        }
    }

    private var closeIcon: ImageView? = null
    private var progressSeekBar: SeekBar? = null
    private var progressText: TextView? = null
    private var startTimeView: TextView? = null
    private var endTimeView: TextView? = null
    private var addButton: MaterialButton? = null
    private var commentEdit: EditText? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.add_time_log_bottomsheet, container, false)
    }

    /**
     * Earliest selectable date in epoch millis; it stays 0 if the arguments can't be read or the
     * date can't be parsed.
     */
    private var minDateMillis: Long = 0
    /**
     * Progress the task had when the sheet opened; the seek bar listener holds the bar at or above
     * it.
     */
    private var initialProgress: Int = 0
    /**
     * The value sent on add, kept in step with the seek bar.
     */
    private var currentProgress: Int = 0

    private var startDate: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            // A null arguments bundle throws here, and the catch leaves every field at its
            // default; a missing PROGRESS key alone just yields 0.
            startDate = arguments?.getString("START_DATE") ?: throw NullPointerException()
            currentProgress = arguments?.getInt("PROGRESS", 0) ?: throw NullPointerException()
            initialProgress = currentProgress
            minDateMillis = DateUtils.parseDateToMillis(startDate, "yyyy-MM-dd'T'HH:mm:ss.SSSz")

            progressSeekBar?.progress = initialProgress

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun bindViews(view: View?) {
        closeIcon = view?.findViewById(R.id.iv_cross)
        progressSeekBar = view?.findViewById(R.id.task_progress_seekbar)
        progressText = view?.findViewById(R.id.tv_progress)
        startTimeView = view?.findViewById(R.id.tv_start_time)
        endTimeView = view?.findViewById(R.id.tv_end_time)
        addButton = view?.findViewById(R.id.btn_add_time_log)
        commentEdit = view?.findViewById(R.id.et_comment)
    }

    override fun bindClicks(view: View?) {
        closeIcon?.setOnClickListener(this)
        startTimeView?.setOnClickListener(this)
        endTimeView?.setOnClickListener(this)
        addButton?.setOnClickListener(this)

        progressSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                progressText?.text = "Progress so for ($progress%)"
                currentProgress = progress

                // Progress may not be moved below the value the task already had
                if (currentProgress < initialProgress) {
                    // Resetting fires onProgressChanged again with the old value, so
                    // currentProgress ends back at initialProgress. With an initial 40, a drag to
                    // 30 briefly sets 30, then the reset sets 40 and the label reads 40%.
                    seekBar?.progress = initialProgress
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_cross -> {
            }

            // Returning here skips dismiss(), so the sheet stays open while the pickers run.
            R.id.tv_start_time -> {
                showDatePicker(1)

                return
            }

            R.id.tv_end_time -> {
                showDatePicker(2)

                return
            }

            R.id.btn_add_time_log -> {
                if (validateInputs()) {
                    // Field text such as 05/03/2024 14:30 is read with dd/MM/yyyy HH:mm and
                    // rewritten in the server pattern.
                    val startTime = DateUtils.convertDateFormat(startTimeView?.text.toString().trim(), "dd/MM/yyyy HH:mm", "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                    val endTime = DateUtils.convertDateFormat(endTimeView?.text.toString().trim(), "dd/MM/yyyy HH:mm", "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                    (activity as TaskDetailsActivity).updateTaskState(commentEdit?.text.toString().trim(), currentProgress.toString(), startTime, endTime)
                } else {
                    // Validation has already shown a toast; returning keeps the sheet and its
                    // inputs.
                    return
                }
            }

            else -> return
        }

        // Reached by the cross and by a valid add.
        dismiss()
    }

    /**
     * Checks start time, end time, then comment, and toasts only the first one that is missing
     * before returning false.
     */
    fun validateInputs(): Boolean {
        var message = ""
        if (startTimeView?.text.toString().trim().isEmpty()) {
            message = "Please select start time"
        } else if (endTimeView?.text.toString().trim().isEmpty()) {
            message = "Please select end time"
        } else if (commentEdit?.text.toString().trim().isEmpty()) {
            message = "Please enter description"
        } else {
            return true
        }

        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        return false
    }

    // forStartTime: 1 fills the start time, any other value the end time
    private fun showDatePicker(forStartTime: Int) {
        // The picker opens on today's date.
        val cal = Calendar.getInstance()
        val year = cal[Calendar.YEAR]
        val month = cal[Calendar.MONTH]
        val day = cal[Calendar.DAY_OF_MONTH]

        val datePickerDialog = DatePickerDialog(activity!!, { _, year, month, dayOfMonth ->
            val selectedDate = "$dayOfMonth/${month + 1}/$year"
            val date = DateUtils.convertDateFormat(selectedDate, "dd/MM/yyyy", "dd/MM/yyyy")
            showTimePicker(forStartTime, date)
        }, year, month, day)

        // The selectable range runs from the task's start date up to now, so neither date can lie
        // in the future.
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        datePickerDialog.datePicker.minDate = minDateMillis

        datePickerDialog.show()
    }

    fun showTimePicker(forStartTime: Int, date: String) {
        val cal = Calendar.getInstance()
        val hour = cal[Calendar.HOUR_OF_DAY]
        val minute = cal[Calendar.MINUTE]

        // hourOfDay arrives on a 0–23 scale even though the dialog shows a 12-hour clock (last
        // argument false). minute is written without padding, so 14:05 becomes 14:5.
        val timePickerDialog = TimePickerDialog(activity, { _, hourOfDay, minute ->
            if (forStartTime == 1) {
                startTimeView?.text = "$date $hourOfDay:$minute"
            } else {
                endTimeView?.text = "$date $hourOfDay:$minute"
            }

        }, hour, minute, false)

        timePickerDialog.show()
    }
}
