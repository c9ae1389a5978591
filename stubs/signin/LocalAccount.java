package signin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the sign-in service (an account SDK's current user and its sync settings; not rebuilt, nothing is
 * sent anywhere). AdsBaseActivity reads them through ServiceLocator.getUser() / getSyncConfig(): here there is always
 * one local user, signed in, whose uid is the same on every start; the sync config is one object whose userId the
 * activity sets in onStart (or clears).
 */
public final class LocalAccount {
    private static final User LOCAL_USER =
            new User(UUID.nameUUIDFromBytes("local-user".getBytes(StandardCharsets.UTF_8)).toString());
    private static final SyncConfig SYNC_CONFIG = new SyncConfig();

    private LocalAccount() {
    }

    public static User getUser() {
        return LOCAL_USER;
    }

    public static SyncConfig getSyncConfig() {
        return SYNC_CONFIG;
    }

    /** The signed-in user. */
    public static final class User {
        private final String uid;

        User(String uid) {
            this.uid = uid;
        }

        public String getUid() {
            return uid;
        }
    }

    /** Sync settings: the id of the user whose data is synced (null: none). */
    public static final class SyncConfig {
        public volatile String userId;
    }
}
