package app.kanji.model

import io.realm.RealmObject

/**
 * kanji guardado en Realm.
 *
 * @param id id del kanji.
 * @param kanji el caractér.
 * @param stroke_count número de trazos del kanji.
 * @param meaning significado del kanji.
 * @param pronunciation_chinese pronunciación china.
 * @param pronunciation_japanese pronunciación japonesa.
 * @param category categoría del kanji.
 * @param grade grado escolar de education kanji.
 * @param mention mención.
 * @param itaiji_kanji_ids ids de kanji(s) relacionados en itaiji.
 * @param kyuji_kanji_ids id de el kanji en kyuuji.
 * @param shinji_kanji_id id de el kanji en shinji.
 * @param jis_level nivel JIS del kanji.
 * @param bushu_id id de la parte (bushu) del kanji.
 * @param parts componentes del kanji.
 * @param order orden.
 */
open class KanjiEntity(open var id: Int = 0,
                       open var kanji: String = "",
                       open var stroke_count: Int = 0,
                       open var meaning: String = "",
                       open var pronunciation_chinese: String = "",
                       open var pronunciation_japanese: String = "",
                       open var category: String = "",
                       open var grade: String = "",
                       open var mention: String = "",
                       open var itaiji_kanji_ids: String = "",
                       open var kyuji_kanji_ids: String = "",
                       open var shinji_kanji_id: String = "",
                       open var jis_level: String = "",
                       open var bushu_id: Int = 0,
                       open var parts: String = "",
                       open var order: Int = 0) : RealmObject()
