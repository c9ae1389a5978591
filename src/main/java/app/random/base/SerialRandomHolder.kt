/*
 * A singleton RandomSupplier that serializes as SerializedRandom through writeReplace.
 */
package app.random.base

import java.io.Serializable

internal object SerialRandomHolder : RandomSupplier(), Serializable {
    private fun writeReplace(): Any = SerializedRandom
}
