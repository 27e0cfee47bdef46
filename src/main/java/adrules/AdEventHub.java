package adrules;

/**
 * An ad that shows full screen over an activity; its listener hears about that show.
 */
public interface AdEventHub {

    interface AdEventListener {
    }
}
