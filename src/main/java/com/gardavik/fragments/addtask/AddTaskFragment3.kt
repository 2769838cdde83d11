/*
 * Runs the last step of a task form hosted by AdminAddTaskActivity: the user takes or picks one
 * photo, names it, chooses employees who can see it, and adds it as a document to a list. Each
 * finished document becomes a SubItemModel in subItems, and the host's formData is then saved with
 * a status through AddTaskViewModel. The fragment reads isEditable and buttonStates from the host,
 * and these choose which save buttons appear. onCreateView must create viewModel before initViews
 * calls observeViewModel. The status observer then shows the outcome and, on success, finishes the
 * activity.
 */
package com.gardavik.fragments.addtask

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.gardavik.activities.BaseActivity
import com.gardavik.activities.taskmanagement.admin.AdminAddTaskActivity
import com.gardavik.callback.ItemActions
import com.gardavik.callback.SelectListener
import com.gardavik.fragments.ActionButtonsSheet
import com.gardavik.fragments.BaseFragment
import com.gardavik.fragments.interview.InterviewerSearchFragment
import com.gardavik.format.AppConstants
import com.gardavik.model.task.BaseTaskModel
import com.gardavik.model2.Attachment
import com.gardavik.model2.task.ParcelModel
import com.gardavik.model2.task.SubItemModel
import com.gardavik.model2.task.TaskDetail
import com.gardavik.permission.LoadingStateView
import com.gardavik.sitemanager.R
import com.gardavik.task.TaskRepository
import com.gardavik.task.adapter.TaskDocumentAdapter
import com.gardavik.task.adapter.TaskFileAdapter
import com.gardavik.util.DeviceUtils
import com.gardavik.util.DialogHelper
import com.gardavik.util.FileUtils
import com.gardavik.util.ViewUtils
import com.gardavik.viewmodel.trip.AddTaskViewModel
import java.io.File
import java.io.IOException

/**
 * Receives clicks through onClick, the employee picker's choices through onSelect, and the action
 * sheet's choices through onAction1 to onAction4.
 */
class AddTaskFragment3 : BaseFragment(), SelectListener, ItemActions {

    private var loadingView: LoadingStateView? = null

    private var viewModel: AddTaskViewModel? = null

    private var fileRecyclerView: RecyclerView? = null
    private var fileAdapter: TaskFileAdapter? = null
    /**
     * Set by createImageFile before the camera starts. onActivityResult reads it for
     * REQUEST_TAKE_PHOTO, because the camera writes to this file and returns no path.
     */
    private var currentPhotoPath: String? = null
    private var photoUri: Uri? = null
    private var chooseFileButton: MaterialButton? = null

    private var documentRecyclerView: RecyclerView? = null
    private var documentAdapter: TaskDocumentAdapter? = null
    private var addNewButton: MaterialButton? = null
    private var createTaskButton: MaterialButton? = null
    private var saveDraftButton: MaterialButton? = null
    private var visibleToAutoComplete: AutoCompleteTextView? = null
    private var documentNameEdit: TextInputEditText? = null
    /**
     * Copied from the host in onViewCreated. It picks the button layout in updateButtons and is
     * passed to every saveTask call.
     */
    private var isEditable: Boolean = false
    /**
     * Buttons come from the host's buttonStates in their given order. onActionN uses entry N-1, so
     * the sheet's options and this list must keep the same order.
     */
    private var stateModels: ArrayList<ParcelModel>? = null
    private var dialogItems: Array<CharSequence>? = null
    private var actionButtonsSheet: ActionButtonsSheet? = null
    private val REQUEST_TAKE_PHOTO = 41
    private val PICK_IMAGE = 42
    /**
     * Holds at most the one latest image, because each activity result clears the list before
     * adding to it. fileAdapter shows this same list instance.
     */
    private val files = ArrayList<Attachment>()
    /**
     * Employees chosen for the document being built. onSelect skips duplicates by ownerId, and the
     * list is cleared after each document is added.
     */
    private val selectedEmployees = ArrayList<BaseTaskModel>()
    /**
     * Filled by the getUsers observer and handed to the search dialog as its choices.
     */
    private val allEmployees = ArrayList<BaseTaskModel>()
    /**
     * The same list instance is shown by documentAdapter and assigned to formData.items. Every add
     * or reload is therefore both displayed and saved.
     */
    private val subItems = ArrayList<SubItemModel>()


