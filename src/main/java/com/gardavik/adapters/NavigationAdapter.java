/*
 * Drives the home screen's navigation drawer: each DieselItem becomes a row with a title and an
 * optional icon, and a tap opens the screen tied to the item's numeric code. NavigationViewHolder
 * handles the tap by reading the code, asking HomeActivity to close the drawer and, 500 ms later
 * on the main thread, calling navigate. The adapter's context must therefore be a HomeActivity,
 * since both the drawer close and code 500 cast it to one.
 */
package com.gardavik.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.activities.AddressBookActivity;
import com.gardavik.activities.HomeActivity;
import com.gardavik.activities.PasswordActivity;
import com.gardavik.activities.SitesActivity;
import com.gardavik.activities.hr.attendance.MarkAttendanceActivity;
import com.gardavik.activities.planning.dpr.DprsActivity;
import com.gardavik.activities.pnm.services.ServicesActivity;
import com.gardavik.activities.pnm.state.StatesActivity;
import com.gardavik.activities.store.diesel.DieselsActivity;
import com.gardavik.activities.store.indent.IndentsActivity;
import com.gardavik.activities.store.mrn.SuppliersActivity;
import com.gardavik.activities.store.po.PosActivity;
import com.gardavik.activities.store.requisition.RequisitionsActivity;
import com.gardavik.activities.store.transfer.GatePassesActivity;
import com.gardavik.activities.store.transfer.TransfersActivity;
import com.gardavik.model2.items.DieselItem;
import com.gardavik.sitemanager.R;
import com.gardavik.util.CommonUtils;
import com.gardavik.util.ThreadManager;
import com.gardavik.util.ViewUtils;

import java.util.ArrayList;

public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.NavigationViewHolder> {

    private Context context;

    private ArrayList<DieselItem> items;

    public NavigationAdapter(Context context, ArrayList<DieselItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull NavigationViewHolder holder, int position) {
        // Any exception while binding is printed and swallowed, so a bad item leaves the rest of
        // the list working and this row with whatever it showed before the failing step.
        try {
            holder.title.setText(items.get(position).getTitle());
            // An icon resource of -1 means the row has no icon, and the image is cleared.
            if (items.get(position).getIconRes() != -1) {
                holder.icon.setImageResource(items.get(position).getIconRes());
            } else {
                holder.icon.setImageDrawable(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public NavigationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context, while clicks use the context passed to the
        // constructor.
        return new NavigationViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.row_navigations, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class NavigationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView icon;
        private TextView title;

        NavigationViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_nav_icon);
            title = itemView.findViewById(R.id.tv_title);
            // The holder is its own click listener, set once here rather than on every bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A holder whose position is pending or removed ignores the tap.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // The code is read now and captured as an int, so the delayed navigation opens what
            // was tapped even if the list changes within the 500 ms.
            int code = CommonUtils.parseIntSafe(items.get(getAdapterPosition()).getCode());

            ((HomeActivity) context).closeNavigationDrawer();

            // Posting navigate 500 ms later means closeNavigationDrawer is called before any new
            // screen or toast appears.
            ThreadManager.getInstance().runOnMainThreadDelayed(
                    () -> navigate(code)
                    , 500);
        }

        // Opens the screen that belongs to the menu item's numeric code
        private void navigate(int code) {
            Intent intent;
            // Codes with no case do nothing; the numbers are matched exactly as parsed, so their
            // order in the switch does not matter.
            switch (code) {
                case 1:
                    intent = RequisitionsActivity.getStartIntent(context);
                    context.startActivity(intent);
                    break;

                case 2:
                    intent = IndentsActivity.getStartIntent(context);
                    context.startActivity(intent);
                    break;

                case 3:
                    intent = PosActivity.getStartIntent(context);
                    context.startActivity(intent);
                    break;

                case 4:
                // These codes have no screen and show a toast instead.
                case 6:
                case 7:
                case 8:
                    ViewUtils.showToast(context, "Coming Soon");
                    break;

                case 5:
                    intent = SuppliersActivity.getStartIntent(context);
                    context.startActivity(intent);
                    break;

                case 9:
                    intent = DieselsActivity.getStartIntent(context);
                    context.startActivity(intent);
                    break;

                case 13:
                    // Code 13 starts two screens in order, TransfersActivity first and
                    // GatePassesActivity second.
                    context.startActivity(TransfersActivity.getStartIntent(context));
                    intent = GatePassesActivity.getStartIntent(context);
                    context.startActivity(intent);
                    break;

                case 14:
                    intent = StatesActivity.getStartIntent(context);
                    context.startActivity(intent);
                    break;

                case 15:
                    intent = ServicesActivity.getStartIntent(context);
                    context.startActivity(intent);
                    break;

                case 495:
                    intent = DprsActivity.getStartIntent(context);
                    context.startActivity(intent);
                    break;

                case 501:
                    intent = MarkAttendanceActivity.getStartIntent(context);
                    context.startActivity(intent);
                    break;

                case 498:
                    intent = AddressBookActivity.getStartIntent(context);
                    context.startActivity(intent);
                    break;

                case 500:
                    ((HomeActivity) context).handleNavigationAction();
                    break;

                case 497:
                    // Unlike the other cases, the sites screen is started with a plain explicit
                    // Intent rather than a getStartIntent factory.
                    Intent sitesIntent = new Intent(context, SitesActivity.class);
                    context.startActivity(sitesIntent);
                    break;

                case 499:
                    intent = PasswordActivity.getStartIntent(context);
                    context.startActivity(intent);
                    break;
            }
        }
    }
}
