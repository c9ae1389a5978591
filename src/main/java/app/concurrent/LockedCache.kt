package app.concurrent

import pools.InstancePool

/**
 * Thread-safe variant of [InstancePool]: every operation runs while holding [lock].
 */
class LockedCache(size: Int) : InstancePool(size) {

  @JvmField
  val lock = Any()

  override fun containsInstance(instance: Any): Boolean = synchronized(lock) {
    super.containsInstance(instance)
  }

  override fun snapshot(): Any? = synchronized(lock) {
    super.snapshot()
  }
}
