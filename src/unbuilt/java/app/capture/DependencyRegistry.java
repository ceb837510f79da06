/*
 * Builds a fixed set of providers for one registry, each made by ComposeNodeHelper.provider or
 * ProviderFactory from this registry and an integer id from 0 to 23. Ids 7 and 18 are wrapped in
 * DeferredProvider objects whose instance starts at the UNINITIALIZED marker and whose delegate is
 * the factory. Id 4 is kept as a bare ProviderFactory. The constructor also keeps the
 * CameraDispatcher and PooledBuffer it receives, and getContext reaches the Android Context
 * through the dispatcher's target, which must be a CameraSessionFactory.
 */
package app.capture;

import app.camera.CameraDispatcher;
import app.core.lazy.DeferredProvider;
import app.core.lazy.Provider;
import app.flow3.ComposeNodeHelper;
import app.session.CameraSessionFactory;

import android.content.Context;

public final class DependencyRegistry {
    /**
     * Refers to the instance itself and is set before any provider is built.
     */
    public final DependencyRegistry self;
    public final CameraDispatcher contextHolder;
    public final PooledBuffer registry;
    public final Provider provider1;
    public final Provider provider0;
    public final Provider provider5;
    public final Provider lazyProvider7;
    public final Provider provider8;
    public final Provider provider9;
    public final Provider provider10;
    public final Provider provider6;
    public final Provider provider12;
    public final Provider provider13;
    public final Provider provider11;
    public final Provider provider17;
    public final Provider provider16;
    public final Provider lazyProvider18;
    public final Provider provider19;
    public final Provider provider15;
    public final Provider provider20;
    public final Provider provider14;
    public final ProviderFactory factory4;
    public final Provider provider3;
    public final Provider provider2;
    public final Provider provider21;
    public final Provider provider22;
    public final Provider provider23;

    public DependencyRegistry(CameraDispatcher contextHolder, PooledBuffer registry) {
        // Read once so both deferred providers start from the same marker object.
        Object uninitialized = DeferredProvider.UNINITIALIZED;
        self = this;
        this.contextHolder = contextHolder;
        this.registry = registry;
        this.provider1 = ComposeNodeHelper.provider(this, 1);
        this.provider0 = ComposeNodeHelper.provider(this, 0);
        this.provider5 = ComposeNodeHelper.provider(this, 5);
        // Id 7 is the first of the two ids given a DeferredProvider; the factory becomes its
        // delegate and its instance starts at the marker.
        ProviderFactory factory7 = new ProviderFactory(this, 7);
        DeferredProvider deferred7 = new DeferredProvider();
        deferred7.instance = uninitialized;
        deferred7.delegate = factory7;
        this.lazyProvider7 = deferred7;
        this.provider8 = ComposeNodeHelper.provider(this, 8);
        this.provider9 = ComposeNodeHelper.provider(this, 9);
        this.provider10 = ComposeNodeHelper.provider(this, 10);
        this.provider6 = ComposeNodeHelper.provider(this, 6);
        this.provider12 = ComposeNodeHelper.provider(this, 12);
        this.provider13 = ComposeNodeHelper.provider(this, 13);
        this.provider11 = ComposeNodeHelper.provider(this, 11);
        this.provider17 = ComposeNodeHelper.provider(this, 17);
        this.provider16 = ComposeNodeHelper.provider(this, 16);
        ProviderFactory factory18 = new ProviderFactory(this, 18);
        DeferredProvider deferred18 = new DeferredProvider();
        deferred18.instance = uninitialized;
        deferred18.delegate = factory18;
        this.lazyProvider18 = deferred18;
        this.provider19 = ComposeNodeHelper.provider(this, 19);
        this.provider15 = ComposeNodeHelper.provider(this, 15);
        this.provider20 = ComposeNodeHelper.provider(this, 20);
        this.provider14 = ComposeNodeHelper.provider(this, 14);
        // Unlike the other ids, 4 is stored as the ProviderFactory itself, with no wrapper.
        this.factory4 = new ProviderFactory(this, 4);
        this.provider3 = ComposeNodeHelper.provider(this, 3);
        this.provider2 = ComposeNodeHelper.provider(this, 2);
        this.provider21 = ComposeNodeHelper.provider(this, 21);
        this.provider22 = ComposeNodeHelper.provider(this, 22);
        this.provider23 = ComposeNodeHelper.provider(this, 23);
    }

    public final Context getContext() {
        // A target that is not a CameraSessionFactory fails this cast with a ClassCastException.
        CameraSessionFactory sessionFactory = (CameraSessionFactory) this.contextHolder.target;
        PipelineConfig.Companion.getClass();
        return sessionFactory.context;
    }
}
