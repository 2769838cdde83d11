/*
 * Collects file attachments for an activity from three sources: the gallery image picker, the
 * camera and the system content picker. Each source is started with startActivityForResult, so
 * results reach the host activity under request codes 14, 13 and 15; handleIntent takes picker
 * results and addCurrentFile takes the last camera file. The selection lives in a HashMap, and
 * every change is posted to a MutableLiveData whose observer refreshes the view and add buttons.
 * attach must run before any method that reads the selection, the buttons or rootView, because
 * attach creates them. A dialog lists the selected paths through FileAdapter, and when a
 * FileCallback is supplied, the dialog's add, view and remove actions go to it instead of being
 * handled here.
 */
package com.gardavik.permission;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.gardavik.adapters.FileAdapter;
import com.gardavik.callback.AttachListener;
import com.gardavik.callback.FileCallback;
import com.gardavik.model2.Attachment;
import com.gardavik.util.AppHelper;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.FileUtils;
import com.gardavik.util.LogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ThreadManager;
import com.gardavik.util.ViewUtils;
import com.gardavik.sitemanager.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * <h>FileAttachmentManager class</h>
 * <p>
 * Manages file attachments from camera and file system.
 */
public class FileAttachmentManager implements AttachListener{

    public static final String TAG = "com.gardavik.i.o";
    /**
     * Passed to FileUtils.getOpenFileIntent when a file is opened without a callback; it is empty
     * when the activity-and-callback constructor is used.
     */
    private String dirPath;
    /**
     * allowAdd starts as true and is overwritten by attach; it drives both the dialog's delete
     * icons and its Add File button. capturePreferred makes the add button open the camera
     * directly instead of the source dialog.
     */
    private boolean allowAdd, capturePreferred;

    /**
     * Keyed by file path in addFile and by attachment name in setFiles. It stays null until attach
     * runs, so earlier calls to hasFiles or getSelectedFiles throw NullPointerException.
     */
    private HashMap<String, Attachment> selectedFiles;
    private FileCallback callback;

    private AppCompatActivity host;
    private View rootView;
    private MaterialButton viewFilesButton, addFilesButton;
    /**
     * Absolute path of the most recent camera image file; addFile falls back to it when it is
     * given a null path.
     */
    private String currentFilePath;

    /**
     * Every post hands over the same map instance, so observers always see the live selection
     * rather than a snapshot.
     */
    private androidx.lifecycle.MutableLiveData<HashMap<String, Attachment>> filesLiveData;

    private AlertDialog filesDialog;
    /**
     * Backing list shared with filesAdapter; it is changed in place with clear and add because
     * assigning a new list would detach it from the adapter.
     */
    private ArrayList<String> filePaths;
    private FileAdapter filesAdapter;

    /**
     * captureName is set only by captureWithName and never reset, so later captures keep reusing
     * the last name. defaultButtonText restores the add button's label when the selection empties.
     */
    private String captureName, defaultButtonText;
    /**
     * Passed unchanged to FileUtils.createImageFile; the constructor sets it to null and nothing
     * here reassigns it.
     */
    private File cameraDirectory;

    public FileAttachmentManager(AppCompatActivity activity, FileCallback fileCallback) {
        // Uses an empty directory path while keeping the callback.
        this(activity, "", fileCallback);
    }

    public FileAttachmentManager(AppCompatActivity activity, String dirPath) {
        // With no callback, this manager handles add, view and remove itself.
        this(activity, dirPath, null);
    }

    public FileAttachmentManager(AppCompatActivity activity, String dirPath, FileCallback fileCallback) {
        this.host = activity;
        this.dirPath = dirPath;
        this.callback = fileCallback;
        this.cameraDirectory = null;
        allowAdd = true;
        // Builds the dialog and adapter right away; the buttons and the selection wait for attach.
        initDialog();
    }

