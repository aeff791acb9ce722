// Small stand-in for Realm written for this app (not Realm's code): model and listener markers.
package io.realm

import java.util.concurrent.ConcurrentHashMap

/** Marker for objects kept in the store. */
interface RealmModel

/** Marker for change listeners of a stored object. */
interface RealmChangeListener<E : RealmModel>

/** Base class of the app's entities, with the helpers behind the io.realm.kotlin extensions. */
abstract class RealmObject : RealmModel {
    companion object {
        private val listeners = ConcurrentHashMap<RealmModel, MutableSet<RealmChangeListener<*>>>()

        /** Registers a change listener for the object. */
        fun <E : RealmModel> addChangeListener(obj: E, listener: RealmChangeListener<E>) {
            listeners.computeIfAbsent(obj) { ConcurrentHashMap.newKeySet() }.add(listener)
        }

        /** Unregisters a change listener of the object. */
        fun <E : RealmModel> removeChangeListener(obj: E, listener: RealmChangeListener<E>) {
            listeners[obj]?.remove(listener)
        }

        /** Returns a detached copy of the object. */
        fun freeze(obj: RealmModel): RealmModel = RealmStore.copy(obj)

        /** Objects stay valid. */
        fun isValid(obj: RealmModel): Boolean = true
    }
}
