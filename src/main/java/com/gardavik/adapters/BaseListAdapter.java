/*
 * Fixes the holder type to plain RecyclerView.ViewHolder for subclasses.
 */
package com.gardavik.adapters;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
