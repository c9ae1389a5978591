/*
 * Declares three load modes; the constants carry no data or behaviour.
 */
package hu.selronia.tibowa.db;

public enum LoadMode {
   AUTO,
   ALL,
   LATEST
}
