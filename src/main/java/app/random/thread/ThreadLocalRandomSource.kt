/*
 * Returns the calling thread's ThreadLocalRandom on every read, so no single Random is shared
 * across threads.
 */
package app.random.thread

import app.random.base.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomSource : RandomSource() {

    override val random: Random
        get() = ThreadLocalRandom.current()

}
