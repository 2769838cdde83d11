package com.gardavik.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.callback.DateListener;
import com.gardavik.sitemanager.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.Calendar;

public final class ViewUtils {

    private ViewUtils() {
    }

    // ---- messages

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        showMessage(context, message);
    }

    /**
     * A long snackbar on the anchor whose action button runs the action.
     */
    public static void showSnackbar(View anchor, String message, String actionText, Runnable action) {
        Snackbar.make(anchor, message, Snackbar.LENGTH_LONG)
                .setAction(actionText, v -> action.run())
                .show();
    }

    /**
     * The app's screens show progress through LoadingStateView, and nothing opens a separate
     * progress dialog, so there is none to dismiss.
     */
    public static void dismissProgressDialog() {
    }

    /**
     * Opens a date picker on today. The picked date goes to the listener as text (yyyy-MM-dd
     * when dateOnly, see DateUtils.formatTimeOrDate) with its Calendar.
     */
    public static void showDatePickerDialog(Activity activity, boolean dateOnly, DateListener listener) {
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(activity, (view, year, month, dayOfMonth) -> {
            Calendar selected = Calendar.getInstance();
            selected.set(year, month, dayOfMonth);
            listener.onDatePicked(DateUtils.formatTimeOrDate(dateOnly, selected.getTimeInMillis()), selected);
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    // ---- visibility

    public static void show(View... views) {
        for (View view : views) view.setVisibility(View.VISIBLE);
    }

    public static void hide(View... views) {
        for (View view : views) view.setVisibility(View.GONE);
    }

    public static void setVisible(boolean visible, View... views) {
        for (View view : views) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void showView(View view) {
        show(view);
    }

    public static void hideView(View view) {
        hide(view);
    }

    public static void showViews(View... views) {
        show(views);
    }

    public static void hideViews(View... views) {
        hide(views);
    }

    public static void makeVisible(View view) {
        show(view);
    }

    public static void resetViews(View... views) {
        show(views);
    }

    public static void setGone(View... views) {
        hide(views);
    }

    public static void setGone(boolean gone, View... views) {
        setVisible(!gone, views);
    }

    public static void setViewVisible(boolean visible, View view) {
        setVisible(visible, view);
    }

    public static void setViewsVisible(boolean visible, View... views) {
        setVisible(visible, views);
    }

    public static void setVisibleIf(boolean visible, View... views) {
        setVisible(visible, views);
    }

    public static void toggleViews(boolean visible, View... views) {
        setVisible(visible, views);
    }

    public static void setDraftIcon(boolean isDraft, View badge) {
        setVisible(isDraft, badge);
    }

    /**
     * Shows first and hides second when the flag is set, and the other way round otherwise.
     */
    public static void toggleVisibility(boolean showFirst, View first, View second) {
        setVisible(showFirst, first);
        setVisible(!showFirst, second);
    }

    public static void setFabVisible(FloatingActionButton fab, boolean visible) {
        if (visible) fab.show();
        else fab.hide();
    }

    public static void setLoadingVisible(boolean visible, ContentLoadingProgressBar progressBar) {
        if (visible) progressBar.show();
        else progressBar.hide();
    }

    public static void setProgressVisible(boolean visible, ContentLoadingProgressBar progressBar) {
        setLoadingVisible(visible, progressBar);
    }

    public static void toggleProgress(boolean visible, ContentLoadingProgressBar progressBar) {
        setLoadingVisible(visible, progressBar);
    }

    public static boolean isVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    public static boolean isViewVisible(View view) {
        return isVisible(view);
    }

    public static int[] getLocationOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /**
     * Reveals the view in a circle growing from the screen point (x, y).
     */
    public static void showAt(int x, int y, View view) {
        view.setVisibility(View.VISIBLE);
        if (!view.isAttachedToWindow()) return;
        int[] origin = getLocationOnScreen(view);
        float radius = (float) Math.hypot(view.getWidth(), view.getHeight());
        ViewAnimationUtils.createCircularReveal(view, x - origin[0], y - origin[1], 0, radius).start();
    }

    /**
     * Hides the view in a circle shrinking towards the screen point (x, y).
     */
    public static void hideAt(int x, int y, View view) {
        if (!view.isAttachedToWindow() || view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.GONE);
            return;
        }
        int[] origin = getLocationOnScreen(view);
        float radius = (float) Math.hypot(view.getWidth(), view.getHeight());
        Animator animator = ViewAnimationUtils.createCircularReveal(view, x - origin[0], y - origin[1], radius, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * Expands or collapses body and turns the arrow to match; returns the new expanded state.
     */
    public static boolean toggleCollapsible(boolean expanded, ImageView arrow, View body) {
        if (expanded) ViewAnimations.collapse(body);
        else ViewAnimations.expand(body);
        return ViewAnimations.rotateArrow(arrow, !expanded);
    }

    // ---- enabled state

    public static void setViewEnabled(boolean enabled, View... views) {
        for (View view : views) view.setEnabled(enabled);
    }

    public static void setViewEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    public static void setViewsEnabled(boolean enabled, View... views) {
        setViewEnabled(enabled, views);
    }

    public static void setButtonEnabled(boolean enabled, View button) {
        button.setEnabled(enabled);
    }

    public static void enableButton(View button) {
        button.setEnabled(true);
    }

    public static void disableButton(View button) {
        button.setEnabled(false);
    }

    public static void disable(View view) {
        view.setEnabled(false);
    }

    /**
     * The item's flag is its enabled state: clear, the quantity is disabled and the delete icon hidden.
     */
    public static void applyLockState(boolean enabled, View quantityView, View deleteIcon) {
        quantityView.setEnabled(enabled);
        setVisible(enabled, deleteIcon);
    }

    public static void makeReadOnly(EditText... editTexts) {
        for (EditText editText : editTexts) {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setCursorVisible(false);
            editText.setKeyListener(null);
        }
    }

    public static void applyInputConfig(InputFilter[] filters, int inputType, EditText editText) {
        editText.setFilters(filters);
        editText.setInputType(inputType);
    }

    // ---- styling

    public static void highlight(View view) {
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.colorPrimary_alpha22));
    }

    public static void removeHighlight(View view) {
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * A light tint of the colour, so text drawn in the full colour stays readable on it. hexColor
     * must be one Color.parseColor accepts.
     */
    public static void setBackgroundFromHex(View view, String hexColor) {
        int color = Color.parseColor(hexColor);
        view.setBackgroundColor(Color.argb(0x33, Color.red(color), Color.green(color), Color.blue(color)));
    }

    public static void applyTextStyle(TextView textView) {
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
    }

    /**
     * Starts the see-more arrow in its collapsed position.
     */
    public static void setupIcon(ImageView icon) {
        icon.setRotation(0f);
    }

    public static void styleCard(View card) {
        if (card instanceof MaterialCardView)
            ((MaterialCardView) card).setCardBackgroundColor(ContextCompat.getColor(card.getContext(), R.color.colorPrimary_alpha22));
    }

    public static View getRootView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Slides in rows the first time they are bound while scrolling down; returns the position to
     * pass on the next call.
     */
    public static int animateItem(Context context, View itemView, int position, int lastPosition) {
        if (position > lastPosition) {
            itemView.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left));
            return position;
        }
        return lastPosition;
    }

    // ---- lists

    public static void addDivider(Context context, RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
    }

    public static void decorateList(Context context, RecyclerView recyclerView) {
        addDivider(context, recyclerView);
    }

    public static void decorateListAlternate(Context context, RecyclerView recyclerView) {
        addDivider(context, recyclerView);
    }

    public static void setupList(Context context, RecyclerView recyclerView) {
        addDivider(context, recyclerView);
    }

    public static void setupRecyclerStyle(Context context, RecyclerView recyclerView) {
        addDivider(context, recyclerView);
    }

    public static void setupRecyclerView(Context context, RecyclerView recyclerView) {
        addDivider(context, recyclerView);
    }
}
