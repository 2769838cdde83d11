/*
 * Dialog that asks for a remark before a rejection and reports the trimmed remark through the
 * callback passed to its constructor. The CALLER_TYPE argument chooses the message: TASK_REJECT
 * switches to task wording, and any other value keeps the layout's text. Reject requires a
 * non-blank remark, then invokes the callback and closes, while cancel and close only dismiss.
 */
package com.gardavik.fragments.reimbursement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.gardavik.sitemanager.R

class RejectReimbursementFragment(val action: ((String) -> Unit)? = null) : DialogFragment() {

    private var remarkInput: EditText? = null
    /**
     * The default is replaced in onCreate. With no arguments bundle the value becomes the text
     * "null", and a bundle without the key gives an empty string.
     */
    private var callerType: String = "REIMBURSEMENT"

    private fun loadCallerType() {
        callerType = arguments?.getString("CALLER_TYPE", "").toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog_Alert)
        loadCallerType()
        // Rebuilt by the framework after a recreation, the dialog has lost its action: it closes,
        // and the screen's button opens it again.
        if (action == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_reject_reimbursement, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        remarkInput = view.findViewById(R.id.et_remark)

        val rejectButton = view.findViewById<TextView>(R.id.tv_reject)
        val cancelButton = view.findViewById<TextView>(R.id.tv_cancel)
        val closeButton = view.findViewById<ImageView>(R.id.iv_cross)
        val messageTextView = view.findViewById<TextView>(R.id.tv_info_message)

        // The comparison is exact and case-sensitive, so any other caller type keeps the layout's
        // default message.
        if (callerType == "TASK_REJECT") {
            messageTextView.text = "Are you sure you want to reject this task request?"
        }

        rejectButton.setOnClickListener {
            if (remarkInput?.text.toString().trim().isEmpty()) {
                Toast.makeText(activity, "Please enter remark", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else {
                // The remark is trimmed before it reaches the callback, the same way it is trimmed
                // for the blank check above.
                action?.invoke(remarkInput?.text.toString().trim())
                dismiss()
            }
        }

        cancelButton.setOnClickListener {
            dismiss()
        }

        closeButton.setOnClickListener {
            dismiss()
        }
    }

    private var viewCache: HashMap<Int, View>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }



    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
