/*
 * Creates a Presenter from two javax.inject Providers, taking an AppContext from the first and a
 * ConfigProvider from the second. The constructor and create only store the providers. Each get()
 * resolves both providers again and builds a new Presenter, and createPresenter takes values that
 * are already resolved.
 */
package app.provider;

import app.core.AppContext;
import app.core.ConfigProvider;
import app.di.Factory;

import javax.inject.Provider;

public final class PresenterFactory implements Factory {

    private final Provider firstProvider;
    private final Provider secondProvider;

    public PresenterFactory(Provider provider, Provider provider2) {
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }

    public static PresenterFactory create(Provider provider, Provider provider2) {
        return new PresenterFactory(provider, provider2);
    }

    public static Presenter createPresenter(AppContext appContext, ConfigProvider configProvider) {
        return new Presenter(appContext, configProvider);
    }

    @Override
    public Presenter get() {
        // The casts throw ClassCastException if a provider supplies an object of another type.
        return createPresenter((AppContext) this.firstProvider.get(), (ConfigProvider) this.secondProvider.get());
    }
}
