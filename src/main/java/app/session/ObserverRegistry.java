/*
 * Tells SessionManager when tracking must run: addActive resumes it when the first active session
 * arrives, and removeItem pauses it when the last active one leaves. The getters return read-only
 * views that still reflect later changes to the lists.
 */
package app.session;

import app.adsession.AdSession;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Process-wide registry of ad sessions. sessions holds every registered session, and activeItems
 * holds only those added with addActive.
 */
public class ObserverRegistry {
    private static ObserverRegistry INSTANCE = new ObserverRegistry();
    private final ArrayList<AdSession> sessions;
    private final ArrayList<AdSession> activeItems;

    private ObserverRegistry() {
        sessions = new ArrayList<>();
        activeItems = new ArrayList<>();
    }

    public static ObserverRegistry getInstance() {
        return INSTANCE;
    }

    public void addSession(AdSession item) {
        sessions.add(item);
    }

    public Collection<AdSession> getSessions() {
        return Collections.unmodifiableCollection(sessions);
    }

    public void addActive(AdSession item) {
        // Captured before the add, so resume runs only on the change from empty to non-empty.
        // Adding the same session twice stores it twice and does not resume again.
        boolean prevState = hasActive();
        activeItems.add(item);
        if (!prevState) {
            SessionManager.getInstance().resume();
        }
    }

    public Collection<AdSession> getActiveItems() {
        return Collections.unmodifiableCollection(activeItems);
    }

    /**
     * ArrayList.remove drops only the first match, so a session added to activeItems twice stays
     * active after one call.
     */
    public void removeItem(AdSession item) {
        boolean prevState = hasActive();
        sessions.remove(item);
        activeItems.remove(item);
        // Pauses only when this call emptied activeItems; removing an inactive session leaves
        // tracking as it was.
        if (prevState && !hasActive()) {
            SessionManager.getInstance().pause();
        }
    }


    public boolean hasActive() {
        return activeItems.size() > 0;
    }
}
