/*
 * Read-only view of a service's lifecycle flags plus a javax.inject Provider for its
 * configuration.
 */
package app.util2;

import javax.inject.Provider;

public interface ServiceState {
    boolean isReady();
    boolean isActive();
    boolean isPaused();
    boolean isStopped();
    Provider getConfig();
}
