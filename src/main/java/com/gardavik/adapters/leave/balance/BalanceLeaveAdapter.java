/*
 * Lists leave balances, one row per LeaveBalance, showing the leave type and an "applied/total"
 * pair. onBindViewHolder writes the same two values into two separate pairs of text views. It
 * hides the divider only under the last row. formatAmount turns each double into display text.
 */
package com.gardavik.adapters.leave.balance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.model2.leave.LeaveBalance;
import com.gardavik.sitemanager.R;

import java.util.ArrayList;

public class BalanceLeaveAdapter extends RecyclerView.Adapter<BalanceLeaveAdapter.BalanceLeaveHolder> {

    private Context context;
    private ArrayList<LeaveBalance> balances;

    public BalanceLeaveAdapter(Context context, ArrayList<LeaveBalance> amounts) {
        this.context = context;
        this.balances = amounts;
    }

    /**
     * Whole values print with no decimals and fractional ones with two places; for example, 3.0
     * gives "3" and 1.5 gives "1.50". The cast truncates toward zero, so 2.5 compares against 2
     * and takes the two-decimal path. String.format uses the default locale, so the decimal
     * separator may be a comma.
     */
    private String formatAmount(double amount) {
        long wholePart = (long) amount;
        if (amount == wholePart) {
            return String.format("%d", wholePart);
        } else {
            return String.format("%.2f", amount);
        }
    }

    @Override
    public BalanceLeaveHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_hr_balance_leave, parent, false);
        return new BalanceLeaveHolder(view);
    }

    @Override
    public void onBindViewHolder(BalanceLeaveHolder holder, int position) {

        holder.leaveTypeText.setText(balances.get(position).getLeaveType() + ":");
        holder.appliedLeaveAltText.setText("" + formatAmount(balances.get(position).getApplied()));
        holder.balanceLeaveAltText.setText("/" + formatAmount(balances.get(position).getTotal()));
        holder.appliedLeaveText.setText("" + formatAmount(balances.get(position).getApplied()));
        holder.balanceLeaveText.setText("/" + formatAmount(balances.get(position).getTotal()));

        // Visibility is set in both branches because holders are recycled. A holder that was last
        // bound to the final row would otherwise keep its divider hidden when reused.
        if (position == balances.size() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return balances.size();
    }

    class BalanceLeaveHolder extends RecyclerView.ViewHolder {

        private TextView leaveTypeText;
        private TextView appliedLeaveText;
        private TextView balanceLeaveText;
        private TextView appliedLeaveAltText;
        private TextView balanceLeaveAltText;
        private View dividerView;

        public BalanceLeaveHolder(View itemView) {
            super(itemView);

            leaveTypeText = itemView.findViewById(R.id.tv_leave_type);
            appliedLeaveText = itemView.findViewById(R.id.tv_applied_leave);
            balanceLeaveText = itemView.findViewById(R.id.tv_balance_leave);
            appliedLeaveAltText = itemView.findViewById(R.id.tv_applied_leave1);
            balanceLeaveAltText = itemView.findViewById(R.id.tv_balance_leave1);
            dividerView = itemView.findViewById(R.id.view_divider);
        }
    }
}
