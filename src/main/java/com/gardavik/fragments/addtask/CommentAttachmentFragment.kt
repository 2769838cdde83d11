/*
 * Bottom sheet that collects a comment and image attachments, then hands both to the hosting task
 * details screen. The choose-file button first checks camera and storage permissions, then offers
 * a dialog to take a photo or pick one from the gallery, and each choice starts an activity for
 * result. onActivityResult compresses the returned image through FileUtils and appends an
 * Attachment to the same list the horizontal recycler view's adapter was built on. That list must
 * therefore exist, from setupRecyclerView, before any result arrives. Submit requires a non-blank
 * comment, passes the list and text to TaskDetailsActivity and closes the sheet.
 */
package com.gardavik.fragments.addtask

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.gardavik.activities.taskmanagement.user.TaskDetailsActivity
import com.gardavik.fragments.BaseSheetFragment
import com.gardavik.model2.Attachment
import com.gardavik.sitemanager.R
import com.gardavik.task.adapter.TaskFileAdapter
import com.gardavik.util.DeviceUtils
import com.gardavik.util.FileUtils
import java.io.File
import java.io.IOException

class CommentAttachmentFragment : BaseSheetFragment() {

    private var recyclerView: RecyclerView? = null
    private var closeButton: ImageView? = null
    private var adapter: TaskFileAdapter? = null
    private var attachments:  ArrayList<Attachment>? = null
    /**
     * The two request codes must stay distinct, because onActivityResult tells camera and gallery
     * results apart by them alone.
     */
    private val cameraRequestCode = 41
    private val galleryRequestCode = 42
    /**
     * Absolute path of the next image to compress: createImageFile sets it before the camera
     * starts, and a gallery result sets it from the resolved URI.
     */
    private var currentPhotoPath: String? = null
    private var photoOptions: Array<CharSequence>? = null
    /**
     * Content URI given to the camera as its output target; a gallery pick later overwrites it
     * with the picked image's URI.
     */
    private var photoUri : Uri? = null
    private var chooseFileButton: MaterialButton?=null
    private var submitButton: MaterialButton?=null
    private var commentInput: EditText?=null
    companion object Factory {
        fun newInstance(): CommentAttachmentFragment = CommentAttachmentFragment()
    }

