package app.div.layout;

import divbinding.LayoutContext;

import divcore.ScrollState;

import divstate.Sizing;

/**
 * Builds a new AdViewLoader on every get(). No instance is cached.
 */
public final class LayoutProviderFactory implements I4.d_2 {
    private final K4.a_2 sizingProvider;

    private final K4.a_2 stateProvider;

    private final K4.a_2 contextProvider;

    private final K4.a_2 spacingProvider;

    private final K4.a_2 sourceProvider;

    /**
     * Parameters are assigned in this order: context, state, source, sizing, spacing. This is not
     * the field order, so create() and its callers must pass them in this order.
     */
    public LayoutProviderFactory(K4.a_2 provider, K4.a_2 provider2, K4.a_2 provider3, K4.a_2 provider4, K4.a_2 provider5) {
        contextProvider = provider;
        stateProvider = provider2;
        sourceProvider = provider3;
        sizingProvider = provider4;
        spacingProvider = provider5;
    }

    public static LayoutProviderFactory create(K4.a_2 provider, K4.a_2 provider2, K4.a_2 provider3, K4.a_2 provider4, K4.a_2 provider5) {
        return new LayoutProviderFactory(provider, provider2, provider3, provider4, provider5);
    }

    public static AdViewLoader newLayout(LayoutContext layoutContext, ScrollState scrollState, K4.a_2 provider, Sizing sizing, float spacing) {
        return new AdViewLoader(layoutContext, scrollState, provider, sizing, spacing);
    }

    @Override
    public AdViewLoader get() {
        // The source provider is passed on unresolved. The spacing Float is unboxed, so a null
        // from its provider throws NullPointerException.
        return newLayout((LayoutContext) contextProvider.get(), (ScrollState) stateProvider.get(), sourceProvider, (Sizing) sizingProvider.get(), ((Float) spacingProvider.get()).floatValue());
    }
}
