/*
 * Lets a supervisor pick an employee by scanning a QR code or by typing the employee code into a
 * form that starts hidden and is shown on request. Either path ends by starting
 * SupervisorMarkAttendanceActivity with the code. The visibility of the input field doubles as the
 * form-open state, which the back handler reads. A scan's result returns through onActivityResult
 * rather than onClick.
 */
package com.gardavik.activities.hr.attendance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.google.android.material.button.MaterialButton
import com.google.zxing.integration.android.IntentIntegrator
import com.gardavik.activities.BaseActivity
import com.gardavik.sitemanager.R

class SupervisorAttendanceActivity : BaseActivity() {
    private lateinit var employeeCodeInput : EditText
    private lateinit var getDetailsButton : MaterialButton

    /**
     * Builds an explicit intent with no extras, so callers need only a context.
     */
    companion object launcher {
        fun createIntent(context: Context): Intent {
            return Intent(context, SupervisorAttendanceActivity::class.java)
        }
    }

    /**
     * Toggles the input and its button together, keeping their visibility equal so checking the
     * input alone reflects the whole form.
     */
    private fun setFormVisible(visible : Boolean){
        employeeCodeInput.visibility = if(visible) View.VISIBLE else View.GONE
        getDetailsButton.visibility = if(visible) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_supervisor_attendance)
    }

    /**
     * The lateinit fields are assigned here, so this must run before setListeners or
     * setFormVisible read them.
     */
    public override fun initViews() {
        getDetailsButton = findViewById(R.id.btn_get_details)
        employeeCodeInput = findViewById(R.id.et_emp_code)
    }

    public override fun setupToolbar() {
        // The click handler below has no branch for this icon, so any reaction to it comes from
        // the super call in onClick.
        findViewById<ImageView>(R.id.iv_toolbar_back_icon).setOnClickListener(this)
        (findViewById<TextView>(R.id.tv_toolbar_title)).text = "Supervisor Attendance"
    }

    public override fun setListeners() {
        getDetailsButton.setOnClickListener(this)
        findViewById<MaterialButton>(R.id.btn_scan_qr).setOnClickListener(this)
        findViewById<MaterialButton>(R.id.btn_enter_manually).setOnClickListener(this)
    }

    @Deprecated("Deprecated in Java")
    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // parseActivityResult returns null for results that did not come from a scan this
        // integrator started, so those results are ignored here.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            // A scan that yields no text, such as one backed out of, is passed on to the
            // superclass instead of opening the next screen.
            if (result.contents != null && result.contents.isNotEmpty()) {
                // The scanned contents are the employee code
                println("Scan Result: ${result.contents}")
                employeeCodeInput.setText(result.contents)
                // The scanned text is passed as is, while the manual path trims it.
                startActivity(SupervisorMarkAttendanceActivity.createIntent(this, result.contents))
            } else {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    // Hides the manual entry form first if it is showing
    override fun onBackPressed() {
        // With the form open, back only hides it; a second press then leaves the activity.
        if(employeeCodeInput.visibility == View.VISIBLE){
            setFormVisible(false)
        }else{
            super.onBackPressed()
        }
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        when(view?.id){
            R.id.btn_scan_qr -> {
                // Hides the manual form so it is closed when the user comes back from the scanner.
                setFormVisible(false)
                val integrator = IntentIntegrator(this)
                integrator.setOrientationLocked(false)
                integrator.setPrompt("Scan User QR Code")
                integrator.setCameraId(0)
                integrator.setBeepEnabled(false)
                integrator.initiateScan()
            }
            R.id.btn_enter_manually -> {
                setFormVisible(true)
            }
            R.id.btn_get_details -> {
                val empCode = employeeCodeInput.text.toString()
                // Whitespace-only input counts as empty, so "   " shows the toast and opens
                // nothing.
                if(empCode.trim().isEmpty()){
                    Toast.makeText(this, "Please enter emp code", Toast.LENGTH_SHORT).show()
                }else{
                    // The text is read again and trimmed, so " E12 " is sent as "E12".
                    startActivity(SupervisorMarkAttendanceActivity.createIntent(this, employeeCodeInput.text.toString().trim()))
                }
            }
        }
    }
}
