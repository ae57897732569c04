/*
 * Holds one untyped store whose kind is fixed by the constructor used: a LinkedList of BoundsEntry
 * values for mode 2, a LinkedHashMap for any other mode, the given ServiceRuntime, or null from
 * the no-argument constructor. Subclasses supply draw and getName. addBounds and release both cast
 * the store, so each works only on an instance built by its matching constructor.
 */
package R;

import service.ServiceComponent;
import service.ServiceMonitor;
import service.ServiceRuntime;
import service.ServiceScheduler;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;
import com.weldavel.game.BoundsEntry;

import config.Config;

import java.util.LinkedHashMap;
import java.util.LinkedList;

import render.RenderTarget;

import com.google.android.gms.common.util.Clock;

public abstract class BaseContainer implements ServiceComponent {
    public BaseContainer(int mode) {
        // Mode 2 stores a list of bounds; every other mode stores a map.
        switch (mode) {
            case 2:
                this.store = new LinkedList();
                break;
            default:
                this.store = new LinkedHashMap();
                break;
        }
    }

    public BaseContainer(ServiceRuntime runtime) {
        Preconditions.checkNotNull(runtime);
        this.store = runtime;
    }

    /**
     * Its runtime type decides which methods can be used: addBounds needs the mode-2 LinkedList
     * and release needs a ServiceRuntime, and any other content makes the cast throw
     * ClassCastException.
     */
    public Object store;

    public abstract void draw(RenderTarget target);

    public abstract String getName();

    // The accessors below are not supported here and always throw a NullPointerException.
    @Override
    public Context getContext() {
        throw null;
    }

    @Override
    public Clock getClock() {
        throw null;
    }

    @Override
    public Config getConfig() {
        throw null;
    }

    @Override
    public ServiceScheduler getScheduler() {
        throw null;
    }

    @Override
    public ServiceMonitor getMonitor() {
        throw null;
    }

    public void addBounds(float left, float top, float right, float bottom) {
        ((LinkedList) this.store).add(new BoundsEntry(left, top, right, bottom, 1.0f));
    }

    public void release() {
        ServiceScheduler scheduler = ((ServiceRuntime) this.store).scheduler;
        ServiceRuntime.requireInitialized(scheduler);
        scheduler.verify();
    }

    /**
     * Leaves store null, so neither addBounds nor release can complete on an instance built this
     * way.
     */
    public BaseContainer() {}
}
