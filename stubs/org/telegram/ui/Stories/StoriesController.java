/* Stand-in for the base messenger's stories controller: which dialogs have stories. */
package org.telegram.ui.Stories;

import java.util.HashSet;

public class StoriesController {
    public final HashSet<Long> dialogsWithStories = new HashSet<>();

    public boolean hasStories(long dialogId) {
        return dialogsWithStories.contains(dialogId);
    }
}
