/*
 * Shows video tiles through VodItemView, one cell kind for every item.
 */
package vodadapters;

import android.content.Context;
import android.view.View;

import vodcells.VodItemView;
import vodmodel.VodPageState;

/**
 * Video tiles.
 */
public class VideoAdapter extends VodAdapter {

    public VideoAdapter(Context context, VodPageState state, int columns, boolean rtl) {
        super(context, state, rtl);
    }

    @Override
    protected View createCell(int viewType) {
        return new VodItemView(context);
    }

    @Override
    protected void bindCell(View cell, int position) {
        ((VodItemView) cell).setVODObject(state.items.get(position));
    }
}
