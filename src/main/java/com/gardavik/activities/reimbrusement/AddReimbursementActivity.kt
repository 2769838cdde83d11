/*
 * Lets the user collect a list of bills, pick a date and submit them together as one reimbursement
 * request. Bills are created or edited in AddNewBillDetailsActivity under request code 389, and
 * each returned BillModel is merged into totalBillList, which the adapter shows directly.
 * totalBillList and editablePosition are kept in the saved-instance Bundle. Bill types are
 * requested again in each onCreate. On submit, the chosen date and the current time go to the view
 * model. The message LiveData then either closes the screen or restores the button and shows an
 * error.
 */
package com.gardavik.activities.reimbrusement

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.gardavik.activities.BaseActivity
import com.gardavik.activities.WebViewActivity
import com.gardavik.reimbursement.adapter.BillAdapter
import com.gardavik.model2.Attachment
import com.gardavik.model.billing.BillModel
import com.gardavik.model.billing.BillTypeModel
import com.gardavik.permission.LoadingStateView
import com.gardavik.reimbursement.ReimbursementApplyRepository
import com.gardavik.sitemanager.R
import com.gardavik.util.DateUtils
import com.gardavik.util.DialogHelper
import com.gardavik.util.FileUtils
import com.gardavik.viewmodel.reimbursement.AddReimbursementViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class AddReimbursementActivity : BaseActivity() {

    private var billsRecyclerView: RecyclerView? = null
    private var billAdapter: BillAdapter? = null
    private var viewModel: AddReimbursementViewModel? = null
    /**
     * Bill types received from the view model; passed to the bill editor so it can offer them.
     */
    private val billList = arrayListOf<BillTypeModel>()
    /**
     * Shared by reference with BillAdapter, so every change here must be followed by
     * notifyDataSetChanged to reach the list on screen.
     */
    private val totalBillList = arrayListOf<BillModel>()
    /**
     * Index of the bill being edited. editAction sets it before opening the editor, and
     * onActivityResult reads it when the result returns.
     */
    private var editablePosition = 0
    private var dateTextView: TextView? = null
    private var loader: LoadingStateView? = null
    private var submitButton: MaterialButton? = null

    companion object IntentFactory {
        fun createIntent(context: Context): Intent {
            return Intent(context, AddReimbursementActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores bills and the edit index after recreation, so a result that arrives after a
        // configuration change still lands on the right row.
        savedInstanceState?.let { state ->
            state.getParcelableArrayList<BillModel>("TOTAL_BILL_LIST")?.let { totalBillList.addAll(it) }
            editablePosition = state.getInt("EDITABLE_POSITION", 0)
        }
        viewModel = ViewModelProviders.of(
            this,
            AddReimbursementViewModel.Factory(ReimbursementApplyRepository(this))
        ).get(AddReimbursementViewModel::class.java)
        setContentView(R.layout.activity_add_reimbursement)
        // The result is delivered later through billTypes, which loadData observes.
        viewModel?.loadBillTypes()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("TOTAL_BILL_LIST", totalBillList)
        outState.putInt("EDITABLE_POSITION", editablePosition)
    }

    override fun initViews() {
        billsRecyclerView = findViewById(R.id.rv_reimbursement_bills)
        dateTextView = findViewById(R.id.tv_select_date)
        loader = LoadingStateView(findViewById(R.id.root))
        loader?.hideProgress()
    }

    override fun setListeners() {
        val addNewBillTextView: TextView = findViewById(R.id.tv_add_new_bill)
        submitButton = findViewById(R.id.btn_submit)
        addNewBillTextView.setOnClickListener(this)
        submitButton?.setOnClickListener(this)
        dateTextView?.setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 389 is the request code used both for adding and for editing a bill
        if (requestCode == 389) {
            if (resultCode == RESULT_OK) {
                val billModel = data?.getParcelableExtra<BillModel>("DATA")
                // Missing data or a missing flag counts as a new bill and is appended.
                val isEditedBill = data?.getBooleanExtra("IS_EDITABLE", false) ?: false
                billModel?.let {
                    if (isEditedBill)
                        // Overwrites the row in place; this assumes the list has not shrunk since
                        // the editor was opened.
                        totalBillList[editablePosition] = billModel
                    else
                        totalBillList.add(billModel)
                }
                billAdapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_select_date -> showDatePicker()
            R.id.tv_add_new_bill -> {
                startActivityForResult(
                    AddNewBillDetailsActivity.createIntent(
                        this,
                        billList,
                        false,
                        null
                    ), 389
                )
            }

            R.id.btn_submit -> {
                // The date text stays empty until the picker sets it, so an empty value means no
                // date was chosen.
                val date = dateTextView?.text.toString()
                if (date.trim().isEmpty()) {
                    Toast.makeText(this, "Please select date", Toast.LENGTH_SHORT).show()
                    return
                }
                if (totalBillList.size > 0) {
                    // The current time of day is appended to the picked day. For example, the day
                    // text followed by "14:30:00" is parsed as "dd/MM/yyyyHH:mm:ss" and rewritten
                    // in the ISO-like pattern with a zone offset.
                    val c = Calendar.getInstance()
                    val df = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                    val formattedDate = df.format(c.time)
                    // The button is disabled until the message observer re-enables it, which
                    // blocks repeated submissions while one is in flight.
                    submitButton?.isEnabled = false
                    loader?.showProgress()
                    viewModel?.let {
                        val convertedDate = DateUtils.convertDateFormat(
                            "${dateTextView?.text.toString()}$formattedDate",
                            "dd/MM/yyyyHH:mm:ss",
                            "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
                        )
                        it.submit(
                            totalBillList,
                            convertedDate!!
                        )
                    }
                } else {
                    Toast.makeText(this, "Please add bill", Toast.LENGTH_SHORT).show()
                }
            }
        }

    }

    override fun loadData() {
        viewModel?.billTypes?.observe(this, Observer {
            if (it != null) {
                billList.clear()
                billList.addAll(it)
            }
        })

        // Every message hides the loader and re-enables submit. Only the exact text "Success"
        // finishes the activity; any other text shows the toast plus an error dialog.
        viewModel?.message?.observe(this, Observer {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            loader?.hideProgress()
            submitButton?.isEnabled = true
            if (it == "Success") {
                Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show()
                finish()
            } else {
                DialogHelper.showErrorMessage(this, "Failed!")
            }
        })
    }

    override fun setupAdapters() {
        billsRecyclerView?.layoutManager = LinearLayoutManager(this)
        // editAction records the row index and reopens the editor with the edit flag set to true
        // and the existing item. deleteAction removes the row by index.
        billAdapter = BillAdapter(1, totalBillList, editAction = { item, position ->
            editablePosition = position
            startActivityForResult(
                AddNewBillDetailsActivity.createIntent(
                    this@AddReimbursementActivity,
                    billList,
                    true,
                    item
                ), 389
            )
        }, deleteAction = {
            totalBillList.removeAt(it)
            billAdapter?.notifyDataSetChanged()
        }, billPhotoViewAction = {
            openFilePreview(it)
        })
        billsRecyclerView?.adapter = billAdapter
    }

    /**
     * Opens only the first attachment, so the list is expected to hold at least one entry.
     */
    private fun openFilePreview(originalFiles: ArrayList<Attachment>) {
        val filePath = originalFiles[0].url
        val fileName = originalFiles[0].name
        // The choice uses a case-sensitive suffix of the URL: png, jpeg or jpg go to
        // FileUtils.createViewIntent. Anything else, such as a pdf, opens WebViewActivity with the
        // name and path as extras.
        val intent = when {
            filePath.endsWith("png") -> FileUtils.createViewIntent(this@AddReimbursementActivity, "", originalFiles[0])
            filePath.endsWith("jpeg") -> FileUtils.createViewIntent(this@AddReimbursementActivity, "", originalFiles[0])
            filePath.endsWith("jpg") -> FileUtils.createViewIntent(this@AddReimbursementActivity, "", originalFiles[0])
            else -> Intent(this@AddReimbursementActivity, WebViewActivity::class.java).apply {
                putExtra("FILE_NAME", fileName)
                putExtra("FILE_PATH", filePath)
            }
        }
        startActivity(intent)
    }

    override fun setupToolbar() {
        val toolbar: Toolbar = findViewById(R.id.toolbar_)
        setSupportActionBar(toolbar)
        // The toolbar's navigation icon behaves like the system back button.
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    /**
     * The picker starts on today, and the chosen day is written back as dd/MM/yyyy text that
     * submit later parses.
     */
    private fun showDatePicker() {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(
            this,
            { _, selectedYear, selectedMonth, selectedDay ->
                dateTextView?.text = DateUtils.convertDateFormat(
                    "${selectedDay}/${selectedMonth + 1}/$selectedYear",
                    "dd/MM/yyyy",
                    "dd/MM/yyyy"
                )
            },
            year,
            month,
            day
        )
        // Setting the maximum to now blocks future dates.
        datePickerDialog.datePicker.maxDate = System.currentTimeMillis()
        datePickerDialog.show()
    }


}
