/*
 * Collects one bill's details (a type from a spinner, a number, an amount, a description and at
 * most one photo) and returns them to the calling screen as a BillModel. createIntent packs the
 * type list, an edit flag and an optional existing bill into extras, and onCreate reads them
 * before building the spinner and photo list. The photo button checks camera and storage
 * permissions before FileAttachmentManager starts a capture or pick, and onActivityResult turns
 * the outcome into an Attachment. The save button validates the inputs in a fixed order and, when
 * all pass, finishes with RESULT_OK and the bill under "DATA".
 */
package com.gardavik.activities.reimbrusement

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.gardavik.activities.BaseActivity
import com.gardavik.reimbursement.adapter.PhotoAdapter
import com.gardavik.callback.FileCallback
import com.gardavik.model2.Attachment
import com.gardavik.model.billing.BillModel
import com.gardavik.model.billing.BillTypeModel
import com.gardavik.permission.FileAttachmentManager
import com.gardavik.sitemanager.R
import com.gardavik.util.FileUtils

import java.io.File

class AddNewBillDetailsActivity : BaseActivity() {

    private var typeSpinner: Spinner? = null
    private var photoRecycler: RecyclerView? = null
    private var photoAdapter: PhotoAdapter? = null
    /**
     * Set by the FileAttachmentManager callback when a camera file is created and read back for
     * request code 13. A gallery pick under request code 14 replaces it, and any result other than
     * RESULT_OK clears it.
     */
    private var photoPath: String? = null
    /**
     * Each photo result replaces the whole list, so it holds at most one attachment after a
     * capture or pick. In edit mode it starts with the bill's stored photos.
     */
    private var photos = ArrayList<Attachment>()
    /**
     * Spinner position p, for p of 1 or more, maps to index p - 1 of this list.
     */
    private val billTypes = ArrayList<BillTypeModel>()

    private var billNumberInput: EditText? = null
    private var billAmountInput: EditText? = null
    private var descriptionInput: EditText? = null
    /**
     * An empty id means no type is chosen, and the save button refuses to continue while it is
     * empty.
     */
    private var selectedTypeId = ""
    private var selectedTypeName = ""

    private var imagePicker: FileAttachmentManager? = null

    /**
     * Sent back with the result so the caller can tell an edited bill from a new one.
     */
    private var isEditable = false

    /**
     * In edit mode this puts the bill's type name into selectedTypeName so setupTypeSpinner can look
     * the entry up by its label. The setText calls do nothing while the input fields are still
     * null.
     */
    private fun readIntentExtras() {
        // The list is replaced only when the extra is present. Otherwise billTypes stays empty and
        // the spinner shows just the placeholder.
        intent.getParcelableArrayListExtra<BillTypeModel>("BILL_TYPE")?.let {
            billTypes.clear()
            billTypes.addAll(it)
        }
        isEditable = intent.getBooleanExtra("IS_EDITABLE", false)
        if (isEditable) {
            intent.getParcelableExtra<BillModel?>("BILL_DATA")?.let { billData ->
                selectedTypeName = billData.billTypeName.toString()
                billNumberInput?.setText(billData.billNum)
                billAmountInput?.setText(billData.billAmount.toString())
                descriptionInput?.setText(billData.description)
                photos.clear()
                billData.billPhotos?.let {
                    photos.addAll(it)
                }
            }
        }
    }

    private fun setupPhotoList() {
        photoRecycler?.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // photos is handed to the adapter here. onActivityResult later edits photos and calls
        // notifyDataSetChanged on this adapter.
        photoAdapter = PhotoAdapter(photos)
        photoRecycler?.adapter = photoAdapter
    }

