/*
 * Lists DPR resources as rows with type, name, unit and a quantity field, using a list or a grid
 * layout chosen at construction. Tapping a row stores it in focusPosition and tells the
 * ResourceListener. The next time that row is bound, if it is editable, the keyboard opens on its
 * quantity field. An editor action in that field parses the text as a double and sends it with the
 * row position to onQuantityChanged, then hides the keyboard. The delete icon goes to
 * onDeleteClick, and the adapter never changes the list itself.
 */
package com.gardavik.ui.dpr;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardavik.model2.planning.dpr.DprResource;
import com.gardavik.model.site.dpr.EquipmentItem;
import com.gardavik.model.site.dpr.LabourItem;
import com.gardavik.model.site.dpr.MaterialItem;
import com.gardavik.model2.planning.dpr.MixedDesign;
import com.gardavik.model.site.dpr.PollItem;
import com.gardavik.model.site.dpr.SubContractorItem;
import com.gardavik.util.CommonUtils;
import com.gardavik.util.InputHelper;
import com.gardavik.sitemanager.R;

import java.util.ArrayList;

public class ResourceAdapter extends RecyclerView.Adapter<ResourceAdapter.ResourceHolder> {

    private Context context;

    private ArrayList<DprResource> items;

    private ResourceListener listener;

    /**
     * Picks the grid row layout; when readOnly is also false, binding uses the grid type and the
     * estimated-quantity fallback.
     */
    private boolean grid;

    /**
     * Only consulted together with grid; whether the field can be edited comes from each
     * resource's isEditable.
     */
    private boolean readOnly;

