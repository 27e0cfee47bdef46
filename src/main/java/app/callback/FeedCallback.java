package app.callback;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.ui.ActionBar.BaseFragment;

/**
 * What a VOD list and the items it opens ask of the screen that hosts them.
 */
public interface FeedCallback {
    /** The list scrolled by dx, dy. */
    void onScrolled(RecyclerView recyclerView, int dx, int dy);

    /** The list's items changed, so offsets that depend on them are laid out again. */
    void updateTopOffsets(boolean animated);

    /** An item opens another screen. */
    void onPresentFragment(BaseFragment fragment);
}
