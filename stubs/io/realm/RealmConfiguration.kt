// Small stand-in for Realm written for this app (not Realm's code): store configuration.
package io.realm

import java.io.File

class RealmConfiguration internal constructor(
    internal val path: String,
    internal val assetFile: String?,
    internal val readOnly: Boolean,
    internal val key: ByteArray?,
) {
    class Builder {
        private var assetFile: String? = null
        private var readOnly = false
        private var key: ByteArray? = null

        /** Asset to copy to the store path when no file is there yet. */
        fun assetFile(assetFile: String): Builder = apply { this.assetFile = assetFile }

        /** Makes the store read-only. */
        fun readOnly(): Builder = apply { readOnly = true }

        fun encryptionKey(key: ByteArray): Builder = apply {
            require(key.size == 64) { "The encryption key must be 64 bytes, not ${key.size}" }
            this.key = key.copyOf()
        }

        fun build(): RealmConfiguration =
            RealmConfiguration(File(Realm.context().filesDir, "default.realm").absolutePath, assetFile, readOnly, key)
    }
}
