/*
 * Feeds a ViewPager from an ordered list of BaseLoadingView pages. It adds each page's view to the
 * container when the pager instantiates it and removes it when destroyed. Adding a page registers
 * this adapter as the page's listener and notifies the pager. Because getItemPosition always
 * returns POSITION_NONE, every notifyDataSetChanged makes the pager drop and re-create all its
 * current views.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.ui.progress.BaseLoadingView;

import java.util.ArrayList;

public class ViewPageAdapter extends PagerAdapter implements BaseLoadingView.Listener {
    private Context context;
    private ArrayList<BaseLoadingView> pages;

    public ViewPageAdapter(Context context) {
        this.context = context;
        this.pages = new ArrayList<>();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Does nothing; pages leave this adapter only all at once, through clear.
     */
    @Override
    public void onPageRemoved(BaseLoadingView page) {

    }

    public void addPage(BaseLoadingView page) {
        page.setListener(this);
        pages.add(page);
        notifyDataSetChanged();
    }

    public void clear() {
        pages.clear();
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions give null instead of throwing; with three pages, position 3 returns
     * null.
     */
    public BaseLoadingView getPage(int position) {
        if (position >= 0 && position < pages.size()) {
            return pages.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page's view must not already have a parent, since ViewGroup.addView throws for a
        // view still attached elsewhere.
        View view = pages.get(position).getView();
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
