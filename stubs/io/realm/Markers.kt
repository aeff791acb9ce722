// Small stand-in for Realm written for this app (not Realm's code): model and listener markers.
package io.realm

/** Marker for objects kept in the store. */
interface y_2

/** Marker for change listeners of a stored object. */
interface u_2<E : y_2>

/** Base class of the app's entities. */
abstract class RealmObject : y_2

/** Base of [Realm], with its callback type. */
abstract class t_2 {
    interface a_2 {
        fun a(value: t_2)
    }
}
