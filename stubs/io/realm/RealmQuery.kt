// Small stand-in for Realm written for this app (not Realm's code): queries over one entity class.
package io.realm

class RealmQuery<E : RealmModel> internal constructor(private val realm: Realm, private val clazz: Class<E>) {
    private val conditions = ArrayList<Pair<Boolean, (E) -> Boolean>>()
    private var nextOr = false
    private var sortField: String? = null

    fun equalTo(field: String, value: String): RealmQuery<E> = add { RealmStore.get(it, field) == value }

    fun equalTo(field: String, value: Int): RealmQuery<E> = add { RealmStore.get(it, field) == value }

    fun contains(field: String, value: String): RealmQuery<E> =
        add { (RealmStore.get(it, field) as String?)?.contains(value) == true }

    fun `in`(field: String, values: Array<String>): RealmQuery<E> = add { RealmStore.get(it, field) in values }

    fun `in`(field: String, values: Array<Int>): RealmQuery<E> = add { RealmStore.get(it, field) in values }

    fun endsWith(field: String, value: String): RealmQuery<E> =
        add { (RealmStore.get(it, field) as String?)?.endsWith(value) == true }

    /** ORs the next condition with the ones before it. */
    fun or(): RealmQuery<E> = apply { nextOr = true }

    fun sort(field: String): RealmQuery<E> = apply { sortField = field }

    /**
     * The results are a list copied at this call that never updates, unlike Realm's live results.
     */
    fun findAll(): RealmResults<E> {
        val results = RealmResults(realm.table(clazz).filter(::matches))
        return sortField?.let(results::sort) ?: results
    }

    fun findFirst(): E? = findAll().firstOrNull()

    private fun add(condition: (E) -> Boolean) = apply {
        conditions.add(nextOr to condition)
        nextOr = false
    }

    private fun matches(obj: E): Boolean =
        conditions.fold(true) { acc, (isOr, condition) -> if (isOr) acc || condition(obj) else acc && condition(obj) }
}
