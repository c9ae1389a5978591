/*
 * Marker interface with no methods.
 */
package app.ads;

public interface Callback {
}
