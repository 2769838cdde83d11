/*
 * Shows the details of one reimbursement claim and, for an approver, lets it be approved or
 * rejected. onCreate reads the ID and CALLER_TYPE extras, builds ReimbursementViewModel and asks
 * it to load the claim; loadData observes the result, sets dataLoaded and binds the card, the bill
 * list and the action buttons. Approving runs in ApproveReimbursementDialog, and rejecting posts
 * remarks from RejectReimbursementFragment through rejectBill; both reload the claim afterwards so
 * the screen shows the new status. reimbursementId, callerType, billAmount and dataLoaded are the
 * state shared between these steps.
 */
package com.gardavik.activities.reimbrusement

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError

import com.google.android.material.button.MaterialButton
import com.gardavik.activities.BaseActivity
import com.gardavik.activities.WebViewActivity
import com.gardavik.reimbursement.adapter.BillAdapter
import com.gardavik.fragments.reimbursement.ApproveReimbursementDialog
import com.gardavik.fragments.reimbursement.RejectReimbursementFragment
import com.gardavik.format.AppConstants
import com.gardavik.model2.Attachment
import com.gardavik.model.billing.BillModel
import com.gardavik.model.billing.ReimbursementModel
import com.gardavik.network.ApiClient
import com.gardavik.permission.LoadingStateView
import com.gardavik.reimbursement.ReimbursementRepository
import com.gardavik.sitemanager.R
import com.gardavik.util.AppHelper
import com.gardavik.util.DateUtils
import com.gardavik.util.DialogHelper
import com.gardavik.util.FileUtils
import com.gardavik.util.StringUtils
import com.gardavik.viewmodel.reimbursement.ReimbursementViewModel

import org.json.JSONObject

class ReimbursementDetailsActivity : BaseActivity() {

    private var loader: LoadingStateView? = null
    /**
     * Assigned in onCreate before any load; loadData and both action callbacks depend on it being
     * set by then.
     */
    private lateinit var viewModel: ReimbursementViewModel

    private var recyclerView: RecyclerView? = null
    private var billAdapter: BillAdapter? = null

    private var statusIcon: ImageView? = null
    private var statusText: TextView? = null
    private var codeText: TextView? = null
    private var nameText: TextView? = null
    private var billCountText: TextView? = null
    private var dateText: TextView? = null
    private var billAmountText: TextView? = null
    private var approveAmountText: TextView? = null
    private var actionLayout: LinearLayout? = null

    private var reimbursementId: String? = null
    /**
     * Passed to the approve dialog as "BILL_AMT"; it stays 0.0 until a model with a non-null
     * billAmount has been bound.
     */
    private var billAmount: Double = 0.toDouble()

    /**
     * True only while the latest observed detail is non-null; the approve and reject buttons show
     * a toast instead of acting while it is false.
     */
    private var dataLoaded: Boolean = false

    /**
     * Compared with APPROVER's toString both to wire the action buttons and to decide their
     * visibility; readIntentExtras replaces this default.
     */
    private var callerType: String = AppConstants.UserRole.USER.toString()

    override fun setupToolbar() {}

    override fun initViews() {
        recyclerView = findViewById(R.id.rv_reimbursement_bills)
        loader = LoadingStateView(findViewById(R.id.root))
        statusIcon = findViewById(R.id.iv_status)
        statusText = findViewById(R.id.tv_status)
        codeText = findViewById(R.id.tv_code)
        nameText = findViewById(R.id.tv_name)
        billCountText = findViewById(R.id.tv_no_of_bill)
        dateText = findViewById(R.id.tv_date_time)
        billAmountText = findViewById(R.id.tv_bill_amount)
        approveAmountText = findViewById(R.id.tv_approve_amount)
        actionLayout = findViewById(R.id.ll_action)


        // Click listeners are attached only for approvers, so for any other caller the two buttons
        // do nothing when tapped.
        if(callerType == AppConstants.UserRole.APPROVER.toString()) {
            val rejectBtn: MaterialButton = findViewById(R.id.btn_reject)
            val approveBtn: MaterialButton = findViewById(R.id.btn_approve)
            rejectBtn.setOnClickListener(this)
            approveBtn.setOnClickListener(this)
        }

    }

