/*
 * Injection-style factory that builds an AdViewLoader from five providers. get resolves the
 * context, scroll state, sizing and spacing providers on each call and passes the source provider
 * through unresolved. Each call creates a new AdViewLoader.
 */
package app.div.layout;

import divbinding.LayoutContext;

import divcore.ScrollState;

import divstate.Sizing;

import javax.inject.Provider;

public final class LayoutProviderFactory implements I4.d_2 {
    private final Provider sizingProvider;

    private final Provider stateProvider;

    private final Provider contextProvider;

    private final Provider spacingProvider;

    private final Provider sourceProvider;

    public LayoutProviderFactory(Provider contextProvider, Provider stateProvider, Provider sourceProvider, Provider sizingProvider, Provider spacingProvider) {
        this.contextProvider = contextProvider;
        this.stateProvider = stateProvider;
        this.sourceProvider = sourceProvider;
        this.sizingProvider = sizingProvider;
        this.spacingProvider = spacingProvider;
    }

    public static LayoutProviderFactory create(Provider contextProvider, Provider stateProvider, Provider sourceProvider, Provider sizingProvider, Provider spacingProvider) {
        return new LayoutProviderFactory(contextProvider, stateProvider, sourceProvider, sizingProvider, spacingProvider);
    }

    public static AdViewLoader newLayout(LayoutContext layoutContext, ScrollState scrollState, Provider sourceProvider, Sizing sizing, float spacing) {
        return new AdViewLoader(layoutContext, scrollState, sourceProvider, sizing, spacing);
    }

    @Override
    public AdViewLoader get() {
        // The spacing provider must yield a Float: unboxing a null throws, and any other type
        // fails the cast.
        return newLayout((LayoutContext) contextProvider.get(), (ScrollState) stateProvider.get(), sourceProvider, (Sizing) sizingProvider.get(), ((Float) spacingProvider.get()).floatValue());
    }
}
