package app.ads;

/**
 * The billing activity under the name most files give it (MainActivity extends it): its members are DiscoverActivity's,
 * the same class under the name DiscoveryTask, PurchaseHandler and ContextTask use.
 */
public abstract class AppActivity extends DiscoverActivity {
}