    override fun setListeners() {
        val backBtn = findViewById<ImageView>(R.id.iv_toolbar_back_icon)
        backBtn.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.btn_approve -> {
                if (dataLoaded) {
                    // Copied into a local val so the non-null value is captured by the dialog
                    // callback, which reloads the claim once approval completes.
                    val id = reimbursementId
                    if (id != null) {
                        val bundle = Bundle()
                        bundle.putString("ID", reimbursementId)
                        bundle.putDouble("BILL_AMT", billAmount)
                        val approveReimburseFragment = ApproveReimbursementDialog {
                            viewModel.loadReimbursement(id, callerType)
                        }
                        approveReimburseFragment.arguments = bundle
                        approveReimburseFragment.show(supportFragmentManager, "Approve")
                    }
                } else {
                    Toast.makeText(this, "Data not available", Toast.LENGTH_SHORT).show()
                }
            }
            R.id.btn_reject -> {
                if (dataLoaded) {
                    if (reimbursementId != null) {
                        val bundle = Bundle()
                        // The type sent to the reject fragment is fixed to "REIMBURSEMENT" and
                        // does not follow this activity's callerType.
                        bundle.putString("CALLER_TYPE", "REIMBURSEMENT")
                        // The fragment hands back the entered remarks; reimbursementId is read
                        // again when that callback fires, and a null at that moment throws.
                        val rejectReimburseFragment =
                            RejectReimbursementFragment { remarks ->
                                rejectBill(reimbursementId ?: throw NullPointerException("reimbursementId is null"), remarks)
                            }
                        rejectReimburseFragment.arguments = bundle
                        rejectReimburseFragment.show(supportFragmentManager, "Reject")
                    }
                } else {
                    Toast.makeText(this, "Data not available", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Shows progress, posts id, company, site, user and remarks with the stored token, and hides
     * progress on every callback path. It counts as success only when the body's "status" is 200:
     * then it toasts and reloads the claim. Otherwise it shows the body's "message", or the
     * generic text when there is no body.
     */
    private fun rejectBill(id: String, remarks: String) {

        loader?.showProgress()

        val jsonObject = JSONObject()
        jsonObject.put("id", id)
        jsonObject.put("companyId", AppHelper.getCompanyId())
        jsonObject.put("siteId", AppHelper.getSiteId())
        jsonObject.put("userId", AppHelper.getUserId())
        jsonObject.put("remarks", remarks)

        AppHelper.getApiClient().postJsonWithToken(
            this,
            "https://erp-services.example:81/api/payroll/rejectReimbursement",
            StringUtils.token,
            jsonObject,
            object : ApiClient.JsonObjectCallback {
                override fun onError(error: VolleyError) {
                    loader?.hideProgress()
                    System.out.print(error)
                    DialogHelper.showErrorMessage(this@ReimbursementDetailsActivity, "Something went wrong!")
                }

                override fun onResponse(response: JSONObject?) {
                    loader?.hideProgress()

                    System.out.print(response.toString())

                    // optInt gives 0 for a missing key. So {"status":200} rejects and reloads,
                    // {"status":400,"message":"X"} shows X, and a body without "status" takes the
                    // error branch.
                    if (response != null && response.optInt("status") == 200) {
                        Toast.makeText(this@ReimbursementDetailsActivity, "Rejected", Toast.LENGTH_SHORT).show()
                        viewModel.loadReimbursement(id, callerType)
                    } else {
                        DialogHelper.showErrorMessage(
                            this@ReimbursementDetailsActivity,
                            response?.optString("message") ?: "Something went wrong!"
                        )
                    }
                }
            }, false
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The factory gives the view model a repository built on this activity, and
        // ViewModelProviders returns the same instance for this activity across configuration
        // changes.
        viewModel = ViewModelProviders.of(this, ReimbursementViewModel.Factory(ReimbursementRepository(this)))
            .get(ReimbursementViewModel::class.java)

        // Runs before the load below so that reimbursementId and callerType are already set;
        // without an ID nothing is loaded.
        readIntentExtras()

        setContentView(R.layout.activity_reimbursement_details)

        reimbursementId?.let { viewModel.loadReimbursement(it, callerType) }
    }

    override fun loadData() {
        // The observer is bound to this activity's lifecycle. Every emission hides the progress,
        // and a null emission clears dataLoaded without touching the views already bound.
        viewModel.detail.observe(this) { item ->
            loader?.hideProgress()
            if (item != null) {
                dataLoaded = true
                bindDetailModel(item)
            } else {
                dataLoaded = false
            }
        }
    }

    private fun readIntentExtras() {
        reimbursementId = intent?.getStringExtra("ID")
        // The keys match those written by createIntent. When CALLER_TYPE is absent, toString on
        // the null value gives the text "null" and replaces the USER default.
        callerType = intent?.getStringExtra("CALLER_TYPE").toString()
    }

    private fun bindDetailModel(item: ReimbursementModel) {
        val cardViewLayout = findViewById<CardView>(R.id.main_card)
        cardViewLayout.visibility = View.VISIBLE

        // A null code leaves the colours unchanged, and the text "null" falls back to dark gray.
        // Color.parseColor throws on text it cannot parse; the catch prints it and keeps the
        // previous colours.
        item.statusColorCode?.let {
            try {
                if (it != "null") {
                    statusText?.setTextColor(Color.parseColor(it))
                    statusIcon?.setColorFilter(
                        Color.parseColor(it),
                        PorterDuff.Mode.MULTIPLY
                    )
                } else {
                    resources?.let { res ->
                        statusText?.setTextColor(res.getColor(R.color.colorDarkGray))
                    }
                    resources?.let { res ->
                        statusIcon?.setColorFilter(
                            res.getColor(R.color.colorDarkGray),
                            PorterDuff.Mode.MULTIPLY
                        )
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        // Only a non-null amount overwrites the field, so a missing amount keeps whatever value
        // was bound before.
        item.billAmount?.let {
            billAmount = it.toDouble()
        }

        statusText?.text = AppConstants.RequestStatus.labelForCode(item.status)
        codeText?.text = item.code
        // Name and code are HTML-escaped before being placed in markup, so an empName of "A&B" and
        // an empCode of "7" render as "A&B (7)" with the bracketed code in bold.
        nameText?.text = HtmlCompat.fromHtml(
            TextUtils.htmlEncode(item.empName.toString()) + " <B><font color='000000'>(" +
                TextUtils.htmlEncode(item.empCode.toString()) + ")</font></B>",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        // Converts the applied timestamp, which carries milliseconds and a zone offset, into day,
        // short month and year, a "|" separator, then hour and minute.
        dateText?.text = DateUtils.convertDateFormat(
            item.appliedDateTime,
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
            "dd MMM, yyyy '|' HH:mm"
        )
        billAmountText?.text = item.billAmount.toString()
        // Only a positive approved amount is shown; zero or a negative value shows "_".
        approveAmountText?.text = if (item.approvedAmount!! > 0) item.approvedAmount.toString() else "_"

        // When billList is null, the count, header and list keep what an earlier bind left.
        item.billList?.let { arrayList ->
            billCountText?.text = arrayList.size.toString()

            val billDetailsHeader = findViewById<TextView>(R.id.tv_bill_details_header)
            val findDividerView = findViewById<View>(R.id.bill_divider)

            // The header and divider are hidden when the list is empty, and the adapter is still
            // set up with the empty list.
            when {
                arrayList.size > 0 -> {
                    billDetailsHeader.visibility = View.VISIBLE
                    findDividerView.visibility = View.VISIBLE
                }
                else -> {
                    billDetailsHeader.visibility = View.GONE
                    findDividerView.visibility = View.GONE
                }
            }


            setupBillList(arrayList)
        }

        // Only for approvers: the action row appears only when isFinal is true. For other callers
        // its visibility stays as the layout declares it.
        if (callerType == AppConstants.UserRole.APPROVER.toString()) {
            if (item.isFinal!!) {
              actionLayout?.visibility = View.VISIBLE
            } else {
                actionLayout?.visibility = View.GONE
            }
        }
    }

    /**
     * Each bind creates a new layout manager and adapter, replacing the previous ones. The two
     * empty lambdas ignore item and position callbacks, and the last callback receives a bill's
     * attachments.
     */
    private fun setupBillList(arr: ArrayList<BillModel>?) {
        arr?.let {
            recyclerView?.layoutManager = LinearLayoutManager(this)
            billAdapter =
                BillAdapter(2, it, { billModel, position -> }, { position -> }) { arrayList ->
                    openFile(arrayList)
                }
            recyclerView?.adapter = billAdapter
        }
    }

    // Images open in the file viewer, any other file type in the web view.
    private fun openFile(arrayList: ArrayList<Attachment>) {
        // Only the first attachment of the list is opened.
        val fileUrl = arrayList[0].fileUrl
        val fileName = arrayList[0].fileName

        // The check is a case-sensitive substring match on the whole URL, so "png", "jpeg" or
        // "jpg" anywhere in it selects the file intent, while a URL ending in ".JPG" goes to the
        // web view.
        val fileIntent = if (fileUrl.contains("png")) {
            FileUtils.createFileIntent(this, "", arrayList[0])
        } else if (fileUrl.contains("jpeg")) {
            FileUtils.createFileIntent(this, "", arrayList[0])
        } else if (fileUrl.contains("jpg")) {
            FileUtils.createFileIntent(this, "", arrayList[0])
        } else {
            // The web view receives the attachment's name and URL as "FILE_NAME" and "FILE_PATH".
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("FILE_NAME", fileName)
            intent.putExtra("FILE_PATH", fileUrl)
            intent
        }

        startActivity(fileIntent)
    }

    companion object {
        /**
         * Writes the two extras that readIntentExtras reads back. Approve and reject are enabled
         * only when callerType equals APPROVER's toString.
         */
        fun createIntent(context: Context, reimbursemntId: String, callerType: String): Intent {
            val intent = Intent(context, ReimbursementDetailsActivity::class.java)
            intent.putExtra("ID", reimbursemntId)
            intent.putExtra("CALLER_TYPE", callerType)
            return intent
        }
    }
}
