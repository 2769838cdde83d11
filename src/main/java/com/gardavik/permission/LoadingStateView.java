/*
 * Drives a status area inside a view: an icon and its background, a title, a subtitle, a circular
 * or horizontal ContentLoadingProgressBar, and one indefinite Snackbar for messages.
 * useHorizontal, fixed at construction, picks which bar showProgress and hideProgress act on. The
 * methods switch between loading (progress bar, optional snackbar text), empty (icon and texts)
 * and hidden states, and the constructor starts in the loading state.
 */
package com.gardavik.permission;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.snackbar.Snackbar;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.ViewUtils;
import com.gardavik.sitemanager.R;

import java.util.concurrent.TimeUnit;

public class LoadingStateView {
    /**
     * Thirty seconds expressed in milliseconds, 30000.
     */
    public static final long DEFAULT_TIMEOUT = TimeUnit.SECONDS.toMillis(30);

    private Snackbar snackbar;

    private RelativeLayout layoutContent;
    private TextView titleText;
    private TextView subtitleText;
    private ImageView iconView, iconBgView;
    private ContentLoadingProgressBar progressBar;
    private ContentLoadingProgressBar horizontalProgressBar;
    private boolean useHorizontal;

    public LoadingStateView(View view) {
        this(view, false);
    }

    public LoadingStateView(View view, boolean useHorizontal) {
        // The status children are looked up inside layoutContent, but the horizontal bar is looked
        // up on the outer view, so it can sit outside the status layout.
        layoutContent = view.findViewById(R.id.rl_layoutContentStatus);
        titleText = layoutContent.findViewById(R.id.tv_infoNoContent);
        subtitleText = layoutContent.findViewById(R.id.tv_infoNoContentSub);
        iconView = layoutContent.findViewById(R.id.iv_iconNoContent);
        iconBgView = layoutContent.findViewById(R.id.iv_iconNoContentBg);
        this.useHorizontal = useHorizontal;
        progressBar = layoutContent.findViewById(R.id.pb_loadingContent);
        horizontalProgressBar = view.findViewById(R.id.pb_loadingContentHorizontal);
        // Created once with empty text and indefinite length; it stays up until it is dismissed,
        // and later messages only replace its text.
        snackbar = Snackbar.make(view, "", Snackbar.LENGTH_INDEFINITE);
        // Hides the circular bar up front, since later show and hide calls touch only the
        // horizontal one.
        if (useHorizontal) progressBar.hide();
        showLoading();
    }

    public void setLoading(boolean loading) {
        if (loading) showLoading();
        else hideAll();
    }

    public void hideProgress() {
        (useHorizontal ? horizontalProgressBar : progressBar).hide();
    }

    public void setEmptyState(boolean empty) {
        if (empty) clearState();
        else showEmpty("", -1);
    }

    public void clearState() {
        hideProgress();
        snackbar.dismiss();
        ViewUtils.hide(iconView, iconBgView, titleText, subtitleText);
    }

    public void showLoading() {
        updateState(true, null);
    }

    public void showLoadingWithMessage(String message) {
        updateState(true, message);
    }

    /**
     * updateState never hides progress when isLoading is false, so hiding must be done explicitly
     * here.
     */
    public void setProgressVisible(boolean visible) {
        updateState(visible, null);
        if (!visible) hideProgress();
    }

    public void updateState(boolean isLoading, String message) {
        // The four status views are always hidden first; progress is only shown, never hidden, by
        // this method.
        ViewUtils.hide(iconView, iconBgView, titleText, subtitleText);
        if (isLoading) showProgress();
        // A null message leaves the snackbar as it is, whether it is showing or not.
        if (message != null) {
            snackbar.setText(message);
            snackbar.show();
        }
    }

    public void showEmpty(String message, @DrawableRes int icon) {
        hideProgress();
        snackbar.dismiss();
        ViewUtils.show(iconView, iconBgView, titleText, subtitleText);
        // -1 keeps the current icon, and an empty message keeps the current subtitle; message must
        // not be null, since isEmpty is called on it.
        if (icon != -1) iconView.setImageResource(icon);
        if (!message.isEmpty()) subtitleText.setText(message);
    }

    public void showContent() {
        hideAll();
    }

    public void showError(Context context, String message) {
        showErrorDialog(context, message, false);
    }

    public void showErrorDialog(Context context, String message, boolean dialog) {
        // Everything is hidden first; the warning dialog appears only when dialog is true.
        hideAll();
        if (dialog) DialogHelper.showWarningMessage(context, message);
    }

    public void hideAll() {
        ViewUtils.hide(iconView, iconBgView, titleText, subtitleText);
        hideProgress();
        snackbar.dismiss();
    }

    public void resetState() {
        hideAll();
    }

    public void showSnackbarMessage(String message) {
        // The text is replaced only when snackbar.isShown() is true; otherwise the message is dropped.
        if (snackbar.isShown()) snackbar.setText(message);
    }

    public void showProgress() {
        (useHorizontal ? horizontalProgressBar : progressBar).show();
    }

    public void showToastMessage(String message) {
        Toast.makeText(layoutContent.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void handleStatusCode(int statusCode) {
        // resetState and showContent both delegate to hideAll, so every code except 160 ends in
        // the same hidden state.
        if (statusCode == 161) {
            resetState();
        } else if (statusCode == 162) {
            showContent();
        } else if (statusCode == 160) {
            showLoading();
        } else {
            hideAll();
        }
    }
}
