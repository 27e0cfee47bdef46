/*
 * Injection factory that builds a DivViewImpl. create and the constructor only store the four
 * providers, so nothing is resolved until get runs. get then pulls each dependency and passes them
 * to createView, and each call builds a new view. The providers are raw types, so every value is
 * cast as it is taken.
 */
package div.view;

import di.factory.InstanceFactory;
import div.border.BorderFactory;
import div.context.AppContext;
import div.data.DataSource;
import div.data.MainDispatchers;

import javax.inject.Provider;

public final class DivViewFactory implements InstanceFactory {
    private final Provider appContextProvider;
    private final Provider dataProvider;
    private final Provider dispatchersProvider;
    private final Provider borderProvider;

    public DivViewFactory(Provider appContextProvider, Provider dataProvider, Provider dispatchersProvider, Provider borderProvider) {
        this.appContextProvider = appContextProvider;
        this.dataProvider = dataProvider;
        this.dispatchersProvider = dispatchersProvider;
        this.borderProvider = borderProvider;
    }

    public static DivViewFactory create(Provider appContextProvider, Provider dataProvider, Provider dispatchersProvider, Provider borderProvider) {
        return new DivViewFactory(appContextProvider, dataProvider, dispatchersProvider, borderProvider);
    }

    /**
     * Static, so a view can be built from dependencies already in hand without a factory instance.
     */
    public static DivViewImpl createView(AppContext appContext, DataSource dataSource, MainDispatchers dispatchers, BorderFactory borderFactory) {
        return new DivViewImpl(appContext, dataSource, dispatchers, borderFactory);
    }

    @Override
    public DivViewImpl get() {
        // These casts are checked only at runtime; a provider of the wrong type throws
        // ClassCastException here.
        AppContext appContext = (AppContext) this.appContextProvider.get();
        DataSource dataSource = (DataSource) this.dataProvider.get();
        // The third dependency is only resolved here; the view receives null in its place.
        androidx.appcompat.app.C_2.a(this.dispatchersProvider.get());
        return createView(appContext, dataSource, null, (BorderFactory) this.borderProvider.get());
    }
}
