package app.kanji.model

import io.realm.RealmObject

/**
 * palabra compuesta (jyukugo) de ejemplo con el kanji.
 *
 * @param jyukugo la palabra.
 * @param pronunciation pronunciación de la palabra.
 * @param order orden.
 */
open class JyukugoEntity(open var jyukugo: String = "",
                         open var pronunciation: String = "",
                         open var order: Int = 0) : RealmObject()
