// Small stand-in for Realm written for this app (not Realm's code): query results.
package io.realm

class RealmResults<E : RealmModel> internal constructor(items: Collection<E>) : ArrayList<E>(items) {
    /** Returns these results sorted ascending by the field. */
    @Suppress("UNCHECKED_CAST")
    fun sort(field: String): RealmResults<E> =
        RealmResults(sortedWith(compareBy { RealmStore.get(it, field) as Comparable<Any>? }))
}
