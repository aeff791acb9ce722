package app.kanji.model

import io.realm.RealmObject

/**
 * parte (bushu) de un kanji guardada en Realm.
 *
 * @param id id de la parte.
 * @param stroke_count número de trazos de la parte.
 * @param kanji_count número de kanjis que contiene la parte.
 * @param category categoria de la parte.
 * @param category_pronunciation pronunciación de category.
 * @param shape forma de la parte.
 * @param shape_pronunciation pronunciación de shape.
 * @param keyword_kanji palabra clave de la parte.
 * @param keyword_pronunciation_0 pronunciación de keywords.
 * @param keyword_pronunciation_1 pronunciación de keywords.
 * @param keyword_pronunciation_2 pronunciación de keywords.
 * @param keyword_pronunciation_3 pronunciación de keywords.
 * @param keyword_pronunciation_4 pronunciación de keywords.
 * @param keyword_pronunciation_5 pronunciación de keywords.
 * @param order orden.
 */
open class BushuEntity(open var id: Int = 0,
                       open var stroke_count: Int = 0,
                       open var kanji_count: String = "",
                       open var category: String = "",
                       open var category_pronunciation: String = "",
                       open var shape: String = "",
                       open var shape_pronunciation: String = "",
                       open var keyword_kanji: String = "",
                       open var keyword_pronunciation_0: String = "",
                       open var keyword_pronunciation_1: String = "",
                       open var keyword_pronunciation_2: String = "",
                       open var keyword_pronunciation_3: String = "",
                       open var keyword_pronunciation_4: String = "",
                       open var keyword_pronunciation_5: String = "",
                       open var order: Int = 0) : RealmObject()