    @Throws(IOException::class)
    private fun createImageFile(): File {
        // The name is PHOTO_<millis>_ta, plus the random part createTempFile inserts, then .jpg.
        // This keeps repeated captures from overwriting each other.
        val imageFileName =
            System.currentTimeMillis().toString() + "_ta"
        // If there is no activity this is null, and createTempFile then falls back to the system
        // temp directory.
        val storageDir: File? =
            activity?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image: File = File.createTempFile(
            "PHOTO_$imageFileName", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        )
        currentPhotoPath = image.absolutePath
        return image
    }

    /**
     * formData.total carries the status sortOrder. ASSIGNED and DRAFT save through saveTask.
     * CLOSED asks for confirmation and calls updateTask instead. Any other code returns without
     * saving.
     */
    private fun saveWithStatus(statusCode: Int) {
        val formData = (activity as AdminAddTaskActivity).formData
        if (statusCode == AppConstants.RequestStatus.ASSIGNED.sortOrder) {
            // The whole shared document list goes into the form, so every document added with Add
            // New is saved.
            formData.items = subItems
            formData.total = AppConstants.RequestStatus.ASSIGNED.sortOrder
        } else if (statusCode == AppConstants.RequestStatus.CLOSED.sortOrder) {
            // Closing a task is confirmed by the user first
            DialogHelper.showInformationDialog(
                activity,
                "Confirmation",
                "Do you want to close task?",
                "Yes",
                {
                    // The close path sends only the header fields and the numeric status as a
                    // string. It does not send subItems, and it runs only if the user presses Yes.
                    viewModel?.updateTask(
                        formData.title!!,
                        formData.remarkText, statusCode.toString(),
                        formData.createdDate, formData.typeId.toString()
                    )
                },
                "No",
                null,
                false
            )
            return
        } else if (statusCode == AppConstants.RequestStatus.DRAFT.sortOrder) {
            formData.items = subItems
            formData.total = AppConstants.RequestStatus.DRAFT.sortOrder
        } else {
            return
        }
        // Reached only from the ASSIGNED and DRAFT branches, with formData.total already set to
        // that status.
        viewModel?.saveTask(formData, isEditable)
    }

