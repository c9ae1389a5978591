/*
 * Supplies a Random from an IndexedThreadLocal, casting the holder's value on each read.
 */
package app.random.base

import app.concurrent.IndexedThreadLocal
import java.util.Random

class RandomPool : RandomSource() {

    val holder = IndexedThreadLocal(1)

    override val random: Random
        get() = holder.get() as Random

}
