/*
 * Creates a new Service each time get() is called, using the AppContext taken from a single
 * Provider; createService takes a context that is already resolved.
 */
package app.provider;

import app.core.AppContext;
import app.di.Factory;

import javax.inject.Provider;

public final class ServiceFactory implements Factory {

    private final Provider provider;

    public ServiceFactory(Provider provider) {
        this.provider = provider;
    }

    public static ServiceFactory create(Provider provider) {
        return new ServiceFactory(provider);
    }

    public static Service createService(AppContext appContext) {
        return new Service(appContext);
    }

    @Override
    public Service get() {
        return createService((AppContext) this.provider.get());
    }
}
