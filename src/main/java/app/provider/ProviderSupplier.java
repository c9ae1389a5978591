/*
 * Provider whose `get` switches on the id fixed at construction. Ids 0 through 6 treat `source` as
 * an `AppModule`, and every other id treats it as an `ObjectFactory`, so id and source must be
 * paired or the cast throws `ClassCastException`. Each `AppModule` case passes its result to
 * `LPt1.public_` before returning it. Ids 0, 4 and 5 get their object from static calls, while 1,
 * 2, 3 and 6 return objects already stored in fields of the module.
 */
package app.provider;

import inject.Supplier2;

import secrets.DebugSecretSource;

import com.bumptech.glide.LPt1;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

import values.ProviderValue;
import factory.ObjectFactory;
import session.Session;
import app.dispatch.RemoteSettings;
import hu.selronia.tibowa.db.AppModule;

/**
 * Returns one of the module's instances, selected by {@code id}; any other id delegates to an
 * {@link ObjectFactory}.
 */
public final class ProviderSupplier implements Supplier2
{
    /**
     * Selects the branch in `get` and never changes after construction.
     */
    public final int id;
    public final Object source;

    public ProviderSupplier(final Object source, final int id) {
        this.id = id;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (id) {
            case 0:
                final AppModule appModule = (AppModule) source;
                // The `getClass` call only dereferences the module, so a null source throws before
                // `Session.create` runs.
                appModule.getClass();
                final Session session = Session.create();
                LPt1.public_(session);
                return session;

            case 1:
                final AppModule appModule1 = (AppModule) source;
                final DebugSecretSource debugSecretSource = (DebugSecretSource) appModule1.debugSecretSource;
                LPt1.public_(debugSecretSource);
                return debugSecretSource;

            case 2:
                final AppModule appModule2 = (AppModule) source;
                final RemoteSettings remoteSettings = (RemoteSettings) appModule2.remoteSettings;
                LPt1.public_(remoteSettings);
                return remoteSettings;

            case 3:
                final AppModule appModule3 = (AppModule) source;
                final ProviderValue providerValue = (ProviderValue) appModule3.providerValue;
                LPt1.public_(providerValue);
                return providerValue;

            case 4:{
                    final AppModule appModule4 = (AppModule) source;
                    appModule4.getClass();
                    // Ids 4 and 5 return the Firebase Performance `getInstance` singletons rather
                    // than objects held by the module.
                    final RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
                    LPt1.public_(remoteConfigManager);
                    return remoteConfigManager;
                }
            case 5:
                final AppModule appModule5 = (AppModule) source;
                appModule5.getClass();
                final SessionManager sessionManager = SessionManager.getInstance();
                LPt1.public_(sessionManager);
                return sessionManager;
            case 6:
                final AppModule appModule6 = (AppModule) source;
                // Same type as id 3 but read from a different module field, so ids 3 and 6 can
                // supply two distinct `ProviderValue` objects.
                final ProviderValue secondaryProviderValue = (ProviderValue) appModule6.secondaryProviderValue;
                LPt1.public_(secondaryProviderValue);
                return secondaryProviderValue;
            default:
                // Any id outside 0 to 6, including negative ids, lands here and requires `source`
                // to be an `ObjectFactory`.
                return ((ObjectFactory) source).get();
        }
    }
}
