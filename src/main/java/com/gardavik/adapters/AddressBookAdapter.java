/*
 * Shows a list of TitledRecord entries as address-book rows. onCreateViewHolder inflates
 * row_address_book and AddressViewHolder looks up its five text views once; onBindViewHolder then
 * copies one record's fields into them for each position. The adapter keeps the list it was given,
 * so changes to that list show only after the owner notifies the adapter.
 */
package com.gardavik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.model2.TitledRecord;
import com.gardavik.sitemanager.R;

import java.util.ArrayList;

public class AddressBookAdapter extends RecyclerView.Adapter<AddressBookAdapter.AddressViewHolder> {

    private Context context;
    private ArrayList<TitledRecord> items;

    public AddressBookAdapter(Context context, ArrayList<TitledRecord> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        // Appending "" turns the count into text, so setText shows the digits; an int passed alone
        // would be read as a string resource id.
        holder.phone.setText(items.get(position).getCount() + "");
        holder.name.setText(items.get(position).getTitle());
        holder.email.setText(items.get(position).getSubtitle());
        holder.designation.setText(items.get(position).getNote());
        holder.department.setText(items.get(position).getLink());
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddressViewHolder(LayoutInflater.from(context).inflate(R.layout.row_address_book, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {

        TextView phone, name, email, designation, department;

        public AddressViewHolder(View itemView) {
            super(itemView);
            phone = itemView.findViewById(R.id.tv_phone);
            name = itemView.findViewById(R.id.tv_emp_name);
            email = itemView.findViewById(R.id.tv_email);
            designation = itemView.findViewById(R.id.tv_designation);
            department = itemView.findViewById(R.id.tv_department);
        }
    }

}
