// Small stand-in for Realm written for this app (not Realm's code): file format and field reflection.
package io.realm

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import java.io.File
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** Rows of every class: class name -> list of field maps. */
internal typealias Rows = Map<String, List<Map<String, Any?>>>

internal object RealmStore {
    private val mapper = jacksonObjectMapper()

    // The file is JSON, either plain or AES-CBC encrypted with its 16-byte IV in front, not
    // Realm's own file format. So a file written by Realm cannot be read here, nor the reverse.
    fun read(file: File, key: ByteArray?): Rows {
        if (!file.exists()) return emptyMap()
        val bytes = file.readBytes()
        return mapper.readValue(if (key == null) bytes else cipher(Cipher.DECRYPT_MODE, key, bytes.copyOf(16)).doFinal(bytes, 16, bytes.size - 16))
    }

    fun write(file: File, key: ByteArray?, rows: Rows) {
        val json = mapper.writeValueAsBytes(rows)
        if (key == null) return file.writeBytes(json)
        val iv = ByteArray(16).also(SecureRandom()::nextBytes)
        file.writeBytes(iv + cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(json))
    }

    fun toMap(obj: Any): Map<String, Any?> = fields(obj.javaClass).associate { it.name to it.get(obj) }

    fun <E> fromMap(clazz: Class<E>, map: Map<String, Any?>): E {
        val obj = clazz.getDeclaredConstructor().newInstance()
        fields(clazz).forEach { field ->
            val value = map[field.name] ?: return@forEach
            field.set(obj, if (field.type == Int::class.javaPrimitiveType) (value as Number).toInt() else value)
        }
        return obj
    }

    fun <E : Any> copy(obj: E): E = fromMap(obj.javaClass, toMap(obj))

    fun get(obj: Any, name: String): Any? =
        (fields(obj.javaClass).firstOrNull { it.name == name } ?: throw IllegalArgumentException("No field '$name' in ${obj.javaClass.name}")).get(obj)

    /** Int and String instance fields of the class and its superclasses. */
    private fun fields(clazz: Class<*>): List<Field> =
        generateSequence(clazz) { it.superclass }
            .flatMap { it.declaredFields.asSequence() }
            .filter { !Modifier.isStatic(it.modifiers) && (it.type == Int::class.javaPrimitiveType || it.type == String::class.java) }
            .onEach { it.isAccessible = true }
            .toList()

    private fun cipher(mode: Int, key: ByteArray, iv: ByteArray): Cipher =
        Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(mode, SecretKeySpec(key.copyOf(32), "AES"), IvParameterSpec(iv)) }
}
