/*
 * Creates a Component from two javax.inject Providers, taking an AppContext from the first and a
 * ConfigProvider from the second. The constructor and create only store the providers. Each get()
 * resolves both providers again and builds a new Component, and createComponent lets callers pass
 * values that are already resolved.
 */
package app.provider;

import app.core.AppContext;
import app.core.ConfigProvider;
import app.di.Factory;

import javax.inject.Provider;

public final class ComponentFactory implements Factory {

    private final Provider firstProvider;
    private final Provider secondProvider;

    public ComponentFactory(Provider provider, Provider provider2) {
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }

    public static ComponentFactory create(Provider provider, Provider provider2) {
        return new ComponentFactory(provider, provider2);
    }

    public static Component createComponent(AppContext appContext, ConfigProvider configProvider) {
        return new Component(appContext, configProvider);
    }

    @Override
    public Component get() {
        // The casts throw ClassCastException if a provider supplies an object of another type.
        return createComponent((AppContext) this.firstProvider.get(), (ConfigProvider) this.secondProvider.get());
    }
}