    private fun showPhotoDialog(dialogItems: Array<CharSequence>) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder.setTitle("Add photo")
        builder.setItems(dialogItems, DialogInterface.OnClickListener { dialogInterface, item ->
            var photoIntent: Intent? = null
            var requestCode = 0

            // The tapped entry is matched by its label against the string resources, not by index.
            // The labels in dialogItems must therefore be exactly these resource strings.
            if (dialogItems.get(item) == getString(R.string.takePhoto)) {
                photoIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                var photoFile: File? = null
                try {
                    photoFile = createImageFile()
                } catch (ex: IOException) {
                    Toast.makeText(activity, "Unable to create image file", Toast.LENGTH_SHORT).show()
                }
                // When the temp file cannot be created, a message is shown and no capture
                // starts.
                if (photoFile == null) {
                    return@OnClickListener
                }
                // The authority string must match a FileProvider declared by the app. Otherwise
                // getUriForFile throws instead of returning a URI the camera can write to.
                photoUri = FileProvider.getUriForFile(
                    activity!!,
                    "com.gardavik.sitemanager.provider",
                    photoFile!!
                )
                // With EXTRA_OUTPUT set, the camera saves the full image to photoFile. For this
                // reason the REQUEST_TAKE_PHOTO result does not look at the returned Intent.
                photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                requestCode = REQUEST_TAKE_PHOTO
            } else if (dialogItems.get(item) == getString(R.string.chooseFromGalary)) {
                photoIntent = Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
                // Limits the pick to image MIME types. The result is read through data.data in
                // onActivityResult.
                photoIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                requestCode = PICK_IMAGE
            } else {
                // The cancel entry only dismisses the dialog, and any unmatched label also returns
                // without starting an activity.
                if (dialogItems.get(item) == getString(R.string.cancelOnSelectingImage)) {
                    dialogInterface.dismiss()
                }
                return@OnClickListener
            }
            // The request code tells onActivityResult whether the result came from the camera or
            // the gallery.
            startActivityForResult(photoIntent, requestCode)
        })
        builder.show()
    }

    private fun openPhotoPicker() {
        // The three entries are rebuilt each time, and showPhotoDialog matches taps against these
        // same resources.
        dialogItems = arrayOf(
            getString(R.string.takePhoto),
            getString(R.string.chooseFromGalary),
            getString(R.string.cancelOnSelectingImage)
        )
        showPhotoDialog(dialogItems!!)
    }

    private fun updateButtons() {
        val activity = this.activity as AdminAddTaskActivity
        // Assumes the host is AdminAddTaskActivity; any other host makes this cast throw.
        stateModels = activity.buttonStates
        // Edit mode hides the fixed create and draft row and moves every state into the action
        // sheet instead.
        if (isEditable) {
            view?.findViewById<LinearLayout>(R.id.ll_btn)?.visibility = View.GONE

            try {
                val names: ArrayList<String> = ArrayList()
                stateModels?.forEach { names.add(it.name) }
                // The sheet trigger row shows only when there is at least one state. An empty
                // buttonStates list hides it.
                if (names.size > 0) {
                    view?.findViewById<LinearLayout>(R.id.cl_buttons)?.visibility = View.VISIBLE
                } else {
                    view?.findViewById<LinearLayout>(R.id.cl_buttons)?.visibility = View.GONE
                }
                actionButtonsSheet?.setOptions(
                    names, false
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            // In create mode only the fixed buttons are used. Both start hidden and are shown
            // again only for matching state ids.
            view?.findViewById<LinearLayout>(R.id.cl_buttons)?.visibility = View.GONE
            view?.findViewById<LinearLayout>(R.id.ll_btn)?.visibility = View.VISIBLE
            createTaskButton?.visibility = View.GONE
            saveDraftButton?.visibility = View.GONE
            stateModels?.let {
                for (i in it.indices) {
                    var button: MaterialButton? = null
                    val buttonState = it[i]
                    // Only ASSIGNED and DRAFT ids map to a button; any other state is ignored
                    // here. For example, ids [DRAFT, CLOSED] show only Save Draft.
                    if (buttonState.id == AppConstants.RequestStatus.ASSIGNED.sortOrder) {
                        button = createTaskButton
                    } else if (buttonState.id == AppConstants.RequestStatus.DRAFT.sortOrder) {
                        button = saveDraftButton
                    }
                    button?.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun updateVisibleToText() {
        if (selectedEmployees.size > 0) {
            if (selectedEmployees.size == 1) {
                visibleToAutoComplete?.setText(selectedEmployees[0].ownerName)
            } else {
                // For three selected employees with the first named Ann, the field shows "Ann +2
                // more", with the suffix styled blue through the HTML font tag.
                val text =
                    selectedEmployees[0].ownerName + "<font color='#0A8BFA'> +" + (selectedEmployees.size - 1) + " more</font>"
                visibleToAutoComplete?.setText(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY))
            }
        } else {
            visibleToAutoComplete?.setText("")
        }
    }

    private fun setupFileList() {
        fileRecyclerView?.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        // The adapter shares the files list, which is why every change to files is followed by
        // notifyDataSetChanged.
        fileAdapter = TaskFileAdapter(1, files, null)
        fileRecyclerView?.adapter = fileAdapter
    }

    private fun setupDocumentList() {
        documentRecyclerView?.layoutManager = LinearLayoutManager(activity)
        documentAdapter = TaskDocumentAdapter(subItems)
        documentRecyclerView?.adapter = documentAdapter
    }

    private fun loadSubItems(taskDetail: TaskDetail?) {
        // A null task leaves the current list as it is. A task whose subItems is null clears the
        // list to empty.
        taskDetail?.let {
            subItems.clear()
            it.subItems?.let { items -> subItems.addAll(items) }
            documentAdapter?.notifyDataSetChanged()
        }

    }

    override fun onNegativeAction() {
    }

    override fun onAction4(label: String) {
        // The fourth sheet action saves with the fourth button state's id, and saveWithStatus then
        // decides what that id does.
        stateModels?.get(3)?.let { saveWithStatus(it.id) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = this.activity as AdminAddTaskActivity
        isEditable = activity.isEditable
        // When editing, the existing documents are loaded into subItems before the first save can
        // happen.
        if (isEditable) {
            loadSubItems(activity.taskData)
        }
        // An empty query asks for users. The result comes back through the getUsers observer into
        // allEmployees.
        viewModel?.searchUsers("")
        // The sheet is created before updateButtons, because updateButtons passes its option names
        // to it.
        actionButtonsSheet = ActionButtonsSheet(this)
        updateButtons()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view model is scoped to this fragment, and the factory builds a TaskRepository from
        // the host activity.
        viewModel = ViewModelProviders.of(this, AddTaskViewModel.Factory(TaskRepository(requireActivity())))
                .get(AddTaskViewModel::class.java)
        return inflater.inflate(R.layout.fragment_add_task_4, container, false)
    }

    override fun initViews(view: View?) {
        loadingView = LoadingStateView(view?.findViewById(R.id.root))
        fileRecyclerView = view?.findViewById(R.id.file_recycler_view)
        chooseFileButton = view?.findViewById(R.id.btn_choose_file)
        documentRecyclerView = view?.findViewById(R.id.task_document_recycler_view)
        addNewButton = view?.findViewById(R.id.btn_add_new)
        visibleToAutoComplete = view?.findViewById(R.id.tv_auto_complete_visible_to)
        documentNameEdit = view?.findViewById(R.id.et_document_name)
        createTaskButton = view?.findViewById(R.id.btn_create_task)
        saveDraftButton = view?.findViewById(R.id.btn_save_draft)
        // Needs viewModel, which onCreateView has already set. Without it, neither users nor save
        // status would be observed.
        observeViewModel()
    }

    override fun bindListeners(view: View?) {
        // Every listener is this fragment, so all clicks are routed through onClick by view id.
        chooseFileButton?.setOnClickListener(this)
        addNewButton?.setOnClickListener(this)
        visibleToAutoComplete?.setOnClickListener(this)
        createTaskButton?.setOnClickListener(this)
        saveDraftButton?.setOnClickListener(this)
        view?.findViewById<MaterialButton>(R.id.btn_show_actions)?.setOnClickListener(this)
    }

    override fun loadData(view: View?) {
        setupFileList()
        setupDocumentList()
    }

    fun checkPermissions(context: Context): Boolean {
        val cameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
        val writePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val readPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Returns true only when camera, write and read storage are all granted.
        return if (cameraPermission == PackageManager.PERMISSION_GRANTED
            && writePermission == PackageManager.PERMISSION_GRANTED
            && readPermission == PackageManager.PERMISSION_GRANTED) {
            true
        } else {
            // Otherwise it requests all three on API 23 and above and returns false, so this click
            // does not open the picker. The context must be an Activity for the cast to succeed.
            if (Build.VERSION.SDK_INT >= 23) {
                ActivityCompat.requestPermissions(context as Activity, arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE),
                    232)
            }
            false
        }
    }

    override fun onSelect(position: Int, ownerId: String?, ownerName: String?) {
        Log.d(
            "SearchFragment",
            "$ownerName $ownerId"
        )
        var isSelected = false
        for (i in selectedEmployees.indices) {
            val selectedEmployee = selectedEmployees[i]
            // Matching is by equality: the new id counts as selected if it equals an already
            // selected id. Throws if ownerId is null.
            if (ownerId!! == selectedEmployee.ownerId) {
                isSelected = true
                break
            }
        }
        // A new employee is added with the given id and name. For an id already in the list,
        // nothing changes, including its stored name.
        if (!isSelected) {
            val baseTaskModel = BaseTaskModel()
            baseTaskModel.ownerId = ownerId
            baseTaskModel.ownerName = ownerName
            selectedEmployees.add(baseTaskModel)
        }
        updateVisibleToText()
    }

    fun validateForm(): Boolean {
        val docName = documentNameEdit?.text.toString()
        var message: String? = null
        // The checks run in order and only the first failure is shown. For example, with a name
        // and employees set but no file, the message is "Please add file!".
        if (docName.trim().isEmpty()) {
            message = "Please enter document name!"
        } else if (selectedEmployees.size <= 0) {
            message = "Please select employee to visible!"
        } else if (files.size <= 0) {
            message = "Please add file!"
        } else {
            return true
        }
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {
            photoUri = data.data
            // Turns the gallery content Uri into a file path, and the compressed copy of that file
            // becomes the attachment.
            currentPhotoPath = DeviceUtils.getRealPathFromUri(photoUri, activity!!)?.trim()

            val photoFile = FileUtils.compressImage(activity, currentPhotoPath)
            // Replaces any earlier pick, so a document always carries exactly one file.
            files.clear()
            files.add(Attachment(photoFile.name, photoFile.absolutePath, "1"))
            // The compressed file's name pre-fills the document name, and the user can still edit
            // it.
            documentNameEdit?.setText(photoFile.name)
            fileAdapter?.notifyDataSetChanged()
            println("Camera Image URI : $photoUri")
        } else if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            println("Alex Camera Image Path : " + currentPhotoPath)
            // Uses the path saved by createImageFile. The camera has already written its image
            // there because of EXTRA_OUTPUT.
            val photoFile = FileUtils.compressImage(activity, currentPhotoPath)
            files.clear()
            files.add(Attachment(photoFile.name, photoFile.absolutePath, "1"))
            documentNameEdit?.setText(photoFile.name)
            fileAdapter?.notifyDataSetChanged()
        }
    }

    override fun onAction1(label: String) {
        stateModels?.get(0)?.let { saveWithStatus(it.id) }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_choose_file -> {
                // The picker opens only when the permissions are already granted; otherwise this
                // tap only requests them.
                if (checkPermissions(activity!!)) {
                    openPhotoPicker()
                }
            }

            R.id.tv_auto_complete_visible_to -> {
                val newFragment = InterviewerSearchFragment.newInstance(allEmployees, 1)
                // The search dialog gets this fragment as its target, so it can send choices back
                // to it.
                newFragment.setTargetFragment(this, 1)
                newFragment.show(activity!!.supportFragmentManager, "Search Name")
            }

            R.id.btn_add_new -> {
                if (validateForm()) {
                    val docName = documentNameEdit?.text.toString().trim()
                    // Copies the selections into new lists first, because the originals are
                    // cleared below and the sub-item must keep its own data.
                    val visibleTo = ArrayList(selectedEmployees)
                    val documentFiles = ArrayList(files)
                    val subItem = SubItemModel()
                    subItem.name = docName
                    subItem.attachments = visibleTo
                    // Stores the first file's path in code. validateForm has already checked that
                    // files is not empty.
                    subItem.code = documentFiles[0].path
                    subItems.add(subItem)
                    documentAdapter?.notifyDataSetChanged()
                    documentNameEdit?.setText("")
                    selectedEmployees.clear()
                    files.clear()
                    // Clears the "visible to" field and the file strip, ready for the next
                    // document.
                    updateVisibleToText()
                    fileAdapter?.notifyDataSetChanged()
                }
            }

            R.id.btn_create_task -> {
                val formData = (activity as AdminAddTaskActivity).formData
                formData.items = subItems
                // Uses the same ASSIGNED path as saveWithStatus, but for the fixed Create Task
                // button.
                formData.total = AppConstants.RequestStatus.ASSIGNED.sortOrder
                viewModel?.saveTask(formData, isEditable)
            }

            R.id.btn_save_draft -> {
                val formData = (activity as AdminAddTaskActivity).formData
                formData.items = subItems
                formData.total = AppConstants.RequestStatus.DRAFT.sortOrder
                viewModel?.saveTask(formData, isEditable)
            }

            R.id.btn_show_actions -> {
                // If the fragment manager is null, the tap does nothing.
                fragmentManager?.let {
                    actionButtonsSheet?.show(it, BaseActivity.TAG)
                }
            }
        }
    }

    override fun onAction3(label: String) {
        stateModels?.get(2)?.let { saveWithStatus(it.id) }
    }

    fun observeViewModel() {
        viewModel?.let {
            it.getUsers()?.observe(this, Observer { users ->
                loadingView?.hideProgress()
                allEmployees.clear()
                allEmployees.addAll(users)
            })

            it.getStatus()?.observe(this, Observer { status ->
                ViewUtils.dismissProgressDialog()
                // Only statusCode 200 counts as success. Any other code shows the returned label
                // and keeps the form open.
                if (status.statusCode == 200) {
                    AppConstants.enabled = true
                    loadingView?.resetState()
                    // On success the host activity closes from the dialog's callback, not right
                    // away.
                    DialogHelper.showCheersMessage(activity, false, status.label) {
                        activity?.finish()
                    }
                } else {
                    loadingView?.showContent()
                    DialogHelper.showSorryMessage(activity, status.label)
                }
            })
        }
    }

    override fun onAction2(label: String) {
        stateModels?.get(1)?.let { saveWithStatus(it.id) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
