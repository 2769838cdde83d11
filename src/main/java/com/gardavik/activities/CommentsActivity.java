package com.gardavik.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.adapters.CommentsAdapter;
import com.gardavik.base.RecordViewModel;
import com.gardavik.callback.DataCallback;
import com.gardavik.model2.Attachment;
import com.gardavik.model2.CommentItem;
import com.gardavik.permission.FileAttachmentManager;
import com.gardavik.sitemanager.R;
import com.gardavik.util.FileUtils;
import com.gardavik.viewmodel.DetailViewModel;

/**
 * Comments of one record (EXTRA_MODULE, EXTRA_ID): reads the thread and writes a comment, with one
 * file or without.
 */
public class CommentsActivity extends FileCallbackBaseActivity implements DataCallback {

    public static final String EXTRA_MODULE = CommentsActivity.class.getCanonicalName() + ".extra_module";
    public static final String EXTRA_ID = CommentsActivity.class.getCanonicalName() + ".extra_id";

    private int module, recordId;
    private DetailViewModel viewModel;
    private CommentsAdapter adapter;
    private FileAttachmentManager filesManager;
    private EditText commentInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        module = getIntent().getIntExtra(EXTRA_MODULE, 1);
        recordId = getIntent().getIntExtra(EXTRA_ID, 0);
        viewModel = ViewModelProviders.of(this, new DetailViewModel.DetailViewModelFactory(new RecordViewModel(this)))
                .get(DetailViewModel.class);
        reinitialize();
    }

    @Override
    public void setupActions() {
        setTitle(getString(R.string.title_comments), true);
    }

    @Override
    public void setupContent() {
        commentInput = findViewById(R.id.et_comment);
        adapter = new CommentsAdapter(this, this);
        RecyclerView list = findViewById(R.id.recycler_comments);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        filesManager = new FileAttachmentManager(this, "COMMENTS");
        filesManager.setDefaultButtonText(getString(R.string.comment_attach));
        filesManager.attach(findViewById(R.id.root), true);
    }

    @Override
    public void setupListeners() {
        findViewById(R.id.btn_send).setOnClickListener(this);
    }

    @Override
    public void onInitData() {
        viewModel.getComments().observe(this, adapter::setComments);
        viewModel.getResult().observe(this, adapter::updateStatuses);
        viewModel.loadComments(module, recordId, false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_send) send();
        else super.onClick(view);
    }

    // A comment needs text or a file; the selection is cleared once it is sent
    private void send() {
        String text = commentInput.getText().toString().trim();
        CommentItem comment = filesManager.hasFiles()
                ? viewModel.submitComment(module, recordId, text, filesManager.getSelectedFiles().get(0))
                : viewModel.submitComment(module, recordId, text);
        if (comment == null) {
            showToast(getString(R.string.alert_comment_empty));
            return;
        }
        adapter.addComment(comment);
        commentInput.setText("");
        filesManager.attach(findViewById(R.id.root), true);
    }

    @Override
    public void onItem(Attachment data) {
        onOpenFile(data);
    }

    @Override
    public void onOpenFile(Attachment file) {
        startActivity(FileUtils.getOpenFileIntent(this, "COMMENTS", file.getFileName(), file.getFilePath()));
    }

    @Override
    public void onRetry(CommentItem comment) {
        if (comment.hasFile())
            viewModel.submitComment(module, recordId, comment.getComment(), new Attachment(comment.getFileName(), comment.getFileUrl(), ""));
        else
            viewModel.submitComment(module, recordId, comment.getComment());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 13) filesManager.addCurrentFile();
        else if (requestCode == 14 || requestCode == 15) filesManager.handleIntent(data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 10) filesManager.startCapture();
            else if (requestCode == 11) filesManager.requestAddFile();
        }
    }
}
