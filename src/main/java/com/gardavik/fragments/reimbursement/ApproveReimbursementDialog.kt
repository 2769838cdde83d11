/*
 * Shows a dialog where one reimbursement can be approved for a chosen amount with a remark, checks
 * the input against the bill amount, and posts the approval to the payroll API. onCreate reads the
 * "ID" and "BILL_AMT" arguments before any view exists, so onViewCreated can display the bill
 * amount at once. The approve button shows a blocking progress dialog and calls callApproveApi,
 * and either callback hides it again. A reply with status 200 runs the optional action and closes
 * the dialog. Any other reply, or a network error, shows a message and leaves the dialog open.
 */
package com.gardavik.fragments.reimbursement

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.android.volley.VolleyError
import com.gardavik.network.ApiClient.JsonObjectCallback
import com.gardavik.sitemanager.R
import com.gardavik.util.AppHelper
import com.gardavik.util.DialogHelper
import com.gardavik.util.StringUtils
import org.json.JSONObject

/**
 * A simple DialogFragment
 */
class ApproveReimbursementDialog(val action: (() -> Unit)? = null) : DialogFragment() {
    private var reimbursementId: String = ""
    /**
     * Upper limit for the approved amount; an amount below it also makes a remark mandatory.
     */
    private var billAmount: Double = 0.0

    /**
     * Created in onViewCreated, shown just before the request and hidden by whichever callback
     * answers; onDestroyView dismisses it so its window does not outlive the dialog's view.
     */
    private var progressDialog: ProgressDialog? = null

    private var billAmountView: TextView? = null
    private var approvedAmountInput: EditText? = null
    private var remarkInput: EditText? = null

    private fun readArguments() {
        reimbursementId = arguments?.getString("ID", "").toString()
        // The !! throws if the dialog has no arguments; if the arguments lack "BILL_AMT", the
        // default 0.0 applies and every positive amount then fails the bill-amount check.
        billAmount = arguments?.getDouble("BILL_AMT", 0.0)!!
    }

    /**
     * Puts the id, amount and remarks together with the company, site and user ids from AppHelper
     * into one JSON body and posts it with the stored token. The amount arrives as the Double's
     * text form, for example "1500.0".
     */
    private fun callApproveApi(id: String, approveAmount: String, remarks: String) {
        val requestJsonObject = JSONObject()
        requestJsonObject.put("id", id)
        requestJsonObject.put("companyId", AppHelper.getCompanyId())
        requestJsonObject.put("siteId", AppHelper.getSiteId())
        requestJsonObject.put("userId", AppHelper.getUserId())
        requestJsonObject.put("approveAmount", approveAmount)
        requestJsonObject.put("remarks", remarks)

        AppHelper.getApiClient().postJsonWithToken(context, "https://api.example:81/api/payroll/approveReimbursement", StringUtils.TOKEN, requestJsonObject, object : JsonObjectCallback {
            override fun onError(error: VolleyError?) {
                progressDialog?.hide()
                System.out.print(error)
                DialogHelper.showErrorMessage(activity, "Something went wrong!")
            }

            override fun onResponse(response: JSONObject?) {
                progressDialog?.hide()
                System.out.print(response.toString())
                // Success depends on the body's "status" field, not on the HTTP result; optInt
                // yields 0 when the field is missing, so such a reply takes the error branch.
                if (response != null && response.optInt("status") == 200) {
                    Toast.makeText(activity, "Approved", Toast.LENGTH_SHORT).show()
                    // The caller's hook runs before dismiss, while the fragment is still attached.
                    action?.invoke()
                    dismiss()
                } else {
                    // optString returns an empty string rather than null for a missing "message",
                    // so the fallback text appears only when the response itself is null.
                    DialogHelper.showErrorMessage(activity, response?.optString("message")
                            ?: "Something went wrong!")
                }
            }

        }, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The progress dialog cannot be cancelled, so the back key cannot hide it while a request
        // is still pending.
        progressDialog = ProgressDialog(activity)
        progressDialog?.setMessage("Please wait..")
        progressDialog?.setCancelable(false)

        billAmountView = view.findViewById(R.id.tv_bill_amount)
        approvedAmountInput = view.findViewById(R.id.et_approved_amount)
        remarkInput = view.findViewById(R.id.et_remark)
        val approveView = view.findViewById<TextView>(R.id.tv_approve)
        val cancelView = view.findViewById<TextView>(R.id.tv_cancel)
        val closeView = view.findViewById<ImageView>(R.id.iv_cross)

        //Set bill amount
        billAmountView?.text = billAmount.toString()

        // The checks run in order and stop at the first failure: empty text, text that is not a
        // number, zero or less, and more than the bill. With a bill of 1000, "1200" is rejected,
        // "1000" passes without a remark and "800" needs one.
        approveView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (approvedAmountInput?.text.toString().isEmpty()) {
                    Toast.makeText(activity, "Please enter approved amount!", Toast.LENGTH_SHORT).show()
                    return
                }
                val approvedAmount = approvedAmountInput?.text.toString().trim().toDoubleOrNull()
                if (approvedAmount == null) {
                    Toast.makeText(activity, "Please enter approved amount!", Toast.LENGTH_SHORT).show()
                    return
                }
                if (approvedAmount <= 0) {
                    Toast.makeText(activity, "Amount should be greater than 0", Toast.LENGTH_SHORT).show()
                    return
                }
                if (approvedAmount > billAmount) {
                    Toast.makeText(activity, "Approved amount should be less than bill amount", Toast.LENGTH_SHORT).show()
                    return
                }
                // A remark is required only for a partial approval, below the bill amount.
                if (approvedAmountInput?.text.toString().trim().toDouble() < billAmount) {
                    if (remarkInput?.text.toString().isEmpty()) {
                        Toast.makeText(activity, "Please enter remark!", Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                progressDialog?.show()
                // The remark is sent trimmed and may be empty when the full bill is approved.
                callApproveApi(reimbursementId, approvedAmount.toString(), remarkInput?.text.toString().trim())
            }
        })

        cancelView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }
        })

        closeView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL,
                R.style.Theme_AppCompat_Light_Dialog_Alert)

        readArguments()
        // Rebuilt by the framework after a recreation, the dialog has lost its action: it closes,
        // and the screen's button opens it again.
        if (action == null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_approve_reimbursement, container, false)
    }

    override fun onDestroyView() {
        progressDialog?.dismiss()
        super.onDestroyView()
    }
}
