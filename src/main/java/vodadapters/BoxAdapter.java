/*
 * Shows box rows through VodBoxView; each row gets the list's listener and layout direction when
 * it is bound.
 */
package vodadapters;

import android.content.Context;
import android.view.View;

import app.callback.FeedCallback;
import vodcells.VodBoxView;
import vodmodel.VodPageState;

/**
 * Box rows, whose top items open through the list's listener.
 */
public class BoxAdapter extends VodAdapter {
    /**
     * Each row's tiles capture this in their click handlers.
     */
    private final FeedCallback listener;

    public BoxAdapter(Context context, VodPageState state, FeedCallback listener, long color, boolean rtl) {
        super(context, state, rtl);
        this.listener = listener;
    }

    @Override
    protected View createCell(int viewType) {
        return new VodBoxView(context);
    }

    @Override
    protected void bindCell(View cell, int position) {
        ((VodBoxView) cell).setVODObject(state.items.get(position), listener, rtl);
    }
}
