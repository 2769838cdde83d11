/*
 * Builds and shows the app's dialogs: confirmations, info and warning messages, an update prompt,
 * a file-source chooser, a department picker and an action chooser. Most message dialogs pass a
 * numeric type through showInfoDialogSimple or showInfoDialog into buildInfoDialog, where the type
 * picks the title and default button texts. Information dialogs go through
 * showInformationDialogFull instead. The AlertDialogs from showExceptionDialog,
 * showInformationDialogFull, buildInfoDialog and showSuccessMessage are stored in one static
 * field, and their buttons dismiss and clear whatever that field holds when clicked. After show,
 * most builders stretch the window to the full screen width with sizeDialogToScreenWidth, and most
 * display paths catch exceptions and only print the stack trace.
 */
package com.gardavik.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gardavik.callback.AttachListener;
import com.gardavik.callback.ResultCallback;
import com.gardavik.model2.ChoiceModel;
import com.gardavik.model.department.DepartmentItem;
import com.gardavik.sitemanager.R;

import java.util.ArrayList;
import java.util.Objects;

public final class DialogHelper {
    /**
     * Holds the most recently created dialog from the four field-based builders. A later dialog
     * replaces the reference, so button handlers act on whichever dialog the field holds at click
     * time, not necessarily the one they were built for.
     */
    private static AlertDialog dialog;

    public static void showDeleteConfirm(Context context, Runnable action) {
        // Routes to type 20, which is cancelable and has yes/no buttons; with no cancel action,
        // "no" only closes the dialog.
        showYesNoDialog(context, "You're going to delete this.", R.drawable.delete_blue_48, action, null);
    }

    public static void showDeleteConfirmWithCancel(Context context, Runnable confirmAction, Runnable cancelAction) {
        showYesNoDialog(context, "You're going to delete this.", R.drawable.delete_blue_48, confirmAction, cancelAction);
    }

