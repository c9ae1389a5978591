/*
 * Declares an empty type with no members, which TransportRuntime implements.
 */
package app.transport;

public interface TransportComponent {
}
