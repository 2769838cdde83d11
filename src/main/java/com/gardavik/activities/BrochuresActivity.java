/*
 * Lists part brochures for the user's site, searches them as the user types, and downloads or
 * opens the chosen file. The rows come from the OptionRegistry singleton. Each option's key is the
 * local file name inside the brochures folder, and its value is the remote path appended to a
 * fixed base URL. A parallel boolean array records which keys already exist locally and is rebuilt
 * whenever the list changes. Tapping a row either opens the file through a chooser or downloads it
 * first, and a single downloading flag allows only one transfer at a time. Typed text reaches
 * searchBrochures through SearchWatcher's timer.
 */
package com.gardavik.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;

import com.gardavik.adapters.BrochuresAdapter;
import com.gardavik.callback.CheckListener;
import com.gardavik.callback.ProgressCallback;
import com.gardavik.format.FolderType;
import com.gardavik.model2.Option;
import com.gardavik.model2.OptionRegistry;
import com.gardavik.network.ApiClient;
import com.gardavik.network.UploadManager;
import com.gardavik.sitemanager.R;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.FileUtils;
import com.gardavik.util.JsonMapper;
import com.gardavik.util.PrefsStore;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Timer;

import org.json.JSONObject;

public class BrochuresActivity extends BaseActivity implements View.OnClickListener {

  public static final String TAG = BrochuresActivity.class.getCanonicalName();
  private RecyclerView recyclerView;
  private BrochuresAdapter adapter;
  private EditText searchBar;
  private List<Option> brochures;
  private File brochureDir;
  private int siteId;
  private boolean downloading = false;
  // Whether each brochure already exists in the local folder
  private boolean[] downloaded;

  /**
   * SearchWatcher cancels and replaces this timer on every edit, so at most one scheduled search
   * is pending.
   */
  Timer searchTimer;

  /**
   * Every search asks for offset 1 and limit 10 for the stored site. The response clears the
   * current rows, and once parseRows reports completion, the list is read again from the registry.
   */
  final void searchBrochures(String searchText) {
    hideKeyboard();
    ApiClient.getInstance(this).requestShowFiles(this,
        buildSearchRequest(searchText,
            String.valueOf(siteId), 1, 10),
        new ApiClient.JsonObjectCallback() {
          @Override public void onError(VolleyError error) {
            DialogHelper.showErrorMessage(BrochuresActivity.this,
                error.getMessage() + "");
          }

          @Override public void onResponse(JSONObject jsonObject) {
            adapter.clear();
            brochures.clear();
            Log.i("brochure_search_respons",jsonObject.toString()+"");
            JsonMapper.parseRows(jsonObject, new CheckListener() {
              @Override public void onParsed(Boolean parsed) {
                brochures = OptionRegistry.getInstance().getOptions();
                adapter.notifyDataSetChanged();
                // The array is rebuilt with the new list's length, so the row positions passed to
                // openBrochure index both arrays consistently.
                downloaded = new boolean[brochures.size()];
                for (int i = 0; i < brochures.size(); i++) {
                  downloaded[i] = new File(brochureDir, brochures.get(i).getKey())
                      .exists();
                }
              }
            });
          }
        }, false);
  }

