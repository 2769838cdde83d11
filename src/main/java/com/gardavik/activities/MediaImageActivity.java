/*
 * Displays one image whose path, name and caption arrive as intent extras. Remote paths are loaded
 * asynchronously by Picasso, and a failure shows a dialog whose action comes from
 * DeviceUtils.getBackPressAction. Any other path is resolved to a local file through FileUtils and
 * decoded on the spot. Back always finishes with RESULT_CANCELED.
 */
package com.gardavik.activities;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.ContentLoadingProgressBar;

import com.gardavik.sitemanager.R;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.DeviceUtils;
import com.gardavik.util.FileUtils;
import com.gardavik.util.LogUtils;
import com.gardavik.util.StringUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import java.util.Locale;

public class MediaImageActivity extends BaseActivity {

    private ContentLoadingProgressBar loadingBar;
    private ImageView imageView;
    private String fileName;
    private String filePath;
    private String fileExtra;
    private String fileFrom;

    private void loadImage() {
        LogUtils.logWithTag("fileName = " + fileName + "\n" +
                "filePath = " + filePath + "\n" +
                "fileExtra = " + fileExtra);

        // A path that starts with an http or https scheme is remote.
        String lowerPath = filePath.toLowerCase(Locale.ROOT);
        if (lowerPath.startsWith("http://") || lowerPath.startsWith("https://")) {
            Picasso.get().load(filePath).into(imageView, new Callback() {
                @Override
                public void onError(Exception e) {
                    // loadingBar stays visible on this path; only onSuccess hides it.
                    DialogHelper.showSorryWithAction(MediaImageActivity.this, "We could not load: \n" +
                            "File - " + fileName + "\n" + "Location - '" + filePath + "'.\n " +
                            "Error: " + StringUtils.errorMessage(e), DeviceUtils.getBackPressAction(MediaImageActivity.this));

                }

                @Override
                public void onSuccess() {
                    loadingBar.setVisibility(View.GONE);

                }
            });

            // Returning here keeps the local-file decoding below from also running for a remote
            // path.
            return;
        }

        // If the file cannot be decoded, decodeFile returns null, the view gets no image and no
        // dialog is shown.
        imageView.setImageBitmap(BitmapFactory.decodeFile(FileUtils.resolveFile(MediaImageActivity.this, filePath).getAbsolutePath()));
        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void initViews() {
        loadingBar = findViewById(R.id.pb_loadingContentHorizontal);
        imageView = findViewById(R.id.iv_image);
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void onBackPressed() {
        // RESULT_CANCELED is set before finish, so a caller that started this screen for a result
        // receives a cancel.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FILE_FROM must be present, because setupToolbar calls equals on it.
        fileFrom = getIntent().getStringExtra("FILE_FROM");
        fileName = getIntent().getStringExtra("FILE_NAME");
        filePath = getIntent().getStringExtra("FILE_PATH");
        fileExtra = getIntent().getStringExtra("EXTRA_FILE_INFO");
        setContentView(R.layout.activity_media_image);
    }

    @Override
    public void loadData() {
        loadImage();
    }

    @Override
    public void setupToolbar() {
        // Example: fileFrom "COMMENTS" with fileExtra "Site photo" still shows fileName, while
        // fileFrom "TASK" with the same fileExtra shows "Site photo".
        setToolbarWithBack(fileFrom.equals("COMMENTS") || StringUtils.isNullOrEmpty(fileExtra) ? fileName : fileExtra, false, false);
    }
}
