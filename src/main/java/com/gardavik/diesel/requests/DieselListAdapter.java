/*
 * Shows diesel issue records in a RecyclerView using two row layouts, chosen by each item's
 * getType(), and highlights the fields that match the current query from QueryListAdapter. Tapping
 * an open row marks it selected and tries to take a camera picture. The image is saved, the item's
 * face image is updated through RequisitionRepository on a background thread, and the result goes
 * back to the FaceCaptureListener on the main thread. Tapping a closed row only marks it and tells
 * the RangeListener a second later. The selection lives in selectedPosition and lastSelected,
 * which select, clearSelection, getItem and the upload steps all read or change.
 */
package com.gardavik.diesel.requests;

import android.app.Activity;
import android.hardware.Camera;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.adapters.QueryListAdapter;
import com.gardavik.callback.RangeListener;
import com.gardavik.model.DieselIssue;
import com.gardavik.requisition.RequisitionRepository;
import com.gardavik.sitemanager.R;
import com.gardavik.util.AppHelper;
import com.gardavik.util.CameraHelper;
import com.gardavik.util.DateUtils;
import com.gardavik.util.FileUtils;
import com.gardavik.util.LogUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ThreadManager;
import com.gardavik.util.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DieselListAdapter extends QueryListAdapter {

    /**
     * onSelectionChanged, inherited from RangeListener, is called when no image was taken or
     * saved. onFaceCaptured is called once a saved image's upload step has finished, whether or
     * not the repository update succeeded.
     */
    public interface FaceCaptureListener extends RangeListener {
        void onFaceCaptured(File faceFile, int lastSelected, int selected);
    }

    /**
     * Receives the adapter position of the closed row whose retry view was clicked; this can be -1
     * (NO_POSITION) if the row is no longer bound.
     */
    public interface RetryListener {
        void onRetry(int position);
    }

    private static final String TAG = "com.gardavik.b.q0.e.k";
    /**
     * selectedPosition is the row being worked on, and lastSelected is the row whose item was
     * marked and must be unmarked by clearSelection. animPosition is the value
     * ViewUtils.animateItem returns, which is fed back on the next bind. All three start at -1,
     * meaning none.
     */
    private int lastSelected = -1, selectedPosition = -1, animPosition = -1;
    private Activity activity;
    private RangeListener selectListener;
    private RetryListener retryListener;
    private FaceCaptureListener captureListener;
    private ArrayList<DieselIssue> items;

    /**
     * Open-row flow: only captureListener is set, so selectListener and retryListener stay null
     * and their notifications are skipped.
     */
    public DieselListAdapter(Activity activity, FaceCaptureListener captureListener) {
        this.activity = activity;
        items = new ArrayList<>();
        this.captureListener = captureListener;
    }

    /**
     * Closed-row flow: captureListener stays null, so nothing from the camera path is reported
     * through this instance.
     */
    public DieselListAdapter(Activity activity, RangeListener selectListener, RetryListener retryListener) {
        this.activity = activity;
        items = new ArrayList<>();
        this.selectListener = selectListener;
        this.retryListener = retryListener;
    }

    /**
     * Called on recycle so an animation started by animateItem does not carry over to a row reused
     * for another position; the cast assumes row roots are ViewGroups.
     */
    private void clearAnimation(View item) {
        ViewGroup container = (ViewGroup) item;
        if (container != null) container.clearAnimation();
    }

    /**
     * Both arguments are read when the delayed call runs. Because select sets lastSelected to
     * selectedPosition, after select(3) the listener gets (3, 3) unless the selection changed
     * during the delay.
     */
    private void notifyItemSelected() {
        if (selectListener != null) selectListener.onSelectionChanged(lastSelected, selectedPosition);
    }

    private void notifyCaptureComplete() {
        if (captureListener != null) captureListener.onSelectionChanged(lastSelected, selectedPosition);
    }

    private void onFaceSaved(File faceFile) {
        if (captureListener != null)
            captureListener.onFaceCaptured(faceFile, lastSelected, selectedPosition);
    }

    /**
     * Moves the no-image update off the main thread; it is used when takePicture refuses or the
     * image file could not be saved.
     */
    private void fallbackUpload() {
        AppHelper.runInBackground(this::uploadWithoutFace);
    }

    /**
     * Makes the same repository call as uploadFace, but passes an empty path string in place of a
     * file path, along with the two figures from getMemoryInfoMb. The finally block ensures the
     * capture listener hears back on the main thread even if getItem throws because the selection
     * was cleared, or the update fails.
     */
    private void uploadWithoutFace() {
        try {
            double[] d = AppHelper.getMemoryInfoMb();
            RequisitionRepository.getInstance().updateFaceImage(
                    getItem(selectedPosition), "", d[0], d[1]);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ThreadManager.getInstance().runOnMainThread(this::notifyCaptureComplete);
        }
    }

    /**
     * Runs on a background thread. The item is looked up by selectedPosition at upload time, so
     * the selection must still point at the tapped row. Any exception is printed, and onFaceSaved
     * still runs on the main thread via finally.
     */
    private void uploadFace(File faceFile) {
        try {
            double[] d = AppHelper.getMemoryInfoMb();
            RequisitionRepository.getInstance().updateFaceImage(
                    getItem(selectedPosition), faceFile.getAbsolutePath(), d[0], d[1]);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ThreadManager.getInstance().runOnMainThread(() -> onFaceSaved(faceFile));
        }
    }

    /**
     * The camera is released first, then the picture bytes are written as an image file with the
     * FACE_ prefix. A saved file is uploaded in the background; a null file falls back to the
     * no-image update.
     */
    private void onPictureTaken(byte[] data, Camera camera) {
        CameraHelper.releaseCamera();

        File faceFile = FileUtils.saveImage(activity, "FACE_", data);

        if (faceFile != null) {
            LogUtils.logDebug(TAG, faceFile.getAbsolutePath());
            AppHelper.runInBackground(() -> uploadFace(faceFile));
        } else {
            LogUtils.logErrorRaw(TAG, "faceFile=null");
            CameraHelper.releaseCamera();
            fallbackUpload();
        }
    }

    /**
     * With allowFace true, a false return from takePicture means no picture callback will come, so
     * the camera is released and the no-image path runs at once. With false, no camera is used,
     * and the select listener is told after 1000 ms on the main thread.
     */
    private void startFaceCapture(boolean allowFace) {
        if (allowFace) {
            if (!CameraHelper.takePicture(this::onPictureTaken)) {
                CameraHelper.releaseCamera();
                fallbackUpload();
            }
        } else ThreadManager.getInstance().runOnMainThreadDelayed(this::notifyItemSelected, 1000L);
    }

    /**
     * BufferType.SPANNABLE keeps the spans built by highlightMatches for the current query, so the
     * matched part shows highlighted.
     */
    private void setSpannableText(TextView text, String value) {
        text.setText(StringUtils.highlightMatches(activity, getQuery(), value),
                TextView.BufferType.SPANNABLE);
    }

    /**
     * The loading bar is visible whenever the item's selected flag is set, so the row tapped
     * through select shows progress.
     */
    private void bindOpenRow(OpenRowViewHolder holder, int position) {
        DieselIssue item = items.get(position);
        ViewUtils.setLoadingVisible(item.isSelected(), holder.progressBar);
        holder.typeText.setText(item.getDisplayName());
        int[] icons = item.getIconDrawables();
        holder.typeText.setCompoundDrawablesRelativeWithIntrinsicBounds(item.isForTankerStock() ?
                R.drawable.diesel_tanker_blue : R.drawable.diesel_vehicle_blue, 0, 0, 0);
        holder.typeIcon.setBackgroundResource(icons[0]);
        holder.typeIcon.setImageResource(icons[1]);
        // Under a filter, the title is replaced by the highlighted field that matched. The extra
        // line shows the first match among chassis, engine and serial number, then asset code for
        // type2 -1 rows, whose title holds the vehicle number. For example, a query matching only
        // the engine number shows "Engine No: " with that value highlighted.
        if (isFiltering()) {
            // getType2(): -2 matches on asset code, -1 on vehicle number, 1 or 2 on person name
            if (item.getType2() == -2 &&
                    matchesQuery(item.getAssetCode())) {
                setSpannableText(holder.typeText, StringUtils.cleanText(item.getAssetCode()));
            } else if (item.getType2() == -1 &&
                    matchesQuery(item.getVehicleNo())) {
                setSpannableText(holder.typeText, StringUtils.cleanText(item.getVehicleNo()));
            } else if ((item.getType2() == 1 ||
                    item.getType2() == 2) && matchesQuery(item.getPersonName())) {
                setSpannableText(holder.typeText, StringUtils.cleanText(item.getPersonName()));
            }

            if (matchesQuery(item.getChassisNo())) {
                ViewUtils.showViews(holder.extraLayout);
                holder.extraLabel.setText("Chassis No: ");
                setSpannableText(holder.extraValue, item.getChassisNo());
            } else if (matchesQuery(item.getEngineNo())) {
                ViewUtils.showViews(holder.extraLayout);
                holder.extraLabel.setText("Engine No: ");
                setSpannableText(holder.extraValue, item.getEngineNo());
            } else if (matchesQuery(item.getSerialNo())) {
                ViewUtils.showViews(holder.extraLayout);
                holder.extraLabel.setText("Serial No: ");
                setSpannableText(holder.extraValue, item.getSerialNo());
            } else if (item.getType2() == -1 &&
                    matchesQuery(item.getAssetCode())) {
                ViewUtils.showViews(holder.extraLayout);
                holder.extraLabel.setText("Asset Code: ");
                setSpannableText(holder.extraValue, item.getAssetCode());
            } else ViewUtils.hideViews(holder.extraLayout);
        } else ViewUtils.hideViews(holder.extraLayout);
        StringUtils.setQuantityText(holder.quantityText, item.getQuantityRequested(), "Ltrs");
        StringUtils.setTextOrDefault(holder.createdOnText, DateUtils.formatMillisDisplay(
                item.getCreatedOnMillis()), "-");
        // The returned position is stored and passed back on the next bind of either row type.
        animPosition = ViewUtils.animateItem(activity, holder.itemView, position, animPosition);
    }

    private void bindClosedRow(ClosedRowViewHolder holder, int position) {
        DieselIssue item = items.get(position);
        ViewUtils.setLoadingVisible(item.isSelected(), holder.progressBar);
        // The requisition line shows the formatted slip number; when the slip number is 0, the
        // formatted issued-on time fills in as the default.
        StringUtils.setTextOrDefault(holder.requisitionText, item.getIssueSlipNo() != 0 ?
                StringUtils.formatSlipNo(item.getIssueSlipNo()) : null,
                StringUtils.formatMillis(item.getIssuedOnAtMillis()));
        holder.typeText.setText(item.getDisplayName());
        int[] icons = item.getIconDrawables();
        holder.typeText.setCompoundDrawablesRelativeWithIntrinsicBounds(item.isForTankerStock() ?
                R.drawable.diesel_tanker_blue : R.drawable.diesel_vehicle_blue, 0, 0, 0);
        holder.typeIcon.setBackgroundResource(icons[0]);
        holder.typeIcon.setImageResource(icons[1]);
        if (isFiltering()) {
            // getType2(): -2 matches on asset code, -1 on vehicle number, 1 or 2 on person name
            if (item.getType2() == -2 &&
                    matchesQuery(item.getAssetCode())) {
                setSpannableText(holder.typeText, StringUtils.cleanText(item.getAssetCode()));
            } else if (item.getType2() == -1 &&
                    matchesQuery(item.getVehicleNo())) {
                setSpannableText(holder.typeText, StringUtils.cleanText(item.getVehicleNo()));
            } else if ((item.getType2() == 1 ||
                    item.getType2() == 2) && matchesQuery(
                    item.getPersonName())) {
                setSpannableText(holder.typeText, StringUtils.cleanText(item.getPersonName()));
            } else if (matchesQuery(StringUtils.formatSlipNo(item.getIssueSlipNo())) ||
                    matchesQuery(StringUtils.formatMillis(item.getIssuedOnAtMillis()))) {
                // Reached only when no title field matched. If the date matches, the line becomes
                // the raw slip number, a slash and the formatted date, so slip 42 shows "42/"
                // followed by the date. Otherwise the formatted slip number alone is highlighted.
                String requisition = matchesQuery(StringUtils.formatMillis(item.getIssuedOnAtMillis())) ?
                        item.getIssueSlipNo() + "/" + StringUtils.formatMillis(item.getIssuedOnAtMillis()) :
                        StringUtils.formatSlipNo(item.getIssueSlipNo());
                setSpannableText(holder.requisitionText, requisition);
            }
            if (matchesQuery(item.getChassisNo())) {
                ViewUtils.showViews(holder.extraLayout);
                holder.extraLabel.setText("Chassis No: ");
                setSpannableText(holder.extraValue, item.getChassisNo());
            } else if (matchesQuery(item.getEngineNo())) {
                ViewUtils.showViews(holder.extraLayout);
                holder.extraLabel.setText("Engine No: ");
                setSpannableText(holder.extraValue, item.getEngineNo());
            } else if (matchesQuery(item.getSerialNo())) {
                ViewUtils.showViews(holder.extraLayout);
                holder.extraLabel.setText("Serial No: ");
                setSpannableText(holder.extraValue, item.getSerialNo());
            } else if (item.getType2() == -1 &&
                    matchesQuery(item.getAssetCode())) {
                ViewUtils.showViews(holder.extraLayout);
                holder.extraLabel.setText("Asset Code: ");
                setSpannableText(holder.extraValue, item.getAssetCode());
            } else ViewUtils.hideViews(holder.extraLayout);
        } else ViewUtils.hideViews(holder.extraLayout);
        StringUtils.setQuantityText(holder.quantityText, item.getIssuedQuantity(), "Ltrs");
        StringUtils.setTextOrDefault(holder.createdOnText, DateUtils.formatMillisDisplay(
                item.getIssuedOnAtMillis()), "-");
        // Synced issues show the issued label; unsynced ones show "Pending" in the failure colour
        // and background.
        if (item.isSynced()) {
            ViewUtils.showViews(holder.issuedText);
            ViewUtils.hideViews(holder.pendingText, holder.retryButton);
        } else {
            ViewUtils.showViews(holder.pendingText);
            ViewUtils.hideViews(holder.issuedText, holder.retryButton);
            holder.pendingText.setText("Pending");
            holder.pendingText.setTextColor(activity.getResources().getColor(R.color.colorFailure_label));
            holder.pendingText.setBackground(activity.getResources().getDrawable(R.drawable.bg_failure_info));
        }
        animPosition = ViewUtils.animateItem(activity, holder.itemView, position, animPosition);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the item's getType() from getItemViewType: 115 inflates the open layout and
        // 116 the closed layout.
        if (viewType == 115) {
            return new OpenRowViewHolder(LayoutInflater.from(activity).inflate(
                    R.layout.row_diesels_open, parent, false));
        } else if (viewType == 116) {
            return new ClosedRowViewHolder(LayoutInflater.from(activity).inflate(
                    R.layout.row_diesels_closed, parent, false));
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout follows each item's own type value, so one list can mix open and closed
        // issues.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class, which onCreateViewHolder chose from the same type value.
        if (holder instanceof OpenRowViewHolder)
            bindOpenRow((OpenRowViewHolder) holder, position);
        else if (holder instanceof ClosedRowViewHolder)
            bindClosedRow((ClosedRowViewHolder) holder, position);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        clearAnimation(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Throws when selectedPosition is outside 0..size-1 (for example -1 after clearSelection), so
     * callers such as uploadFace and onItemClick end in their catch blocks.
     */
    public DieselIssue getItem(int position) throws Exception {
        if (getItemCount() > selectedPosition && selectedPosition >= 0)
            return items.get(position);
        else throw new Exception("CurrentSelection= " + selectedPosition + "; ItemCount= " +
                    getItemCount());
    }

    /**
     * The previous mark is removed before the new one is set. For example, select(2) after
     * select(5) unmarks and redraws row 5, then marks and redraws row 2, leaving both position
     * fields at 2. A negative position leaves nothing marked.
     */
    public void select(int position) {
        clearSelection();
        selectedPosition = position;
        if (position >= 0) {
            items.get(selectedPosition).setSelected(true);
            notifyItemChanged(selectedPosition);
            lastSelected = selectedPosition;
        }
    }

    /**
     * Unmarks and redraws the last marked row and resets lastSelected. If the list has shrunk so
     * that lastSelected is past its end, only lastSelected is reset and the method returns early.
     */
    public void clearSelection() {
        if (lastSelected != -1) {
            if (lastSelected >= items.size()) {
                lastSelected = -1;
                return;
            }
            if (items.get(lastSelected).isSelected()) {
                items.get(lastSelected).setSelected(false);
                notifyItemChanged(lastSelected);
                lastSelected = -1;
            }
        }
        selectedPosition = -1;
    }

    /**
     * Copies the entries into the adapter's own list, so later additions or removals in the
     * caller's list are not seen; null gives an empty list. Selection fields are kept, and
     * clearSelection's size check covers a lastSelected beyond the new size.
     */
    public void setItems(List<DieselIssue> issues) {
        items.clear();
        if (issues != null) items.addAll(issues);
        notifyDataSetChanged();
    }

    /**
     * Holder for type 115 rows; a tap starts the selection and camera flow.
     */
    class OpenRowViewHolder extends RecyclerView.ViewHolder {

        private ContentLoadingProgressBar progressBar;
        private TextView typeText, quantityText, createdOnText, extraLabel, extraValue;
        private LinearLayout extraLayout;
        private ImageView typeIcon;

        OpenRowViewHolder(@NonNull View itemView) {
            super(itemView);

            progressBar = itemView.findViewById(R.id.pb_loading_prompt);
            TextView requisitionText = itemView.findViewById(R.id.tv_requisition);
            quantityText = itemView.findViewById(R.id.tv_quantity);
            createdOnText = itemView.findViewById(R.id.tv_created_on);
            typeText = itemView.findViewById(R.id.tv_type_name);
            extraLayout = itemView.findViewById(R.id.ll_extra);
            extraLabel = itemView.findViewById(R.id.tv_extra_label);
            extraValue = itemView.findViewById(R.id.tv_extra);
            typeIcon = itemView.findViewById(R.id.iv_type_icon);

            itemView.setOnClickListener(this::onItemClick);
        }

        /**
         * Ignores taps on unbound rows and on an item whose autoGenerateId equals the selected
         * one's, so a repeated tap does not start another capture. Otherwise the row is selected
         * and capture starts. Exceptions from getItem are printed and the tap is dropped.
         */
        private void onItemClick(View view) {
            if (getAdapterPosition() >= 0) {
                try {
                    if (selectedPosition >= 0) {
                        if (getItem(selectedPosition).getAutoGenerateId() ==
                                getItem(getAdapterPosition()).getAutoGenerateId()) return;
                        select(getAdapterPosition());
                        startFaceCapture(true);
                    } else {
                        select(getAdapterPosition());
                        startFaceCapture(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Holder for type 116 rows: a tap selects without the camera, and the retry view forwards its
     * position to retryListener.
     */
    class ClosedRowViewHolder extends RecyclerView.ViewHolder {

        private ContentLoadingProgressBar progressBar;
        private TextView requisitionText, typeText, quantityText, createdOnText,
                extraLabel, extraValue, retryButton, pendingText, issuedText;
        private LinearLayout extraLayout;
        private ImageView typeIcon;

        ClosedRowViewHolder(@NonNull View itemView) {
            super(itemView);

            progressBar = itemView.findViewById(R.id.pb_loading_prompt);
            requisitionText = itemView.findViewById(R.id.tv_requisition);
            quantityText = itemView.findViewById(R.id.tv_quantity);
            createdOnText = itemView.findViewById(R.id.tv_created_on);
            typeText = itemView.findViewById(R.id.tv_type_name);
            extraLayout = itemView.findViewById(R.id.ll_extra);
            extraLabel = itemView.findViewById(R.id.tv_extra_label);
            extraValue = itemView.findViewById(R.id.tv_extra);
            retryButton = itemView.findViewById(R.id.tv_retry);
            pendingText = itemView.findViewById(R.id.tv_pending);
            issuedText = itemView.findViewById(R.id.tv_issued);
            typeIcon = itemView.findViewById(R.id.iv_type_icon);

            retryButton.setOnClickListener(this::onRetryClick);
            itemView.setOnClickListener(this::onItemClick);
        }

        private void onRetryClick(View view) {
            if (retryListener != null) retryListener.onRetry(getAdapterPosition());
        }

        /**
         * Uses the same guard as the open row, but startFaceCapture(false) only notifies
         * selectListener after the delay.
         */
        private void onItemClick(View view) {
            if (getAdapterPosition() >= 0) {
                try {
                    if (selectedPosition >= 0) {
                        if (getItem(selectedPosition).getAutoGenerateId() ==
                                getItem(getAdapterPosition()).getAutoGenerateId()) return;
                        select(getAdapterPosition());
                        startFaceCapture(false);
                    } else {
                        select(getAdapterPosition());
                        startFaceCapture(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