  private void openBrochure(final int index, final String assetUrl) {
    // The option's value is appended after the fixed parts_pdf path, while the key is used as the
    // file name on disk.
    String fileUrl = "http://store.example" + "/files/parts_pdf/".concat(assetUrl);
    Log.d("asset_parts_url",fileUrl);
    final String fileName = brochures.get(index).getKey();
    // The canonical-path check runs before any open or download, so a key such as "../x" that
    // resolves outside the brochures folder is refused.
    if (!isInsideBrochureDir(new File(brochureDir, fileName))) {
      DialogHelper.showErrorMessage(this, "Invalid file name");
      return;
    }
    // Four outcomes: present and idle opens the file; present and busy shows a toast; absent and
    // idle starts a download; absent and busy shows a toast.
    if (downloaded[index]) {
      if (!downloading) {
        Uri path = Uri.fromFile(new File(brochureDir, fileName));
        String mimeType = FileUtils.getMimeType(fileName);
        Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
        pdfOpenintent.setDataAndType(path, mimeType);
        try {
          startActivity(Intent.createChooser(pdfOpenintent, "Select an application:"));
        } catch (Exception ex) {
          DialogHelper.showErrorMessage(this, ex.getMessage() + "");
        }
      } else Toast.makeText(this, "Wait until downloading is completed.", Toast.LENGTH_SHORT).show();
    } else {
      if (!downloading) {
        File fileToDownload = new File(brochureDir,fileName);
        // Called with the remote URL and the local target file; its callbacks report the start,
        // progress, completion or failure of the transfer.
        UploadManager.getInstance().upload(TAG, fileUrl, fileToDownload, new ProgressCallback() {
          @Override public void onDownloaded() {
            // Each callback that changes state or shows UI posts to the UI thread, so downloading
            // and downloaded are only written there.
            runOnUiThread(new Runnable() {
              @Override public void run() {
                downloading = false;
                // Marking the index makes the next tap open the local file instead of downloading
                // it again.
                downloaded[index] = true;
                final Uri path = Uri.fromFile(new File(brochureDir, fileName));
                String mimeType = FileUtils.getMimeType(fileName);
                final Intent pdfOpenintent = new Intent(Intent.ACTION_VIEW);
                pdfOpenintent.setDataAndType(path, mimeType);
                Runnable positiveCall = new Runnable() {
                  @Override public void run() {
                    try {
                      startActivity(Intent.createChooser(pdfOpenintent, "Open with:"));
                    } catch (Exception ex) {
                      DialogHelper.showErrorMessage(BrochuresActivity.this,
                          ex.getLocalizedMessage() + "");
                    }
                  }
                };
                downloading = false;
                Toast.makeText(BrochuresActivity.this, "File downloaded", Toast.LENGTH_SHORT).show();
                // The file is opened only if the user confirms the dialog; the positive action
                // runs the chooser and reports any failure.
                DialogHelper.showConfirmDialog(BrochuresActivity.this,
                    "File downloaded.\nOpening the file now.", positiveCall, null);
              }
            });
          }

          @Override public void onDownloadFailed(final String errorMessage) {
            runOnUiThread(new Runnable() {
              @Override public void run() {
                downloading = false;
                DialogHelper.showErrorMessage(BrochuresActivity.this, errorMessage + "");
              }
            });
          }

          @Override public void onProgress(long progress) {
            Log.d("Dwnld Progress", progress+"");
          }

          @Override public void onDownloadStarted(String message) {
            Log.d("Dwnld Start",message+"");
            runOnUiThread(new Runnable() {
              @Override public void run() {
                // The busy flag becomes true only when the start callback reaches the UI thread.
                downloading = true;
                Toast.makeText(BrochuresActivity.this, "Downloading...", Toast.LENGTH_SHORT).show();
              }
            });
          }
        });
      } else Toast.makeText(this, "Wait until one task is completed.", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * A separator is appended so that a sibling folder sharing the prefix, such as "brochures2"
   * beside "brochures", fails the startsWith test. An IOException counts as outside, and a null
   * folder falls back to the current directory's path.
   */
  private boolean isInsideBrochureDir(File file) {
    try {
      String base = (brochureDir != null ? brochureDir : new File("")).getCanonicalPath();
      if (!base.endsWith(File.separator)) base = base + File.separator;
      return file.getCanonicalPath().startsWith(base);
    } catch (IOException ex) {
      return false;
    }
  }

  /**
   * offset and limit are sent as numbers, while siteId and is_mobile are sent as strings.
   */
  public JSONObject buildSearchRequest(String search, String siteId, int offset, int limit) {
    JSONObject request = new JSONObject();

    try {
      request.put("offset", offset);
      request.put("limit", limit);
      request.put("search", search);
      request.put("site_id", siteId);
      request.put("is_mobile", "1");
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return request;
  }

  @Override public void setupToolbar() {}

  @Override public void initViews() {
    recyclerView = (RecyclerView) findViewById(R.id.recycler_asset_brochure);
    searchBar = (EditText) findViewById(R.id.et_asset_brochure_search);
    ImageView searchButton = (ImageView) findViewById(R.id.iv_asset_brochure_search);
  }

  @Override public void setListeners() {
    findViewById(R.id.iv_toolbar_back_icon).setOnClickListener(this);
    searchBar.addTextChangedListener(new SearchWatcher(this));
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    // The registry is shared beyond this activity, so it is cleared on back, including the toolbar
    // back button, and stale options do not appear on the next visit.
    OptionRegistry.getInstance().clearOptions();
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_toolbar_back_icon:
        onBackPressed();
        break;
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_brochures);
  }

  /**
   * brochureDir and brochures must be set here before setupRecycler, and siteId is read later by
   * every search. The title is set here because setupToolbar does nothing.
   */
  @Override public void loadData() {
    brochureDir = FileUtils.getDirectory(FolderType.BROCHURES);
    siteId = PrefsStore.getUserModel(this).getSiteId();
    brochures = OptionRegistry.getInstance().getOptions();
    TextView toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
    toolbarTitle.setText("Assets Part Brochure");
    setupRecycler();
  }

  public void setupRecycler() {
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new BrochuresAdapter(this, new BrochuresAdapter.OnItemClickListener() {
      @Override public void onItemClick(int position) {
        openBrochure(position, brochures.get(position).getValue());
      }
    }, brochures);
    recyclerView.setAdapter(adapter);
    // The initial state comes from the files already on disk, so brochures downloaded earlier open
    // directly.
    downloaded = new boolean[brochures.size()];
    for (int i = 0; i < brochures.size(); i++) {
      downloaded[i] = new File(brochureDir, brochures.get(i).getKey()).exists();
    }
  }
}
