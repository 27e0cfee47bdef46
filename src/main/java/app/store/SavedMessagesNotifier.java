/*
 * Static add and remove entry points for SavedMessageStore.SavedMessageListener; the class holds
 * no state.
 */
package app.store;

public abstract class SavedMessagesNotifier {

    public static void addListener(SavedMessageStore.SavedMessageListener listener) {

    }

    public static void removeListener(SavedMessageStore.SavedMessageListener listener) {

    }
}