    /**
     * Removes the entry whose key or attachment path equals filePath. An unknown path removes
     * nothing, but the map is still passed to filesLiveData.
     */
    private void removeFile(String filePath) {
        // Matches on either the key or the attachment path, because setFiles keys entries by name
        // while the dialog works with attachment paths.
        String matchedKey = null;
        for (String key : selectedFiles.keySet()) {
            // Stops at the first match; it assumes that every stored attachment is non-null.
            if (key.equals(filePath) || TextUtils.equals(filePath, selectedFiles.get(key).getPath())) {
                matchedKey = key;
                break;
            }
        }
        // If nothing matched, matchedKey stays null and the remove changes nothing, unless the map
        // holds a null key.
        selectedFiles.remove(matchedKey);
        // Uses postValue because removeFileAsync runs this off the main thread, where setValue is
        // not allowed.
        filesLiveData.postValue(selectedFiles);
    }

    private void onViewFilesClicked(View view) {
        showFilesAsync();
    }

    private void onAddFilesClicked(View view) {
        // When capture is preferred, the add button skips the source dialog and goes straight to
        // the back camera.
        if (capturePreferred) startCapture();
        else requestAddFile();
    }

    private void updateButtons(HashMap<String, Attachment> list) {
        // Example: three entries enable the view button, show "3 files attached." and switch the
        // add label to the attach_more string. Zero entries disable and blank the view button.
        if (list.size() > 0) {
            viewFilesButton.setEnabled(true);
            viewFilesButton.setText(String.format(Locale.getDefault(), "%d files attached.", list.size()));
            addFilesButton.setText(host.getString(R.string.attach_more));
        } else {
            viewFilesButton.setEnabled(false);
            viewFilesButton.setText("");
            // If no default text was set, the add button keeps whatever label it had, including
            // the attach_more text.
            if (defaultButtonText != null)
                addFilesButton.setText(defaultButtonText);
        }
    }

    private void onAddFileDialogClick(DialogInterface dialog, int which) {
        // With a callback, the dialog stays open and the callback decides what to do. Without one,
        // the dialog closes and the source dialog opens.
        if (callback != null) callback.onAddFile();
        else {
            dialog.dismiss();
            requestAddFile();
        }
    }

    /**
     * Runs on a background thread through showFilesAsync, then hands off to the main thread to
     * show the dialog.
     */
    private void showFilesListDialog() {
        filePaths.clear();
        // Order follows HashMap iteration; dialog positions, and therefore confirmRemove's index,
        // refer to this order.
        for (String key : selectedFiles.keySet()) {
            Log.i(TAG, "showFilesListDialog: p:/- " + key);
            Log.i(TAG, "showFilesListDialog: n:/- " + selectedFiles.get(key).getName());
            // Stores the attachment path rather than the key, since keys from setFiles are names.
            filePaths.add(selectedFiles.get(key).getPath());
        }
        // The dialog must be shown on the main thread, so it is queued there after the list is
        // rebuilt.
        ThreadManager.getInstance().runOnMainThread(this::showFilesDialog);
    }

    private void removeFileAsync(String filePath) {
        ThreadManager.getInstance().runInBackground(() -> removeFile(filePath));
    }

    private void showDialog(Context context, ArrayList<String> filePaths, boolean editable, boolean canAdd) {
        // Passing null for filePaths keeps the list already built by showFilesListDialog.
        filesAdapter.setShowDelete(editable);
        if (filePaths != null) {
            this.filePaths.clear();
            this.filePaths.addAll(filePaths);
        }
        filesAdapter.notifyDataSetChanged();
        if (canAdd) {
            // The positive button is only ever added, never removed, so once set it stays on the
            // shared dialog for later showings.
            filesDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Add File", this::onAddFileDialogClick);
        }
        filesDialog.show();
        DialogHelper.sizeDialogToScreenWidth(context, filesDialog);
    }

    private void showFilesAsync() {
        ThreadManager.getInstance().runInBackground(this::showFilesListDialog);
    }