    /**
     * The title is always the "downloaded" string, whatever the message. Builder buttons close the
     * dialog after their handler runs. A missing window makes requireNonNull throw, which is
     * caught here along with any other failure.
     */
    public static void showConfirmDialog(Context context, String message, Runnable action, Runnable cancelAction) {
        try {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
            builder.setTitle(context.getResources().getString(R.string.downloaded));
            builder.setMessage(message);

            builder.setPositiveButton(context.getString(R.string.ok), (confirmDialog, id) -> {
                if (action != null) action.run();
            });

            builder.setNegativeButton(context.getString(R.string.cancel), (confirmDialog, id) -> {
                if (cancelAction != null) cancelAction.run();
            });

            Dialog confirmDialog = builder.create();
            confirmDialog.show();
            Window window = confirmDialog.getWindow();
            Objects.requireNonNull(window);
            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A cancelable custom-layout dialog. StringUtils.setTextOrDefault is given a fallback text for
     * when the message is not usable. The positive button runs the action; the negative one only
     * dismisses.
     */
    public static void showExceptionDialog(Context context, String message, Runnable action) {
        try {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            @SuppressLint("InflateParams")
            View view = inflater.inflate(R.layout.layout_exception, null);
            builder.setView(view);
            builder.setCancelable(true);

            TextView tv_info_message = view.findViewById(R.id.tv_info_message);
            StringUtils.setTextOrDefault(tv_info_message, message, "Some exception occurred. Please visit website for this.");

            view.findViewById(R.id.btn_positive).setOnClickListener(v -> {
                // Dismissal depends on the shared field still being set; the action runs
                // regardless, after it.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                if (action != null) action.run();
            });

            // The negative button only closes the dialog and has no callback.
            view.findViewById(R.id.btn_negative).setOnClickListener(v -> {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            });

            // Stored before show so the listeners above, which read the field only when clicked,
            // can find it.
            dialog = builder.create();
            dialog.show();
            // Called after show, as in every builder here, so the width applies to the shown
            // window.
            sizeDialogToScreenWidth(context, dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showSorryMessage(Context context, String message) {
        // Type 17 selects the "sorry" title with an OK button, and the dialog is not cancelable.
        showInfoDialogSimple(context, 17, message, R.drawable.info_sorry, null);
    }

    public static void showOopsMessage(Context context, String message, int icon, Runnable action) {
        // Type 16 selects the "oops" title; the icon is supplied by the caller.
        showInfoDialogSimple(context, 16, message, icon, action);
    }

    public static void showSorryWithAction(Context context, String message, Runnable action) {
        showInfoDialogSimple(context, 17, message, R.drawable.info_sorry, action);
    }

    public static void showSorryMessageConditional(Context context, boolean isDialog, String message, Runnable action) {
        if (isDialog) showInfoDialog(context, false, 17, message, R.drawable.info_sorry, action, null);
        else showInfoDialogSimple(context, 17, message, R.drawable.info_sorry, action);
    }

    public static void showFileSourceDialog(Context context, final AttachListener listener, final boolean showFileManager) {
        // Uses a local Dialog rather than the shared field, so each option's listener always
        // dismisses this exact dialog after notifying the listener.
        final Dialog dialog = new Dialog(context, R.style.MaterialDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_file_source);

        dialog.findViewById(R.id.view_camera).setOnClickListener(v -> {
            if (listener != null) listener.onCaptureImage();
            dialog.dismiss();
        });

        dialog.findViewById(R.id.view_gallery).setOnClickListener(v -> {
            if (listener != null) listener.onPickImage();
            dialog.dismiss();
        });

        // Only hides the file-manager row; its listener is still attached below but cannot be
        // tapped while GONE.
        if (!showFileManager) dialog.findViewById(R.id.view_file_manager).setVisibility(View.GONE);
        dialog.findViewById(R.id.view_file_manager).setOnClickListener(v -> {
            if (listener != null) listener.onPickFile();
            dialog.dismiss();
        });

        dialog.setCancelable(true);
        dialog.show();
        // Clears the window background after show so only the layout's own shape is visible.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        sizeDialogToScreenWidth(context, dialog);
    }

    public static void showWarningMessage(Context context, String message) {
        // Type 19 selects the "hey" title with an OK button.
        showInfoDialogSimple(context, 19, message, R.drawable.info_warning, null);
    }

    public static void showWarningAction(Context context, String message, Runnable action) {
        showInfoDialogSimple(context, 19, message, R.drawable.info_warning, action);
    }

    public static void showWarningDialog(Context context, String message, Runnable action) {
        showInfoDialog(context, false, 19, message, R.drawable.info_warning, action, null);
    }

    /**
     * Defaults to no close icon and a hidden icon; the drawable argument has no visible effect
     * because hideIcon is true.
     */
    public static void showInformationDialog(Context context, String title, String message, String positiveBtnText,
                                             Runnable positiveAction, String negativeBtnText, Runnable negativeAction, boolean cancelableOnTouch) {

        showInformationDialogFull(context, title, message, positiveBtnText, positiveAction,
                negativeBtnText, negativeAction, cancelableOnTouch, false, true, false, R.drawable.info_warning);
    }

    /**
     * Each text argument is optional: a null title or message keeps the layout's text, a null
     * positive text hides that button, and a null negative text hides the whole negative
     * container.
     */
    public static void showInformationDialogFull(Context context, String title, String message, String positiveBtnText,
                                                 Runnable positiveAction, String negativeBtnText, Runnable negativeAction, boolean cancelableOnTouch,
                                                 boolean showCloseBtn, boolean hideIcon, boolean changeImage, int resId) {

        try {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            @SuppressLint("InflateParams")
            View view = inflater.inflate(R.layout.layout_information_hrm, null);
            builder.setView(view);

            builder.setCancelable(cancelableOnTouch);

            if (!showCloseBtn) {
                view.findViewById(R.id.iv_close).setVisibility(View.GONE);
            }

            if (changeImage) {
                ImageView iv_info_icon = view.findViewById(R.id.iv_info_icon);
                iv_info_icon.setImageResource(resId);
            }

            // hideIcon is checked after changeImage, so a replaced image is still hidden when
            // hideIcon is true.
            if (hideIcon) view.findViewById(R.id.iv_info_icon).setVisibility(View.GONE);
            else view.findViewById(R.id.iv_info_icon).setVisibility(View.VISIBLE);

            if (title != null) ((TextView) view.findViewById(R.id.tv_info_title)).setText(title);
            if (message != null)
                ((TextView) view.findViewById(R.id.tv_info_message)).setText(message);

            MaterialButton btn_positive = view.findViewById(R.id.btn_positive);
            MaterialButton btn_negative = view.findViewById(R.id.btn_negative);
            if (positiveBtnText != null) {
                btn_positive.setText(positiveBtnText);
                // Here the order is dismiss, then clearing the field, then action, so a dialog
                // opened by the action keeps its place in the field.
                btn_positive.setOnClickListener(v -> {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                        if (positiveAction != null) positiveAction.run();
                    }
                });
            } else {
                ViewUtils.hideView(btn_positive);
            }

            if (negativeBtnText != null) {
                // The positive text colour changes only when a negative button is present, so the
                // two buttons look different.
                btn_positive.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                btn_negative.setText(negativeBtnText);
                btn_negative.setOnClickListener(v -> {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                        // Unlike buildInfoDialog, both actions here run only when the shared field
                        // is still set at click time.
                        if (negativeAction != null) negativeAction.run();
                    }
                });
            } else {
                // Hides the negative button's container rather than just the button, so its layout
                // space goes as well.
                View ll_action_negative_cont = view.findViewById(R.id.ll_action_negative_cont);
                ViewUtils.hideView(ll_action_negative_cont);
            }

            // Attached even when the close icon is hidden. It only dismisses and runs no callback.
            view.findViewById(R.id.iv_close).setOnClickListener(v -> {
                if (dialog != null) dialog.dismiss();
                dialog = null;
            });

            dialog = builder.create();
            dialog.show();
            sizeDialogToScreenWidth(context, dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showInformationWithOptions(Context context, String title, String message, String positiveBtnText,
                                                  Runnable positiveAction, boolean cancelableOnTouch, boolean showCloseBtn) {

        // Shows a single positive button, since the negative text is null, with the icon visible
        // and unchanged.
        showInformationDialogFull(context, title, message, positiveBtnText, positiveAction,
                null, null, cancelableOnTouch,
                showCloseBtn, false, false, R.drawable.info_warning);
    }

    public static void showInformationWithIcon(Context context, String title, String message, String positiveBtnText, Runnable positiveAction, boolean cancelableOnTouch, boolean changeImage, int resId) {
        // As above, but the icon can be swapped for resId when changeImage is true.
        showInformationDialogFull(context, title, message, positiveBtnText, positiveAction,
                null, null, cancelableOnTouch,
                false, false, changeImage, resId);
    }

    private static void showInfoDialogSimple(Context context, int choiceId, String message, int drawableId, final Runnable positiveAction) {
        // Always non-cancelable with no negative action, so dialogs of types without a cancel text
        // show one button.
        showInfoDialog(context, false, choiceId, message, drawableId, positiveAction, null);
    }

    private static void showInfoDialog(Context context, boolean cancelable, int choiceId, String message, int drawableId, final Runnable positiveAction, final Runnable negativeAction) {
        // Passes null button texts, so the switch in buildInfoDialog supplies them; type 23 then
        // has no texts at all.
        buildInfoDialog(context, cancelable, choiceId, message, drawableId, null, positiveAction, null, negativeAction);
    }

    /**
     * The caller's btnOkText and btnCancelText survive only where the switch does not overwrite
     * them: type 23 keeps both, and the other listed types replace the OK text. A type outside the
     * switch keeps the layout's title and the passed texts.
     */
    private static void buildInfoDialog(Context context, boolean cancelable, int choiceId, String message, int drawableId,
                                        String btnOkText, final Runnable positiveAction, String btnCancelText, final Runnable negativeAction) {

        try {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            @SuppressLint("InflateParams")
            View view = inflater.inflate(R.layout.layout_information, null);
            builder.setView(view);

            ImageView iv_info_icon = view.findViewById(R.id.iv_info_icon);
            TextView tv_info_title = view.findViewById(R.id.tv_info_title);
            TextView tv_info_message = view.findViewById(R.id.tv_info_message);
            MaterialButton btn_positive = view.findViewById(R.id.btn_positive);
            MaterialButton btn_negative = view.findViewById(R.id.btn_negative);

            // the dialog type picks the title and the default button texts
            switch (choiceId) {
                case 16:
                    btnOkText = context.getString(R.string.ok);
                    tv_info_title.setText(context.getString(R.string.oops));
                    break;
                case 17:
                    btnOkText = context.getString(R.string.ok);
                    tv_info_title.setText(context.getString(R.string.sorry));
                    break;
                case 18:
                    btnOkText = context.getString(R.string.ok);
                    tv_info_title.setText(context.getString(R.string.cheers));
                    break;
                case 19:
                    btnOkText = context.getString(R.string.ok);
                    tv_info_title.setText(context.getString(R.string.hey));
                    break;
                case 20:
                    btnOkText = context.getString(R.string.yes_im);
                    btnCancelText = context.getString(R.string.no_cancel);
                    tv_info_title.setText(context.getString(R.string.hey_you_sure));
                    break;
                case 21:
                    btnOkText = context.getString(R.string.logout);
                    btnCancelText = context.getString(R.string.cancel);
                    tv_info_title.setText(context.getString(R.string.hey));
                    break;
                case 24:
                    btnOkText = context.getString(R.string.ok);
                    tv_info_title.setText(context.getString(R.string.success));
                    break;
                case 22:
                    btnOkText = context.getString(R.string.update);
                    tv_info_title.setText(context.getString(R.string.update_available));
                    break;
                case 23:
                    // Type 23 sets only the title, which is why showWarningWithOptions can supply
                    // its own button texts.
                    tv_info_title.setText(context.getString(R.string.hey));
            }

            builder.setCancelable(cancelable);
            tv_info_message.setText(message);
            iv_info_icon.setImageResource(drawableId);
            // The positive button always shows, and its listener runs the action even if the field
            // was already cleared.
            btn_positive.setText(btnOkText);
            // The dialog is dismissed before the action runs.
            btn_positive.setOnClickListener(v -> {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                if (positiveAction != null) {
                    positiveAction.run();
                }
            });

            // Only types 20 and 21 set a cancel text themselves, so yes/no and logout dialogs get
            // two buttons; others get one unless a caller passes a cancel text.
            if (btnCancelText != null) {
                btn_negative.setText(btnCancelText);
                btn_negative.setOnClickListener(v -> {
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    if (negativeAction != null) {
                        negativeAction.run();
                    }
                });
            } else {
                ViewUtils.hideView(btn_negative);
            }

            dialog = builder.create();
            dialog.show();
            sizeDialogToScreenWidth(context, dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void showLogoutConfirm(Context context, Runnable logoutAction) {
        String msg = "You're going to logout of this app.\n" + context.getResources().getString(R.string.data_loss_alert);
        // Type 21 gives "logout" and "cancel" buttons; cancel has no action and only closes the
        // dialog.
        showInfoDialogSimple(context, 21, msg, R.drawable.info_logout, logoutAction);
    }

    /**
     * Uses a local Dialog. Each department becomes a radio button whose view id is the department
     * id, and every selection change reports the matching item through onResult. Done calls onDone
     * and then dismisses.
     */
    public static void showDepartmentPicker(Activity activity, final ArrayList<DepartmentItem> list, final ResultCallback result) {
        try {
            final Dialog dialog = new Dialog(activity, R.style.MaterialDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_select_department);
            RadioGroup rd_department = dialog.findViewById(R.id.rd_department);

            for (int i = 0; i < list.size(); i++) {
                DepartmentItem item = list.get(i);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // Margins are raw pixel values, not density-scaled.
                params.setMargins(12, 6, 12, 6);

                RadioButton radioButton = new RadioButton(activity);
                radioButton.setLayoutParams(params);
                radioButton.setText(item.getName());
                radioButton.setId(item.getId());
                radioButton.setTextSize(14);
                radioButton.setTextColor(activity.getResources().getColor(R.color.colorBlack));
                rd_department.addView(radioButton);
            }

            rd_department.setOnCheckedChangeListener((group, checkedId) -> {
                // Linear search for the first item whose id equals the checked id; with duplicate
                // ids only the first such item is reported.
                for (int i = 0; i < list.size(); i++) {
                    DepartmentItem item = list.get(i);
                    if (item.getId() == checkedId) {
                        if (result != null) result.onResult(list.get(i));
                        break;
                    }
                }
            });

            dialog.findViewById(R.id.btn_done).setOnClickListener(v -> {
                if (result != null) result.onDone();
                dialog.dismiss();
            });

            dialog.setCancelable(true);
            dialog.show();
            sizeDialogToScreenWidth(activity, dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showCheersMessage(Context context, boolean cancelable, String message, Runnable action) {
        showInfoDialog(context, cancelable, 18, message, R.drawable.info_cheers, action, null);
    }

    public static void showUpdateAvailable(final Context context, final String newVersion, boolean showCancelBtn) {
        // Shows nothing unless StringUtils.isUpdateAvailable approves newVersion.
        if (StringUtils.isUpdateAvailable(context, newVersion)) {
            String msg = context.getString(R.string.app_update_msg);
            msg += "\nUpdate: v" + newVersion;
            // showCancelBtn is inverted into the cancelable flag. Type 22 sets no cancel text, so
            // no negative button appears either way.
            showInfoDialog(context, !showCancelBtn, 22, msg, R.drawable.info_update,
                    () -> {
                        final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
                        // Tries the store app's market scheme first and falls back to the web
                        // store page when no activity handles it.
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }, null);
        }
    }

    public static void showYesNoDialog(Context context, String message, int drawable, Runnable confirmAction, Runnable cancelAction) {
        // Type 20 is cancelable, with "yes" and "no" texts, and runs confirmAction or cancelAction
        // after dismissing.
        showInfoDialog(context, true, 20, message, drawable, confirmAction, cancelAction);
    }

    public static void showHelpConfirm(Context context, String message, Runnable confirmAction, Runnable cancelAction) {
        showInfoDialog(context, true, 20, message, R.drawable.baseline_help_outline_black_48, confirmAction, cancelAction);
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static void sizeDialogToScreenWidth(Context context, Dialog dialog) {
        // The factor of 1.0 keeps the full width, so a 1080-pixel-wide display gives a 1080-pixel
        // window whose height wraps its content. requireNonNull throws if the dialog has no
        // window.
        double width = context.getResources().getDisplayMetrics().widthPixels * 1.0;
        Window window = dialog.getWindow();
        Objects.requireNonNull(window);
        window.setLayout((int) width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void showErrorMessage(Context context, String message) {
        try {
            // A plain builder dialog that is not stored in the shared field; its only button
            // dismisses it.
            new MaterialAlertDialogBuilder(context).setTitle(context.getResources().getString(R.string.str_dialog_title)).setMessage(message)
                    .setPositiveButton(context.getString(R.string.ok), (dialog, id) -> dialog.dismiss())
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showEnableGpsPrompt(final Context context) {
        // Not cancelable, so the user must choose. "Yes" opens the location settings screen; "No"
        // has an empty handler, so it only closes the dialog, as builder buttons do.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    /**
     * The builder marks it cancelable, but dialog.setCancelable(false) after create overrides
     * that, so only the OK button closes it. The action runs only if the shared field is still set
     * at click time.
     */
    public static void showSuccessMessage(Context context, String message, final Runnable action) {
        try {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
            LayoutInflater inflater = LayoutInflater.from(context);
            @SuppressLint("InflateParams")
            View view = inflater.inflate(R.layout.layout_success, null);
            builder.setView(view);

            builder.setCancelable(true);

            if (message != null) {
                TextView tv_info_message = view.findViewById(R.id.tv_info_message);
                tv_info_message.setText(message);
            }

            view.findViewById(R.id.btn_ok).setOnClickListener(v -> {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                    action.run();
                }
            });

            dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();
            sizeDialogToScreenWidth(context, dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showActionChooser(Context context, ArrayList<ChoiceModel> choiceList) {
        // Labels are copied in list order, so the clicked position indexes straight back into
        // choiceList.
        int size = choiceList.size();
        CharSequence[] array = new CharSequence[size];
        for (int i = 0; i < size; i++) {
            array[i] = choiceList.get(i).getChoiceName();
        }
        Dialog dialog = new MaterialAlertDialogBuilder(context)
                .setTitle("Choose Action")
                .setItems(array, (chooserDialog, position) -> {
                    // The chosen action runs before the chooser is dismissed.
                    choiceList.get(position).getAction().run();
                    chooserDialog.dismiss();
                })
                .setNegativeButton("Cancel", (cancelDialog, which) -> cancelDialog.dismiss())
                .setCancelable(true)
                .create();
        dialog.show();
        sizeDialogToScreenWidth(context, dialog);
    }

    public static void showWarningWithOptions(Context context, String message, String btnOkText, Runnable positiveAction, String btnCancelText, Runnable negativeAction) {
        // Type 23 keeps the caller's button texts and only sets the "hey" title; a null
        // btnCancelText hides the negative button, and the dialog is not cancelable.
        buildInfoDialog(context, false, 23, message, R.drawable.info_warning, btnOkText, positiveAction, btnCancelText, negativeAction);
    }
}