    /**
     * Builds labels from the placeholder followed by each non-null name. Types without a name are
     * skipped, so the p - 1 lookup in onItemSelected lines up with billTypes only when every entry
     * has a name. Example: names Fuel and Food give Select Type, Fuel, Food, and picking position
     * 2 selects billTypes[1], Food.
     */
    private fun setupTypeSpinner() {
        val types = ArrayList<String>()
        types.add("Select Type")
        val adapter =
            ArrayAdapter<String>(this, R.layout.spinner_item_simple)
        typeSpinner?.adapter = adapter

        billTypes.forEach {
            it.name?.let { name -> types.add(name) }
        }
        adapter.addAll(types)
        // Preselects the type whose label equals selectedTypeName.
        typeSpinner?.setSelection(adapter.getPosition(selectedTypeName))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_new_bill_details)
        // Must run before the spinner and photo setup, which read billTypes, selectedTypeName and
        // photos.
        readIntentExtras()
        setupTypeSpinner()
        setupPhotoList()
    }

    override fun setupToolbar() {
        val toolBar = findViewById<Toolbar>(R.id.toolbar_)

        setSupportActionBar(toolBar)
        // The navigation icon acts like the back action, and this path sets no result.
        toolBar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun initViews() {
        typeSpinner = findViewById(R.id.spinner_type)
        photoRecycler = findViewById(R.id.rv_photo)
        billNumberInput = findViewById(R.id.et_bill_number)
        billAmountInput = findViewById(R.id.et_bill_amount)
        descriptionInput = findViewById(R.id.et_description)
        val addDetails = findViewById<MaterialButton>(R.id.btn_add_details)
        // The activity handles these clicks itself, and onClick dispatches on the view id.
        addDetails.setOnClickListener(this)

        typeSpinner?.onItemSelectedListener = (object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                pos: Int,
                id: Long
            ) {
                // The save step copies selectedTypeId and selectedTypeName into billTypeId and
                // billTypeName. A null id or name leaves the earlier value in place.
                if (pos == 0) {
                    // Resetting both values makes the save check fail with "Please select type".
                    selectedTypeId = ""
                    selectedTypeName = ""
                } else {
                    // position 0 is the "Select Type" placeholder
                    billTypes[pos - 1].id?.let { selectedTypeId = it }
                    billTypes[pos - 1].name?.let { selectedTypeName = it }
                }
            }
        })
    }

    override fun setListeners() {
        val addPhoto = findViewById<ImageView>(R.id.iv_add_photo)
        addPhoto.setOnClickListener(this)
        // Of the callback methods, only onFileCreated acts. It records the path of the file the
        // camera will fill, which request code 13 later reads.
        imagePicker = FileAttachmentManager(this, object : FileCallback {
            override fun onAddFile() {
            }

            override fun onViewFile(position: Int) {
            }

            override fun onRemoveFile(position: Int) {

            }

            override fun onFileCreated(path: String, image: File) {
                photoPath = path
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both request codes act only on RESULT_OK. A cancelled or failed capture or pick drops
        // photoPath and leaves photos as it was.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // photo taken with the camera
                13 -> {
                    val name = FileUtils.getFileName(photoPath)
                    photos.clear()
                    val attachment = Attachment()
                    attachment.name = name
                    attachment.path = photoPath
                    attachment.source = "Camera"
                    photos.add(attachment)
                    photoAdapter?.notifyDataSetChanged()
                }

                // photo picked from the gallery
                14 -> {
                    // The gallery path comes from the returned intent rather than from the
                    // callback. The !! assumes setListeners has already created imagePicker.
                    photoPath = imagePicker!!.getPathFromIntent(data)
                    val name = FileUtils.getFileName(photoPath)
                    photos.clear()
                    val attachment = Attachment()
                    attachment.name = name
                    attachment.path = photoPath
                    attachment.source = "Gallery"
                    photos.add(attachment)
                    photoAdapter?.notifyDataSetChanged()
                }
            }
        } else {
            photoPath = null
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_add_photo -> {
                // All three permissions must be granted before the picker starts. If any one is
                // missing, the whole set is requested again under request code 232.
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.CAMERA
                    )
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    imagePicker?.requestFileAccess()
                } else {
                    // Below API 23, permissions are granted at install, so no runtime request is
                    // made there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(
                            arrayOf(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            ),
                            232
                        )
                    }
                }
            }
            R.id.btn_add_details -> {
                // Checks run top to bottom, and only the first failing message is shown. An empty
                // amount is reported before the parse check. For example, "12.5" passes, while
                // "12,5" or "abc" gives the invalid amount message.
                val error = when {
                    selectedTypeId.isEmpty() ->
                        "Please select type"
                    billNumberInput?.text.toString().trim().isEmpty() ->
                        "Please enter bill number"
                    billAmountInput?.text.toString().trim().isEmpty() ->
                        "Please enter bill amount"
                    billAmountInput?.text.toString().trim().toDoubleOrNull() == null ->
                        "Please enter a valid bill amount"
                    descriptionInput?.text.toString().trim().isEmpty() ->
                        "Please enter description"
                    else -> null
                }

                if (error != null) {
                    Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
                } else {
                    val bill = BillModel()
                    bill.billTypeId = selectedTypeId
                    bill.billTypeName = selectedTypeName
                    bill.billNum = billNumberInput?.text.toString().trim()
                    bill.billAmount = billAmountInput?.text.toString().trim().toDouble()
                    bill.description = descriptionInput?.text.toString().trim()
                    // The result carries this activity's photos list, which holds either the
                    // stored photos or the latest capture or pick.
                    bill.billPhotos = photos

                    val intent = Intent()
                    intent.putExtra("DATA", bill)
                    intent.putExtra("IS_EDITABLE", isEditable)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    companion object {
        /**
         * The keys here must match the ones readIntentExtras reads. billData may be null, as it is
         * for a new bill.
         */
        fun createIntent(
            context: Context,
            billTypeList: ArrayList<BillTypeModel>,
            isEditable: Boolean,
            billData: BillModel?
        ): Intent {
            val intent = Intent(context, AddNewBillDetailsActivity::class.java)
            intent.putParcelableArrayListExtra("BILL_TYPE", billTypeList)
            intent.putExtra("IS_EDITABLE", isEditable)
            intent.putExtra("BILL_DATA", billData)
            return intent
        }
    }
}
