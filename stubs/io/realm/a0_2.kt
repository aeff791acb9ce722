// Small stand-in for Realm written for this app (not Realm's code): helpers behind the io.realm.kotlin extensions.
package io.realm

import java.util.concurrent.ConcurrentHashMap

object a0_2 {
    private val listeners = ConcurrentHashMap<y_2, MutableSet<u_2<*>>>()

    /** Registers a change listener for the object. */
    fun <E : y_2> n0(obj: E, listener: u_2<E>) {
        listeners.computeIfAbsent(obj) { ConcurrentHashMap.newKeySet() }.add(listener)
    }

    /** Unregisters a change listener of the object. */
    fun <E : y_2> w0(obj: E, listener: u_2<E>) {
        listeners[obj]?.remove(listener)
    }

    /** Returns a detached copy of the object. */
    fun q0(obj: y_2): y_2 = RealmStore.copy(obj)

    /** Objects stay valid. */
    fun u0(obj: y_2): Boolean = true
}
