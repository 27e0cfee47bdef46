/*
 * Base adapter for VOD lists. Subclasses supply createCell and bindCell, and the base counts items
 * from the state and gives each new cell its direction and full width. updateState swaps in a new
 * state and redraws every row.
 */
package vodadapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.ui.Components.RecyclerListView;

import vodmodel.VodPageState;

/**
 * The rows of a VOD list's loaded items, laid out right to left when the list is.
 */
abstract class VodAdapter extends RecyclerListView.SelectionAdapter {
    protected final Context context;
    protected final boolean rtl;
    /**
     * Null means no rows until updateState supplies a state.
     */
    protected VodPageState state;

    VodAdapter(Context context, VodPageState state, boolean rtl) {
        this.context = context;
        this.state = state;
        this.rtl = rtl;
    }

    protected abstract View createCell(int viewType);

    protected abstract void bindCell(View cell, int position);

    public void updateState(VodPageState pageState) {
        state = pageState;
        // Full refresh: every row is rebound from the new state.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return state == null ? 0 : state.items.size();
    }

    @Override
    public boolean isEnabled(RecyclerView.ViewHolder holder) {
        // Every row can be selected.
        return true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cell = createCell(viewType);
        // Set once when the cell is created; rtl is final, so a recycled cell keeps the right
        // direction.
        cell.setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        // Full width, with the height set by the cell's content.
        cell.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new RecyclerListView.Holder(cell);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCell(holder.itemView, position);
    }
}
