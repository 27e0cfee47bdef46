package div.view;

import di.factory.InstanceFactory;
import di.provider.InstanceProvider;
import div.border.BorderFactory;
import div.context.AppContext;
import div.data.DataSource;
import div.data.MainDispatchers;

/**
 * Each get() call resolves all providers again and returns a new DivViewImpl.
 */
public final class DivViewFactory implements InstanceFactory {
    private final InstanceProvider viewProvider;
    private final InstanceProvider dataProvider;
    private final InstanceProvider contextProvider;
    private final InstanceProvider borderProvider;

    public DivViewFactory(InstanceProvider viewProvider, InstanceProvider dataProvider, InstanceProvider contextProvider, InstanceProvider borderProvider) {
        this.viewProvider = viewProvider;
        this.dataProvider = dataProvider;
        this.contextProvider = contextProvider;
        this.borderProvider = borderProvider;
    }

    public static DivViewFactory create(InstanceProvider viewProvider, InstanceProvider dataProvider, InstanceProvider contextProvider, InstanceProvider borderProvider) {
        return new DivViewFactory(viewProvider, dataProvider, contextProvider, borderProvider);
    }

    /**
     * Builds a view directly from already resolved dependencies, without going through the
     * providers.
     */
    public static DivViewImpl createView(AppContext appContext, DataSource dataSource, MainDispatchers dispatchers, BorderFactory borderFactory) {
        return new DivViewImpl(appContext, dataSource, dispatchers, borderFactory);
    }

    @Override
    public DivViewImpl get() {
        // Provider results are cast without checks, so a provider yielding another type fails here
        // with ClassCastException.
        AppContext appContext = (AppContext) this.viewProvider.get();
        DataSource dataSource = (DataSource) this.dataProvider.get();
        // The third dependency is only resolved here; the view receives null in its place.
        androidx.appcompat.app.C_2.a(this.contextProvider.get());
        return createView(appContext, dataSource, null, (BorderFactory) this.borderProvider.get());
    }
}
