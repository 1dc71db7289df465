/*
 * Base RecyclerView adapter over a caller-supplied List. It counts and fetches items from that
 * list, forwards clicks and long clicks from onBindViewHolder, and sends range or full change
 * notifications when items are added or replaced. Subclasses create the holders and must call
 * super.onBindViewHolder for the listeners to be attached.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ClickThrottle;

import butterknife.ButterKnife;

import java.util.Collection;
import java.util.List;

public abstract class ListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<T> items;
    public ClickListener clickListener;
    public LongClickListener longClickListener;
    public Context context;
    public LayoutInflater inflater;

    public ListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickThrottle.isClickAllowed gates the callback, so taps it rejects are dropped.
                if (clickListener != null && ClickThrottle.isClickAllowed()) {
                    clickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener == null) {
                    return false;
                } else {
                    longClickListener.onItemLongClick(holder.getAdapterPosition());
                    // Returns false in both cases, so the long press is never reported as
                    // consumed.
                    return false;
                }
            }
        });
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void addItems(int index, Collection<T> list) {
        // addAll returns false for an empty collection, so no insert notification is sent; for 3
        // items at index 2, positions 2 to 4 are announced.
        if (items.addAll(index, list)) {
            notifyItemRangeInserted(index, list.size());
        }
    }

    public void replaceItems(Collection<T> list) {
        // The list given to the constructor is cleared and refilled in place, so anyone holding
        // that same list sees the change.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            // Binds the ButterKnife-annotated view fields of subclasses to itemView.
            ButterKnife.bind(this, itemView);
        }

    }

    public interface ClickListener {

        void onItemClick(View v, int position);

    }
    public interface LongClickListener {

        void onItemLongClick(int position);

    }

}