    /**
     * Creates an empty .jpg in the app's external pictures directory for the camera to write into.
     * createTempFile inserts random digits after the prefix, so two calls in the same millisecond
     * still get distinct names. When storageDir is null, the file goes to the JVM's default temp
     * directory.
     */
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp = System.currentTimeMillis().toString() + "_ta"
        val storageDir: File? =
            activity?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "PHOTO_${timeStamp}", /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        ).apply {
            // Remember the path so the captured photo can be read back in onActivityResult
            this@CommentAttachmentFragment.currentPhotoPath = absolutePath
        }
    }
    /**
     * Options are matched by their text, not their position, so the labels compared below must be
     * the same resource strings that showPhotoOptions put in the array.
     */
    private fun showPhotoChooser(options: Array<CharSequence>) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("Add photo")
        builder.setItems(options) { dialog, item ->
            when (options[item]) {
                getString(R.string.takePhoto) -> {
                    val takePicture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    var photoFile: File? = null
                    try {
                        photoFile = createImageFile()
                    } catch (ex: IOException) { // Error occurred while creating the File
                        Toast.makeText(activity, "Unable to create image file", Toast.LENGTH_SHORT).show()
                    }
                    // If the file cannot be created, a message is shown and the camera is not
                    // launched.
                    if (photoFile == null) {
                        return@setItems
                    }
                    // The authority must belong to a FileProvider declared by the app whose paths
                    // cover the pictures directory, or getUriForFile throws. The content URI lets
                    // the camera app write into this app's private file.
                    photoUri = FileProvider.getUriForFile(
                        activity!!,
                        "com.gardavik.sitemanager.provider",
                        photoFile
                    )
                    //MediaStore.EXTRA_OUTPUT let us save full size photo
                    takePicture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                    // The result returns to this fragment's onActivityResult, which finds the
                    // full-size photo through the currentPhotoPath set in createImageFile.
                    startActivityForResult(takePicture, cameraRequestCode)
                }
                getString(R.string.chooseFromGalary) -> {
                    val pickPhoto = Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    )
                    pickPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                    startActivityForResult(pickPhoto, galleryRequestCode)
                }
                getString(R.string.cancelOnSelectingImage) -> dialog.dismiss()
            }
        }
        builder.show()
    }
    private fun showPhotoOptions() {
        photoOptions = arrayOf(
            getString(R.string.takePhoto),
            getString(R.string.chooseFromGalary),
            getString(R.string.cancelOnSelectingImage)
        )
        showPhotoChooser(photoOptions!!)
    }

    /**
     * Creates a fresh empty list and gives that same instance to the adapter, so later add calls
     * followed by notifyDataSetChanged show up on screen. Calling this again discards any
     * attachments picked so far.
     */
    private fun setupRecyclerView() {
        attachments = ArrayList()
        val linearLayoutManager = LinearLayoutManager(
            activity, LinearLayoutManager.HORIZONTAL, false
        )
        recyclerView?.setLayoutManager(linearLayoutManager)
        adapter = TaskFileAdapter(
            1,
            attachments,
            null
        )
        recyclerView?.setAdapter(adapter)
    }


    /**
     * Each lookup is null-safe, so a null view or an id missing from the layout leaves that field
     * null and its later uses are skipped.
     */
    override fun bindViews(view: View?) {
        closeButton = view?.findViewById(R.id.iv_cross)
        recyclerView = view?.findViewById(R.id.file_recycler_view)
        chooseFileButton = view?.findViewById(R.id.btn_choose_file)
        submitButton = view?.findViewById(R.id.btn_submit)
        commentInput = view?.findViewById(R.id.et_comment)
    }

    override fun bindClicks(view: View) {
        this.closeButton?.setOnClickListener(this)
        this.chooseFileButton?.setOnClickListener(this)
        this.submitButton?.setOnClickListener(this)
    }

    override fun renderButtons(view: View) {
        setupRecyclerView()
    }



    private var viewCache: HashMap<Int, View>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Both branches compress the image, then append an Attachment holding the compressed file's
     * name and path. A cancelled result adds nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A gallery result counts only when it is RESULT_OK and carries data, and its URI then
        // replaces photoUri.
        if (requestCode == galleryRequestCode && resultCode == Activity.RESULT_OK && data != null ) {
            photoUri =  data.data
            // Resolves the content URI to a file path through DeviceUtils and trims it before
            // compression.
            currentPhotoPath = DeviceUtils.getRealPathFromUri(photoUri, activity!!)?.trim()
            val compressedFile = FileUtils.compressImage(activity,currentPhotoPath)
            attachments?.add(Attachment(compressedFile.name, compressedFile.absolutePath, "1"))
            adapter?.notifyDataSetChanged()
            println("Camera Image URI : $photoUri")
        } else if (requestCode == cameraRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                println("Robin Camera Image Path : $currentPhotoPath")
                val compressedFile = FileUtils.compressImage(activity,currentPhotoPath)
                attachments?.add(Attachment(compressedFile.name, compressedFile.absolutePath, "1"))
                adapter?.notifyDataSetChanged()
            }

        }


    }

    /**
     * Returns true only when camera, write-storage and read-storage permissions are all granted.
     * Otherwise, on API 23 and later, it requests all three and returns false. The context must be
     * an Activity, or the cast throws ClassCastException.
     */
    fun hasPermissions(context: Context): Boolean {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) return true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(
                context as Activity,
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ), 232
            )
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.add_task_comment_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_cross ->   dismiss()
            R.id.btn_choose_file ->{
                // When permissions are missing, the request is made and the chooser is not shown
                // on this tap, so the user taps again after granting.
                if (hasPermissions(activity!!)) {
                    showPhotoOptions()
                }
            }
            R.id.btn_submit ->{
                // A blank or whitespace-only comment is refused. Attachments are optional, so an
                // empty list can be submitted.
                if(commentInput?.text.toString().trim().isEmpty()){
                    Toast.makeText(activity,"Please enter comment!",Toast.LENGTH_SHORT).show()
                }else{
                    // The sheet must be shown from TaskDetailsActivity, or this cast throws
                    // ClassCastException.
                    val detailsActivity = activity as TaskDetailsActivity
                    // Passes the same list instance the adapter displays, along with the comment
                    // text as typed.
                    detailsActivity.attachFiles(attachments,commentInput?.text.toString())
                    dismiss()

                }
            }
        }
    }
}