    public ResourceAdapter(Context context, ArrayList<DprResource> items, ResourceListener listener, boolean readOnly) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        // This constructor always uses the list layout.
        this.grid = false;
        this.readOnly = readOnly;
    }

    public ResourceAdapter(Context context, ArrayList<DprResource> items, ResourceListener listener, boolean grid, boolean readOnly) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.grid = grid;
        this.readOnly = readOnly;
    }

    /**
     * One listener is shared by every row; it finds its row through the holder stored as the
     * field's tag. It consumes the action only when a listener exists. Without one it returns
     * false, so nothing is parsed and the keyboard stays open. A row without a position drops the
     * quantity but still hides the keyboard.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (listener != null) {
                int row = ((ResourceHolder) v.getTag()).getAdapterPosition();
                if (row != RecyclerView.NO_POSITION)
                    listener.onQuantityChanged(row, CommonUtils.parseDoubleSafe(v.getText().toString()));
                InputHelper.hideKeyboard(context);
                return true;
            }
            return false;
        }
    };

    /**
     * Overwritten on every bind, so it holds the most recently bound row.
     */
    private int position;

    /**
     * The row last tapped; its next editable bind takes the focus and the keyboard.
     */
    private int focusPosition = RecyclerView.NO_POSITION;

    public interface ResourceListener {
        void onItemClick(int position);

        void onDeleteClick(int position);

        void onQuantityChanged(int position, double quantity);
    }

    @Override
    public void onBindViewHolder(ResourceHolder holder, int position) {
        // The rest of the bind reads the row through this field, which holds the holder's adapter
        // position.
        this.position = holder.getAdapterPosition();
        DprResource r = items.get(this.position);
        int type;
        // The recorded quantity is written first; in editable grid mode it is replaced when none
        // was recorded. Example: no recorded quantity and an estimate of 12.5 shows "12.5".
        holder.quantityField.setText(String.valueOf(r.getQuantity()));

        // Editable grid rows take their type from getGridType; list rows and read-only grid rows
        // use getType.
        if (grid && !readOnly) {
            type = items.get(this.position).getGridType();
            // estimated quantity if recorded quantity is empty
            if (!r.hasRecordedQuantity()) {
                holder.quantityField.setText(String.valueOf(r.getEstimatedQuantity()));
            }
        } else {
            type = items.get(this.position).getType();
        }

        // Holders are recycled, so every branch must set input type and the editor listener
        // again.
        if (r.isEditable()) {
            holder.quantityField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            holder.quantityField.setOnEditorActionListener(editorActionListener);
            // The focus request fires once: it is cleared before the keyboard opens, so later
            // rebinds of the same row leave the keyboard alone. context must be an Activity here
            // because of the cast.
            if (this.position == focusPosition) {
                focusPosition = RecyclerView.NO_POSITION;
                InputHelper.showKeyboard((Activity) context, holder.quantityField);
            }
        } else {
            holder.quantityField.clearFocus();
            holder.quantityField.setInputType(InputType.TYPE_NULL);
            holder.quantityField.setOnEditorActionListener(null);
        }

        // Set both ways every time because recycled holders keep the visibility of their previous
        // row.
        if (r.hasExtraInfo()) {
            holder.stubView.setVisibility(View.VISIBLE);
        } else {
            holder.stubView.setVisibility(View.GONE);
        }

        // Types 0 to 5 map to Labour, Material, Equipment, Sub Contractor, Mixed Design and Poll;
        // any other value sets none of the three texts.
        switch (type) {
            case 0:
                holder.typeView.setText("Labour");
                // Each branch calls the getter that matches the type directly, so a resource of
                // that type must carry that item.
                LabourItem labour = r.getLabour();
                holder.nameView.setText(labour.getName());
                holder.unitView.setText(labour.getUnit());
                break;

            case 1:
                holder.typeView.setText("Material");
                MaterialItem material = r.getMaterial();
                holder.nameView.setText(material.getName());
                holder.unitView.setText(material.getUnit());
                break;

            case 2:
                holder.typeView.setText("Equipment");
                EquipmentItem equipment = r.getEquipment();
                holder.nameView.setText(equipment.getName());
                holder.unitView.setText(equipment.getUnit());
                break;

            case 3:
                holder.typeView.setText("Sub Contractor");
                SubContractorItem subContractor = r.getSubContractor();
                holder.nameView.setText(subContractor.getName());
                holder.unitView.setText(subContractor.getUnit());
                break;

            case 4:
                holder.typeView.setText("Mixed Design");
                MixedDesign mixedDesign = r.getMixedDesign();
                holder.nameView.setText(mixedDesign.getName());
                holder.unitView.setText(mixedDesign.getUnit());
                break;

            case 5:
                holder.typeView.setText("Poll");
                PollItem poll = r.getPoll();
                holder.nameView.setText(poll.getName());
                holder.unitView.setText(poll.getUnit());
                break;

            default:
                break;
        }
    }

    @Override
    public ResourceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the grid flag decides the layout; viewType is ignored, so every row in one adapter
        // uses the same layout.
        if (grid)
            return new ResourceHolder(LayoutInflater.from(context).inflate(R.layout.row_dpr_resource_added_grid, parent, false));
        else
            return new ResourceHolder(LayoutInflater.from(context).inflate(R.layout.row_dpr_resource_added, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ResourceHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        private TextView typeView;

        private TextView unitView;

        private ImageView deleteButton;

        private EditText quantityField;

        private ViewStub stubView;

        public ResourceHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_resource_name);
            typeView = itemView.findViewById(R.id.tv_resource_type);
            unitView = itemView.findViewById(R.id.tv_resource_unit);
            deleteButton = itemView.findViewById(R.id.iv_resource_delete);
            quantityField = itemView.findViewById(R.id.et_res_quantity);
            // The tag lets the shared editorActionListener map a field back to its holder and row.
            quantityField.setTag(this);
            stubView = itemView.findViewById(R.id.view_stup);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Set before the listener runs, so a rebind triggered by the listener
                        // already sees it; with no listener, taps neither set focus nor notify
                        // anyone.
                        focusPosition = getAdapterPosition();
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
