package app.util2;

import K4.a_2;

/**
 * Query methods for four state flags plus the current configuration.
 */
public interface ServiceState {
    boolean isReady();
    boolean isActive();
    boolean isPaused();
    boolean isStopped();
    a_2 getConfig();
}
