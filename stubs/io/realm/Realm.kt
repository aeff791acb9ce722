// Small stand-in for Realm written for this app (not Realm's code): a handle on the file-backed store.
package io.realm

import android.content.Context
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class Realm private constructor(private val config: RealmConfiguration) {
    /** Work run in a transaction. */
    interface Transaction {
        fun execute(realm: Realm)
    }

    val path: String = config.path
    /**
     * Rows are reread only here and at beginTransaction. Unlike Realm, a handle on a looper thread
     * does not refresh after another handle commits.
     */
    private var rows = RealmStore.read(File(path), config.key)
    private val tables = HashMap<String, MutableList<Any>>()
    private var inTransaction = false
    private var closed = false

    fun beginTransaction() {
        checkOpen()
        check(!config.readOnly) { "The Realm is read-only" }
        check(!inTransaction) { "A transaction is already in progress" }
        rows = RealmStore.read(File(path), config.key)
        tables.clear()
        inTransaction = true
    }

    fun commitTransaction() {
        checkOpen()
        check(inTransaction) { "No transaction in progress" }
        RealmStore.write(File(path), config.key, snapshot())
        inTransaction = false
    }

    fun insert(obj: RealmModel) {
        checkOpen()
        check(inTransaction) { "insert needs a transaction" }
        table(obj.javaClass).add(RealmStore.copy(obj))
    }

    fun <E : RealmModel> copyFromRealm(obj: E): E {
        checkOpen()
        return RealmStore.copy(obj)
    }

    fun <E : RealmModel> where(clazz: Class<E>): RealmQuery<E> {
        checkOpen()
        return RealmQuery(this, clazz)
    }

    fun writeEncryptedCopyTo(file: File, key: ByteArray) {
        checkOpen()
        require(key.size == 64) { "The encryption key must be 64 bytes, not ${key.size}" }
        require(!file.exists()) { "File already exists: $file" }
        RealmStore.write(file, key, snapshot())
    }

    fun close() {
        if (closed) return
        closed = true
        openHandles[path]?.remove(this)
    }

    @Suppress("UNCHECKED_CAST")
    internal fun <E> table(clazz: Class<E>): MutableList<E> {
        checkOpen()
        return tables.getOrPut(clazz.name) {
            rows[clazz.name].orEmpty().mapTo(ArrayList()) { RealmStore.fromMap(clazz, it) as Any }
        } as MutableList<E>
    }

    private fun snapshot() = rows + tables.mapValues { (_, objects) -> objects.map(RealmStore::toMap) }

    private fun checkOpen() = check(!closed) { "This Realm instance has been closed" }

    companion object {
        private var context: Context? = null
        private val openHandles = ConcurrentHashMap<String, MutableSet<Realm>>()

        fun init(ctx: Context) {
            context = ctx
        }

        fun getInstance(config: RealmConfiguration): Realm {
            // A store that starts from an asset gets a copy of it at its path on first open.
            val file = File(config.path)
            if (config.assetFile != null && !file.exists()) {
                context().assets.open(config.assetFile).use { input -> file.outputStream().use { input.copyTo(it) } }
            }
            // Each call makes a new handle, even for the same thread and path, and a handle can be
            // used from any thread. Realm instead returns its cached per-thread instance and
            // rejects use from another thread.
            return Realm(config).also { openHandles.getOrPut(config.path) { ConcurrentHashMap.newKeySet() }.add(it) }
        }

        fun getGlobalInstanceCount(config: RealmConfiguration): Int = openHandles[config.path]?.size ?: 0

        /** Closes every handle of that config's store that is still open. */
        fun closeInstances(config: RealmConfiguration) {
            openHandles[config.path]?.toList()?.forEach { it.close() }
        }

        internal fun context(): Context = checkNotNull(context) { "Call Realm.init(context) first" }
    }
}