    @SuppressLint("InlinedApi")
    private void launchCamera(boolean frontCamera) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (frontCamera) {
            // Camera apps may ignore these front-camera hints.
            intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        }
        // A null result means no installed app handles image capture, which leads to the toast in
        // the else branch.
        if (intent.resolveActivity(host.getPackageManager()) != null) {
            File image = null;
            try {
                // The file is created before launch so that its path is known when the result
                // arrives; onFileCreated fires before the camera starts.
                image = FileUtils.createImageFile(host, cameraDirectory, captureName);
                currentFilePath = image.getAbsolutePath();
                if (callback != null) callback.onFileCreated(currentFilePath, image);
            } catch (IOException ignored) {
                Toast.makeText(host, "Unable to create image file.", Toast.LENGTH_SHORT).show();
            }
            if (image != null) {
                // The authority must match the FileProvider declared in the manifest; the content
                // Uri lets the camera app write the full-size image into this file.
                Uri uri = FileProvider.getUriForFile(host, "com.gardavik.sitemanager.provider", image);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // Overwrites the facing extra set earlier with 1 for front or 0 for back.
                intent.putExtra("android.intent.extras.CAMERA_FACING", frontCamera ? 1 : 0);
                // Request code 13 identifies camera results; the image picker uses 14 and the file
                // picker uses 15.
                host.startActivityForResult(intent, 13);
            }
        } else {
            Toast.makeText(host, "No application found to perform the action.", Toast.LENGTH_SHORT).show();
        }
    }

    private void launchFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Asks for a single item of any MIME type.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        intent.setType("*/*");
        host.startActivityForResult(intent, 15);
    }

    private void launchImagePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (intent.resolveActivity(host.getPackageManager()) != null) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            host.startActivityForResult(intent, 14);
        } else {
            Toast.makeText(host, "No application found to perform the action.", Toast.LENGTH_SHORT).show();
        }
    }

    private void addFile(String filePath, boolean showMessage) {
        // A null path means the camera result: it falls back to currentFilePath and gives up with
        // a log if there was no capture.
        if (filePath == null) filePath = currentFilePath;
        if (filePath == null) {
            LogUtils.error(TAG, "addFile: File path not found!");
            return;
        }
        // A duplicate path leaves the map and LiveData untouched; the toast appears only when
        // showMessage is true, which handleIntent passes for single results.
        if (!selectedFiles.containsKey(filePath)) {
            selectedFiles.put(filePath, FileUtils.toAttachment(filePath));
            filesLiveData.postValue(selectedFiles);
        } else if (showMessage) {
            Toast.makeText(host, "File already chosen.", Toast.LENGTH_SHORT).show();
        }
    }

    private void initDialog() {
        // Created before the adapter so that the adapter holds this exact list.
        this.filePaths = new ArrayList<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(host, R.style.MaterialDialog);
        builder.setTitle("Files");
        builder.setCancelable(true);

        View filesView = LayoutInflater.from(host).inflate(R.layout.layout_files_dialog, null);
        builder.setView(filesView);
        RecyclerView recycler = filesView.findViewById(R.id.recycler_files);
        recycler.setLayoutManager(new LinearLayoutManager(host));
        // The view lambda receives both position and id, and openFile uses id as the index into
        // filePaths; the remove lambda receives only the position.
        recycler.setAdapter(filesAdapter = new FileAdapter(host, filePaths, (position, id) -> openFile(position, id), (position) -> onRemoveClicked(position)));
        filesDialog = builder.create();
    }

    private void openFile(int position, int id) {
        if (callback != null) {
            // With a callback, only the id is passed and nothing is opened here.
            callback.onViewFile(id);
        } else {
            try {
                LogUtils.debug(TAG+".initialiseViewerDialog: ", "filePath = "+filePaths.get(id) + "\nfileName = "+ FileUtils.getFileName(filePaths.get(id)));
                // Any failure, including an id out of range, ends in the toast instead of a crash.
                host.startActivity(FileUtils.getOpenFileIntent(host, dirPath, FileUtils.getFileName(filePaths.get(id)), filePaths.get(id)));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(host, "Unable to open file.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void onRemoveClicked(int position) {
        if (callback != null) callback.onRemoveFile(position);
        else {
            // Closes the files dialog before the delete confirmation is shown.
            filesDialog.dismiss();
            DialogHelper.showDeleteConfirm(host, () -> confirmRemove(position));
        }
    }

    private void confirmRemove(int position) {
        // position indexes filePaths as rebuilt in showFilesListDialog, and removeFile matches it
        // against keys or attachment paths.
        removeFileAsync(filePaths.get(position));
    }

    private void showFilesDialog() {
        // Passes null to keep the rebuilt list; allowAdd controls both the delete icons and the
        // Add File button.
        showDialog(host, null, allowAdd, allowAdd);
    }


    public void setDefaultButtonText(String defaultButtonText) {
        this.defaultButtonText = defaultButtonText;
    }

    public void setCapturePreferred(boolean capturePreferred) {
        this.capturePreferred = capturePreferred;
    }

    /**
     * Visibility of the add button and separator follows canAddFiles even when files is null. A
     * non-null list replaces the selection, keyed by attachment name.
     */
    public void setFiles(boolean canAddFiles, ArrayList<Attachment> files) {
        // Needs rootView from attach. Visibility is applied even when files is null.
        ViewUtils.setVisible(canAddFiles, new View[]{addFilesButton, rootView.findViewById(R.id.sep_file_actions)});
        if (files == null) return;
        selectedFiles.clear();
        for (int i = 0; i < files.size(); i++) {
            // Keys by attachment name, so of two attachments with the same name only the later one
            // is kept.
            selectedFiles.put(files.get(i).getName(), files.get(i));
        }
        filesLiveData.postValue(this.selectedFiles);
    }

    public void attachToView(View view) {
        // Attaches with adding allowed.
        attach(view, true);
    }

    /**
     * Initializes the file attachments on the rootView provided. It must contain 2 button widgets, whose ids can be #R.id.btn_view_files for file view and #R.id.btn_add_files for adding files.
     *
     * @param rootView The root view reference on which to initialize the file attachment views.
     * @param addable  Indicates if the file attachment is to be only allowed to view the existing files or to add more files.
     */
    public void attach(View rootView, boolean addable) {
        // Every attach builds a fresh map and LiveData, which discards any earlier selection and
        // its observer's source.
        this.rootView = rootView;
        this.allowAdd = addable;
        viewFilesButton = rootView.findViewById(R.id.btn_view_files);
        viewFilesButton.setOnClickListener(this::onViewFilesClicked);
        addFilesButton = this.rootView.findViewById(R.id.btn_add_files);
        addFilesButton.setOnClickListener(this::onAddFilesClicked);

        selectedFiles = new HashMap<>();
        filesLiveData = new androidx.lifecycle.MutableLiveData<>();
        // The initial post of the empty map makes the observer disable the view button on first
        // delivery.
        filesLiveData.postValue(selectedFiles);
        // Observing with the host as lifecycle owner delivers updates only while the activity is
        // active and removes the observer when it is destroyed.
        filesLiveData.observe(host, list -> updateButtons(list));
    }

    public void requestFileAccess() {
        // The two request methods differ only in the boolean passed to showFileSourceDialog.
        DialogHelper.showFileSourceDialog(host, this, false);
    }

    public void requestAddFile() {
        DialogHelper.showFileSourceDialog(host, this, true);
    }

    public void showFilesView() {
        try {
            // Any exception, such as a null rootView before attach, is swallowed.
            ViewUtils.show(rootView.findViewById(R.id.mcv_files_view));
        } catch (Exception e) {
        }
    }

    @Override
    public void onPickImage() {
        // All three AttachListener choices go through a permission check before launching.
        ensureImagePermission();
    }

    @Override
    public void onCaptureImage() {
        startCapture();
    }

    public void setButtonsEnabled(boolean enable) {
        // The null checks let this run safely before attach.
        if (viewFilesButton != null) viewFilesButton.setEnabled(enable);
        if (addFilesButton != null) addFilesButton.setEnabled(enable);
    }

    @Override
    public void onPickFile() {
        ensureFilePermission();
    }

    public void addCurrentFile() {
        // A null path makes addFile use the last camera file, with a toast on duplicates.
        addFile(null, true);
    }
    public void handleIntent(Intent data) {
        try {
            // A single Uri takes precedence over clip data, and a null intent throws inside the
            // try and is only printed.
            if (data.getData() != null) {
                String filePath = getPathFromIntent(data);
                if (!StringUtils.isEmpty(filePath))
                    addFile(filePath, true);
            } else if (data.getClipData() != null) {
                String[] filePaths = getClipDataPaths(data);
                if (filePaths != null) {
                    for (String filePath : filePaths) {
                        if (!StringUtils.isEmpty(filePath)) {
                            // Multiple results pass false, so duplicates are skipped silently.
                            addFile(filePath, false);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean closeDialogIfShowing() {
        // Returns true only when an open dialog was actually dismissed.
        if (filesDialog != null && filesDialog.isShowing()) {
            filesDialog.dismiss();
            return true;
        }
        return false;
    }

    public String[] getClipDataPaths(Intent data) {
        try {
            if (data.getClipData() != null) {
                // The array length equals the item count; example: three items with the second
                // unresolvable give [p0, null, p2] and one error dialog.
                String[] paths = new String[data.getClipData().getItemCount()];
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    String filePath = FileUtils.getPath(host, data.getClipData().getItemAt(i).getUri());
                    if (filePath == null) {
                        DialogHelper.showErrorMessage(host, "Unable to fetch file from SDCard.\nMove the file into Device Memory and try again.");
                    } else paths[i] = filePath;
                }
                return paths;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getPathFromIntent(Intent data) {
        try {
            if (data.getData() != null) {
                String filePath = FileUtils.getPath(host, data.getData());
                if (filePath == null) {
                    // The fallback lookup is tried only when FileUtils.isFallbackEnabled allows
                    // it; if both lookups return null, an error is shown and null is returned.
                    if (FileUtils.isFallbackEnabled(host))
                        filePath = FileUtils.getPathFallback(host, data.getData());
                    if (filePath == null) {
                        DialogHelper.showErrorMessage(host, "Unable to fetch file from SDCard.\nMove the file into Device Memory and try again.");
                        return null;
                    }
                }
                return filePath;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public ArrayList<Attachment> getSelectedFiles() {
        // Returns a new list in HashMap iteration order, not insertion order.
        ArrayList<Attachment> list = new ArrayList<>();
        for (String key : selectedFiles.keySet()) {
            list.add(selectedFiles.get(key));
        }
        return list;
    }

    /**
     * Shortcut method to start the camera for taking photos with default preferences.
     */
    public void startCapture() {
        // Uses the back camera and keeps any captureName left over from an earlier captureWithName
        // call.
        ensureCameraPermission(false);
    }

    public void captureNamed(String photoName) {
        captureWithName(photoName, false);
    }

    public void captureWithName(String photoName, boolean frontCamera) {
        // The name is stored for createImageFile and persists for later captures.
        this.captureName = photoName;
        ensureCameraPermission(frontCamera);
    }

    public void ensureCameraPermission(boolean frontCamera) {
        // Below API 23 there are no runtime permissions, so the camera launches directly;
        // otherwise it launches only when checkPermission with code 10 returns true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || AppHelper.checkPermission(host, 10))
            launchCamera(frontCamera);
    }

    public void ensureFilePermission() {
        // File and image picking both check permission code 11.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || AppHelper.checkPermission(host, 11))
            launchFilePicker();
    }

    public void ensureImagePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || AppHelper.checkPermission(host, 11))
            launchImagePicker();
    }

    public boolean hasFiles() {
        // Throws NullPointerException before attach, since selectedFiles is still null.
        return (selectedFiles.size() != 0);
    }

    public void hideFilesView() {
        try {
            ViewUtils.hide(rootView.findViewById(R.id.mcv_files_view));
        } catch (Exception e) {
        }
    }

    public interface FileSelectCallback {
        void onSelected(int position);
    }
}
