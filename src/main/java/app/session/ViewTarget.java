/*
 * Pairs a view with a callback and a tag, wrapping the view in a ViewHolder and recording its
 * class's canonical name.
 */
package app.session;

import app.adsession.ViewCallback;

import app.viewref.ViewHolder;

import android.view.View;

public class ViewTarget {
    private final ViewHolder viewHolder;
    private final String className;
    private final ViewCallback callback;
    private final String tag;

    public ViewTarget(View v, ViewCallback callback, String tag) {
        viewHolder = new ViewHolder(v);
        // getCanonicalName returns null for anonymous and local classes, so className can be null.
        className = v.getClass().getCanonicalName();
        this.callback = callback;
        this.tag = tag;
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public String getClassName() {
        return className;
    }

    public ViewCallback getCallback() {
        return callback;
    }

    public String getTag() {
        return tag;
    }
}
