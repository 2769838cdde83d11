/*
 * Binds dashboard tiles from a list of DieselItem entries and turns a tile tap into navigation. A
 * tap parses the item's code to an int. launchAction then runs on the HomeActivity UI thread and
 * maps the code to a start intent, a chooser dialog, a toast, a logout prompt or nothing at all.
 * Codes that build an intent share the single startActivity call at the end. Branches that show a
 * dialog, start their own intent or do nothing return before reaching it. The context must be a
 * HomeActivity, because both the click handler and the logout case cast it to that type.
 */
package com.gardavik.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.AddressBookActivity;
import com.gardavik.activities.HomeActivity;
import com.gardavik.activities.PasswordActivity;
import com.gardavik.activities.SitesActivity;
import com.gardavik.activities.hr.PaySlipActivity;
import com.gardavik.activities.hr.attendance.AttendanceMainActivity;
import com.gardavik.activities.hr.attendance.MarkAttendanceActivity;
import com.gardavik.activities.hr.attendance.ViewAttendanceListActivity;
import com.gardavik.activities.hr.leave.HRNotificationActivity;
import com.gardavik.activities.hr.leave.HRRequestMainActivity;
import com.gardavik.activities.hr.leave.HolidayActivity;
import com.gardavik.activities.mess.MessAdminActivity;
import com.gardavik.activities.mess.MessUserActivity;
import com.gardavik.activities.planning.dpr.DprsActivity;
import com.gardavik.activities.pnm.services.ServicesActivity;
import com.gardavik.activities.pnm.state.StatesActivity;
import com.gardavik.activities.recruitment.CandidateTrackerActivity;
import com.gardavik.activities.reimbrusement.UserReimbursementActivity;
import com.gardavik.activities.store.diesel.DieselsActivity;
import com.gardavik.activities.store.indent.IndentsActivity;
import com.gardavik.activities.store.mrn.SuppliersActivity;
import com.gardavik.activities.store.po.PosActivity;
import com.gardavik.activities.store.requisition.RequisitionsActivity;
import com.gardavik.activities.store.transfer.GatePassesActivity;
import com.gardavik.activities.store.transfer.TransfersActivity;
import com.gardavik.activities.store.trip.AddQRTripActivity;
import com.gardavik.activities.taskmanagement.TaskManagementMainActivity;
import com.gardavik.model2.ChoiceModel;
import com.gardavik.model2.items.DieselItem;
import com.gardavik.model2.employee.RoleInfo;
import com.gardavik.sitemanager.R;
import com.gardavik.util.CommonUtils;
import com.gardavik.util.DialogHelper;
import com.gardavik.util.ViewUtils;

import java.util.ArrayList;

public class DashboardAdapter extends RecyclerView.Adapter<DashboardAdapter.DashboardViewHolder> {

    /**
     * Each item supplies the title, the icon resource and the code used in launchAction.
     */
    private ArrayList<DieselItem> items;
    private Context context;
    private boolean tintIcons;
    /**
     * Decides which attendance screen code 501 opens.
     */
    private boolean isSupervisor;

    public DashboardAdapter(Context context, ArrayList<DieselItem> items, boolean tintIcons, ArrayList<RoleInfo> menuList, boolean isSupervisor) {
        this.context = context;
        this.items = items;
        this.tintIcons = tintIcons;
        this.isSupervisor = isSupervisor;
    }

