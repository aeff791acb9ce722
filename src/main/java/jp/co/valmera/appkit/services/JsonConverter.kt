/*
 * Converts between JSON text and objects with a Kotlin-aware Jackson mapper. A new mapper is
 * created on every call, and parse or mapping failures are thrown to the caller as Jackson
 * exceptions.
 */
package jp.co.valmera.appkit.services

import com.fasterxml.jackson.core.JsonParseException
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.JsonMappingException
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import java.io.IOException

object JsonConverter {

    @Throws(IOException::class, JsonParseException::class, JsonMappingException::class)
    fun <T> fromJson(content: String, valueType: Class<T>): T =
        jacksonObjectMapper().readValue(content, valueType)

    @Throws(JsonProcessingException::class)
    fun toJson(value: Any): String = jacksonObjectMapper().writeValueAsString(value)

}
