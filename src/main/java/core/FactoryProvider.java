/*
 * Supplies objects on demand, choosing by an integer kind fixed at construction. Kind 0 treats
 * target as an AdHolder and param as a Context, and builds an AdRequest for the holder's ad unit
 * id. Every other kind treats target as a ComponentSpec and param as an AppContainer, and asks the
 * container's factory to create from a ComponentRef. A kind that does not match its argument types
 * fails with ClassCastException inside get.
 */
package core;

import android.content.Context;

import androidx.annotation.NonNull;

import components.AppContainer;
import components.ComponentSpec;
import config.AdConfig;
import providers.ProviderValue;
import references.ComponentRef;
import requests.AdRequest;

public final class FactoryProvider implements ProviderValue
{
    public final int kind;
    public final Object param;
    public final Object target;
    
    public FactoryProvider(final int kind, final Object target, final Object param) {
        this.kind = kind;
        this.target = target;
        this.param = param;
    }
    
    @NonNull
    @Override
    public final Object get() {
        // Example: new FactoryProvider(0, holder, context).get() yields an AdRequest, while kinds
        // 1 or -5 take the default branch.
        switch (this.kind) {
            case 0: {
                final AdHolder holder = (AdHolder)this.target;
                final String adUnitId = holder.getAdUnitId();
                // The config is fetched from the container but not handed to the request
                holder.container.get(AdConfig.class);
                final Context context = (Context)this.param;
                return new AdRequest(context, adUnitId);
            }
            default: {
                final ComponentSpec spec = (ComponentSpec)this.target;
                final AppContainer container = (AppContainer)this.param;
                return container.factory.create(new ComponentRef(container, spec));
            }
        }
    }
}