    @Override
    public void onBindViewHolder(DashboardAdapter.DashboardViewHolder holder, int position) {
        // An exception while binding is only printed, so the list keeps running and the row is
        // left partly bound.
        try {
            holder.title.setText(items.get(position).getTitle());
            // An icon value of -1 clears the image.
            if (items.get(position).getIcon() != -1)
                holder.icon.setImageResource(items.get(position).getIcon());
            else
                holder.icon.setImageDrawable(null);
            // When enabled, every icon is tinted with colorPrimaryDark.
            if (tintIcons) {
                holder.icon.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public DashboardAdapter.DashboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DashboardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_dashboard, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class DashboardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView title;
        private ImageView icon;

        DashboardViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_nav_icon);
            title = itemView.findViewById(R.id.tv_title);
            TextView count = itemView.findViewById(R.id.tv_count);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A tap during a removal or before layout has no adapter position. Returning here
            // avoids reading items at -1.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Indexes the tapped item with its current position and parses its code for the switch
            // in launchAction.
            int action = CommonUtils.parseIntSafe(items.get(getAdapterPosition()).getCode());
            ((HomeActivity) context).runOnUiThread(() -> launchAction(action));
        }

        /**
         * Maps a code to an action. For example, code "2" parses to 2 and opens IndentsActivity,
         * while an unlisted code such as 10 reaches default and does nothing.
         */
        private void launchAction(int action) {
            Intent intent;
            switch (action) {
                case 1:
                    intent = RequisitionsActivity.getStartIntent(context);
                    break;
                case 495:
                    intent = DprsActivity.getStartIntent(context);
                    break;
                case 499:
                    intent = PasswordActivity.getStartIntent(context);
                    break;
                case 2:
                    intent = IndentsActivity.getStartIntent(context);
                    break;
                case 3:
                    intent = PosActivity.getStartIntent(context);
                    break;
                case 5:
                    // Offers two choices, and each ChoiceModel runs its lambda when that choice is
                    // picked. The return skips the shared startActivity, because intent is never
                    // assigned on this path.
                    ArrayList<ChoiceModel> actions = new ArrayList<>();
                    actions.add(new ChoiceModel("Add Trip", () -> openSuppliers()));
                    actions.add(new ChoiceModel("Scan Trip QR", () -> openAddQrTrip()));

                    DialogHelper.showActionChooser(context, actions);
                    return;

                case 13:
                    // Same chooser pattern as case 5, offering stock transfers and transfer gate
                    // passes.
                    ArrayList<ChoiceModel> transferActions = new ArrayList<>();
                    transferActions.add(new ChoiceModel("Stock Transfers", () -> openTransfers()));
                    transferActions.add(new ChoiceModel("Transfers Gatepass", () -> openGatePasses()));

                    DialogHelper.showActionChooser(context, transferActions);
                    return;

                case 503:
                    // Codes 503 and 504 open the same screen, passing 0 and 1 respectively.
                    intent = HRRequestMainActivity.getStartIntent(context, 0);
                    break;
                case 504:
                    intent = HRRequestMainActivity.getStartIntent(context, 1);
                    break;
                case 4:
                case 6:
                case 7:
                case 8:
                    // These codes only show a toast.
                    ViewUtils.showToast(context, "Coming Soon");
                    return;
                case 9:
                    intent = DieselsActivity.getStartIntent(context);
                    break;
                case 14:
                    intent = StatesActivity.getStartIntent(context);
                    break;
                case 15:
                    intent = ServicesActivity.getStartIntent(context);
                    break;
                case 497:
                    // for change site
                    Intent sitesIntent = new Intent(context, SitesActivity.class);
                    // Passes false under SHOULD_SHOW_LOGOUT, then starts this intent directly and
                    // returns.
                    sitesIntent.putExtra("SHOULD_SHOW_LOGOUT", false);
                    context.startActivity(sitesIntent);
                    return;
                case 498:
                    intent = AddressBookActivity.getStartIntent(context);
                    break;
                case 500:
                    // for logout
                    ((HomeActivity) context).confirmLogout();
                    return;
                case 501:
                    // Supervisors go straight to AttendanceMainActivity. Other users reach
                    // MarkAttendanceActivity only when GPS is enabled; otherwise a prompt is shown
                    // and nothing starts.
                    if (isSupervisor) {
                        intent = AttendanceMainActivity.Companion.getStartIntent(context, isSupervisor);
                        break;
                    }
                    if (DialogHelper.isGpsEnabled(context)) {
                        intent = MarkAttendanceActivity.getStartIntent(context);
                    } else {
                        DialogHelper.showEnableGpsPrompt(context);
                        return;
                    }
                    break;

                case 502:
                    intent = HRNotificationActivity.getStartIntent(context);
                    break;
                case 505:
                    intent = ViewAttendanceListActivity.getStartIntent(context);
                    break;
                case 506:
                    intent = PaySlipActivity.getStartIntent(context);
                    break;
                case 507:
                    intent = HolidayActivity.getStartIntent(context);
                    break;
                case 510:
                    intent = MessAdminActivity.getStartIntent(context);
                    break;
                case 511:
                    intent = MessUserActivity.getStartIntent(context);
                    break;
                case 512:
                    intent = CandidateTrackerActivity.getStartIntent(context);
                    break;
                case 513:
                    intent = TaskManagementMainActivity.getStartIntent(context);
                    break;

                case 515:
                    // This screen is reached through the launcher object on
                    // UserReimbursementActivity rather than a static method.
                    intent = UserReimbursementActivity.launcher.getStartIntent(context);
                    break;

                default:
                    // Unknown codes, including any unparsable ones that fall through here, leave
                    // the tap without effect.
                    return;
            }
            // Reached only by branches that assigned intent.
            context.startActivity(intent);
        }

        /**
         * Targets for the choosers built in cases 5 and 13.
         */
        private void openSuppliers() {
            context.startActivity(SuppliersActivity.getStartIntent(context));
        }

        private void openAddQrTrip() {
            context.startActivity(AddQRTripActivity.getStartIntent(context));
        }

        private void openTransfers() {
            context.startActivity(TransfersActivity.getStartIntent(context));
        }

        private void openGatePasses() {
            context.startActivity(GatePassesActivity.getStartIntent(context));
        }
    }
}
