/*
 * A MiBandProtocol subclass that adds nothing of its own and only passes the connection mode to
 * its parent constructor.
 */
package alerts;

/**
 * The protocol of the band models the app was written for (MiBandProtocol.isPrimaryDevice()).
 */
public final class PrimaryMiBandProtocol extends MiBandProtocol {
    public PrimaryMiBandProtocol(DeviceConnection connectionMode) {
        super(connectionMode);
    }
}
