/* Stand-in for the base messenger's RecyclerListView: a RecyclerView that reports row taps and long presses, and shows an empty view while its adapter has no rows. */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerListView extends RecyclerView {

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    public abstract static class SelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public abstract boolean isEnabled(RecyclerView.ViewHolder holder);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemClick(View view, int position);
    }

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private View emptyView;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public RecyclerListView(Context context) {
        super(context);
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        // Taps reach the listeners through a click listener put on each attached child, replacing
        // any the cell set; the real list detects taps with a gesture detector instead.
        child.setOnClickListener(v -> {
            ViewHolder holder = findContainingViewHolder(v);
            if (onItemClickListener != null && holder != null && isEnabled(holder)) {
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
        child.setOnLongClickListener(v -> {
            ViewHolder holder = findContainingViewHolder(v);
            return onItemLongClickListener != null && holder != null && isEnabled(holder) && onItemLongClickListener.onItemClick(v, holder.getAdapterPosition());
        });
    }

    private boolean isEnabled(ViewHolder holder) {
        return holder.getAdapterPosition() != NO_POSITION && (!(getAdapter() instanceof SelectionAdapter) || ((SelectionAdapter) getAdapter()).isEnabled(holder));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        if (emptyView == null) {
            return;
        }
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? INVISIBLE : VISIBLE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setInstantClick(boolean value) {
    }

    public void setEmptyView(View view) {
        emptyView = view;
        checkIfEmpty();
    }

    public View getEmptyView() {
        return emptyView;
    }

    /**
     * Empty here; the real list tints its overscroll glow with this colour.
     */
    public void setGlowColor(int color) {
    }

    /**
     * Empty here; the real list shifts its top overscroll glow down by this offset.
     */
    public void setTopGlowOffset(int offset) {
    }
}
