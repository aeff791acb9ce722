/*
 * Loads a kanji dictionary from numbered CSV files into Realm and answers lookups against it.
 * During onInit, each of four info columns yields a list of file numbers. Each number names one
 * CSV file, and each row of that file becomes a kanji, kanji keyword, bushu or jyukugo entity, all
 * written inside one transaction. The query methods read the same realm property, and most return
 * detached copies made with copyFromRealm. The private enums supply the file-name segments, the
 * info-column names, and the CSV header and Realm field names.
 */
package jp.co.valmera.dictionary.tab.services

import io.realm.Realm
import io.realm.RealmResults
import jp.mivivia.dictionary.service.DictionaryService
import app.kanji.model.BushuEntity
import app.kanji.model.JyukugoEntity
import app.kanji.model.KanjiEntity
import app.kanji.model.KanjiKeywordEntity

/**
 * Relies on members inherited from DictionaryService: realm, getScheme, getFileNumbers and
 * loadCsv. The only override shown is onInit.
 */
open class DictionaryTabRealmService() : DictionaryService() {

    /**
     * All four loads share one transaction, so a row that fails toInt throws out of onInit before
     * commitTransaction is reached.
     */
    override fun onInit() {
        this.let { service ->
            val realm = realm
            realm.beginTransaction()

            // getFileNumbers is called with the enum's name, such as "kanji_num". A null result
            // skips that kind of data entirely, and each returned number selects one file to load.
            service.getFileNumbers(DictionaryTabInfoColumn.kanji_num.name)?.forEach { number ->
                insertKanji(realm, number)
            }

            service.getFileNumbers(DictionaryTabInfoColumn.kanji_keyword_num.name)?.forEach { number ->
                insertKanjiKeywords(realm, number)
            }

            service.getFileNumbers(DictionaryTabInfoColumn.bushu_num.name)?.forEach { number ->
                insertBushus(realm, number)
            }

            service.getFileNumbers(DictionaryTabInfoColumn.jyukugo_num.name)?.forEach { number ->
                insertJyukugo(realm, number)
            }

            // The commit comes after every load, so inserts from all four data kinds are committed
            // together.
            realm.commitTransaction()
        }
    }

    /**
     * The file name is built as scheme, "_kanji_", then the number, so number 2 gives
     * "<scheme>_kanji_2". Row values are looked up by enum constant names, so the CSV headers must
     * match them exactly. The id, stroke_count, bushu_id and order columns go through toInt and
     * must hold integers.
     */
    private fun insertKanji(realm: Realm, number: Int) {
        loadCsv(super.getScheme() + "_" + DictionaryTabDataFile.kanji.name + "_" + number).forEach() { kanji ->

            val inserted = KanjiEntity(
                    kanji[DictionaryTabKanji.id.name].toInt(),
                    kanji[DictionaryTabKanji.kanji.name],
                    kanji[DictionaryTabKanji.stroke_count.name].toInt(),
                    kanji[DictionaryTabKanji.meaning.name],
                    kanji[DictionaryTabKanji.pronunciation_chinese.name],
                    kanji[DictionaryTabKanji.pronunciation_japanese.name],
                    kanji[DictionaryTabKanji.category.name],
                    kanji[DictionaryTabKanji.grade.name],
                    kanji[DictionaryTabKanji.mention.name],
                    kanji[DictionaryTabKanji.itaiji_kanji_ids.name],
                    kanji[DictionaryTabKanji.kyuji_kanji_ids.name],
                    kanji[DictionaryTabKanji.shinji_kanji_id.name],
                    kanji[DictionaryTabKanji.jis_level.name],
                    kanji[DictionaryTabKanji.bushu_id.name].toInt(),
                    kanji[DictionaryTabKanji.parts.name],
                    kanji[DictionaryTabKanji.order.name].toInt()
            )

            // Realm's insert is a write and needs the transaction opened in onInit to be active.
            realm.insert(inserted)
        }
    }

    /**
     * Column keys here are string literals rather than enum names, and kanji_id must parse as an
     * integer.
     */
    private fun insertKanjiKeywords(realm: Realm, number: Int) {
        loadCsv(super.getScheme() + "_" + DictionaryTabDataFile.kanji_keyword.name + "_" + number).forEach() { kanjiKeyword ->

            val inserted = KanjiKeywordEntity(
                    kanjiKeyword["kanji_id"].toInt(),
                    kanjiKeyword["keyword"]
            )
            realm.insert(inserted)
        }
    }

    /**
     * The "id" and "order" columns use literals, and DictionaryTabBushu has no id constant. Both
     * values must parse as integers.
     */
    private fun insertBushus(realm: Realm, number: Int) {
        loadCsv(super.getScheme() + "_" + DictionaryTabDataFile.bushu.name + "_" + number).forEach() { bushu ->

            val inserted = BushuEntity(
                    bushu["id"].toInt(),
                    bushu[DictionaryTabBushu.stroke_count.name].toInt(),
                    bushu[DictionaryTabBushu.kanji_count.name],
                    bushu[DictionaryTabBushu.category.name],
                    bushu[DictionaryTabBushu.category_pronunciation.name],
                    bushu[DictionaryTabBushu.shape.name],
                    bushu[DictionaryTabBushu.shape_pronunciation.name],
                    bushu[DictionaryTabBushu.keyword_kanji.name],
                    bushu[DictionaryTabBushu.keyword_pronunciation_0.name],
                    bushu[DictionaryTabBushu.keyword_pronunciation_1.name],
                    bushu[DictionaryTabBushu.keyword_pronunciation_2.name],
                    bushu[DictionaryTabBushu.keyword_pronunciation_3.name],
                    bushu[DictionaryTabBushu.keyword_pronunciation_4.name],
                    bushu[DictionaryTabBushu.keyword_pronunciation_5.name],
                    bushu["order"].toInt()
            )

            realm.insert(inserted)
        }
    }

    /**
     * Only the order column is parsed; jyukugo and pronunciation are passed through as read.
     */
    private fun insertJyukugo(realm: Realm, number: Int) {
        loadCsv(super.getScheme() + "_" + DictionaryTabDataFile.jyukugo.name + "_" + number).forEach() { jyukugo ->

            val inserted = JyukugoEntity(
                    jyukugo["jyukugo"],
                    jyukugo["pronunciation"],
                    jyukugo["order"].toInt()
            )

            realm.insert(inserted)
        }
    }

    /**
     * Returns null when no row has this id. With isCopyFromRealm false, the result is a managed
     * object, bound to this realm instance and its thread.
     */
    fun findKanji(id: Int, isCopyFromRealm: Boolean = true): KanjiEntity? {
        realm.let { realm ->
            val kanji = realm
                    .where(KanjiEntity::class.java)
                    .equalTo(DictionaryTabKanji.id.name, id)
                    .findFirst()
                    ?: return null

            return if (isCopyFromRealm) realm.copyFromRealm(kanji) else kanji
        }
    }

    /**
     * Uses endsWith, so input "3" matches grade "3" and also any grade ending in "3", such as
     * "13". Results are sorted ascending by order, then copied one by one.
     */
    fun searchKanjiByGrade(input: String): List<KanjiEntity> {
        realm.let { realm ->
            val results: RealmResults<KanjiEntity> = realm
                    .where(KanjiEntity::class.java)
                    .endsWith(DictionaryTabKanji.grade.name, input)
                    .findAll()
                    .sort(DictionaryTabKanji.order.name)
            return results.map { result ->
                realm.copyFromRealm(result)
            }
        }
    }

    /**
     * Exact-match counterpart of searchKanjiByGrade, with the same ordering and copying.
     */
    fun findKanjiByGrade(input: String): List<KanjiEntity> {
        realm.let { realm ->
            val results: RealmResults<KanjiEntity> = realm
                    .where(KanjiEntity::class.java)
                    .equalTo(DictionaryTabKanji.grade.name, input)
                    .findAll()
                    .sort(DictionaryTabKanji.order.name)
            return results.map { result ->
                realm.copyFromRealm(result)
            }
        }
    }

    fun findKanjiByStrokeCount(input: Int): List<KanjiEntity> {
        realm.let { realm ->
            val results: RealmResults<KanjiEntity> = realm
                    .where(KanjiEntity::class.java)
                    .equalTo(DictionaryTabKanji.stroke_count.name, input)
                    .findAll()
                    .sort(DictionaryTabKanji.order.name)
            return results.map { result ->
                realm.copyFromRealm(result)
            }
        }
    }

    /**
     * Matches on the bushu_id field, which holds the id of a BushuEntity as loaded from the kanji
     * CSV.
     */
    fun findKanjiByBushu(input: Int): List<KanjiEntity> {
        realm.let { realm ->
            val results: RealmResults<KanjiEntity> = realm
                    .where(KanjiEntity::class.java)
                    .equalTo(DictionaryTabKanji.bushu_id.name, input)
                    .findAll()
                    .sort(DictionaryTabKanji.order.name)
            return results.map { result ->
                realm.copyFromRealm(result)
            }
        }
    }

    /**
     * Substring match on parts, so any kanji whose parts text contains input is returned.
     */
    fun findKanjiByParts(input: String): List<KanjiEntity> {
        realm.let { realm ->
            val results: RealmResults<KanjiEntity> = realm
                    .where(KanjiEntity::class.java)
                    .contains(DictionaryTabKanji.parts.name, input)
                    .findAll()
                    .sort(DictionaryTabKanji.order.name)
            return results.map { result ->
                realm.copyFromRealm(result)
            }
        }
    }

    fun listAllKanji(): List<KanjiEntity> {
        realm.let { realm ->
            val results: RealmResults<KanjiEntity> = realm
                    .where(KanjiEntity::class.java)
                    .findAll()
                    .sort(DictionaryTabKanji.order.name)
            return results.map { result ->
                realm.copyFromRealm(result)
            }
        }
    }

    /**
     * Returns one entry per input element, in input order, whatever order the query returns.
     */
    fun findKanjisByCharacters(input: Array<String>): List<KanjiEntity> {

        val result = mutableListOf<KanjiEntity>()

        realm.let { realm ->
            val kanjis = realm
                    .where(KanjiEntity::class.java)
                    .`in`(DictionaryTabKanji.kanji.name, input)
                    .findAll()

            // Each element is found by a linear scan of the query results, so the cost is input
            // size times match count. A duplicated input yields duplicated entries, and duplicate
            // rows resolve to the first found.
            input.forEach { kanjiChar ->
                val kanji = kanjis.find { it.kanji == kanjiChar }
                if (kanji != null) {
                    result.add(realm.copyFromRealm(kanji))
                } else {
                    // A character with no row becomes an unmanaged KanjiEntity with only kanji
                    // set. For example, ["山","x"] gives the stored 山 entity and a placeholder for
                    // "x".
                    val nonKanji = KanjiEntity().let { it ->
                        it.kanji = kanjiChar
                        return@let it
                    }
                    result.add(nonKanji)
                }
            }
        }
        return result
    }

    /**
     * Unlike findKanjisByCharacters, unknown ids are dropped, so the result can be shorter than
     * input. Results still follow input order.
     */
    fun findKanjiByIds(input: Array<Int>): List<KanjiEntity> {

        val result = mutableListOf<KanjiEntity>()

        realm.let { realm ->
            val kanjis = realm
                    .where(KanjiEntity::class.java)
                    .`in`(DictionaryTabKanji.id.name, input)
                    .findAll()

            input.forEach { id ->
                val kanji = kanjis.find { it.id == id }
                if (kanji != null) {
                    result.add(realm.copyFromRealm(kanji))
                }
            }
        }
        return result
    }

    /**
     * Non-numeric pieces map to 0 and are filtered out, as are literal zeros. For example,
     * "12,abc,,7" becomes [12,0,0,7], then [12,7]. toInt does not trim, so " 7" is dropped too.
     */
    fun parseIds(ids: String): Array<Int> {
        return ids
                .split(",")
                .map {
                    try {
                        it.toInt()
                    } catch (e: Exception) {
                        0
                    }
                }
                .filter { it != 0 }
                .toTypedArray()
    }

    /**
     * Checks each UTF-16 Char on its own, so characters stored as surrogate pairs fall outside
     * every range and are removed. For example, "山a川" gives ["山","川"], which can be passed to
     * findKanjisByCharacters.
     */
    fun filterKanjiCharacters(str: String): Array<String> {
        return str.filter { char ->
            isKanjiCharacter(char)
        }.map { char ->
            char.toString()
        }.toTypedArray()
    }

    /**
     * Only the first keyword row per kanji_id is kept, in query order. The duplicate check scans
     * the whole result list, so the cost grows with the square of the match count.
     */
    fun findKanjiKeywords(input: String): List<KanjiKeywordEntity> {
        realm.let { realm ->

            val result = mutableListOf<KanjiKeywordEntity>()

            // Exact match on keyword, with no sort. The first-per-kanji rule below therefore
            // depends on the unsorted result order.
            val kanjiKeywords = realm
                    .where(KanjiKeywordEntity::class.java)
                    .equalTo("keyword", input)
                    .findAll()

            kanjiKeywords.forEach { kanjiKeyword ->
                if (!result.any {
                            it.kanji_id == kanjiKeyword.kanji_id
                        }) {
                    result.add(realm.copyFromRealm(kanjiKeyword))
                }
            }
            return result
        }
    }

    /**
     * A character counts as kanji if it falls in any of these five inclusive ranges.
     */
    private fun isKanjiCharacter(character: Char): Boolean {
        return (('\u4E00'..'\u9FFC').contains(character) || // 漢字文字
                ('\u3400'..'\u4DB5').contains(character) || // 漢字文字（拡張A）
                ('\uF900'..'\uFAFF').contains(character) || // 漢字文字（その他）
                ('\u2F00'..'\u2FDF').contains(character) || // 康熙部首
                ('\u2E80'..'\u2EFF').contains(character)) // 部首補助文字
    }

    /**
     * These jyukugo queries sort on the query before findAll; the kanji queries sort the results
     * afterwards. Both sort ascending by order.
     */
    fun findJyukugosByPronunciation(input: String): List<JyukugoEntity> {
        realm.let { realm ->
            val results: RealmResults<JyukugoEntity> = realm
                    .where(JyukugoEntity::class.java)
                    .equalTo("pronunciation", input)
                    .sort("order")
                    .findAll()
            return results.map { result ->
                realm.copyFromRealm(result)
            }
        }
    }

    /**
     * Substring match on the jyukugo text; findJyukugos below requires exact equality.
     */
    fun searchJyukugos(input: String): List<JyukugoEntity> {
        realm.let { realm ->
            val results: RealmResults<JyukugoEntity> = realm
                    .where(JyukugoEntity::class.java)
                    .contains("jyukugo", input)
                    .sort("order")
                    .findAll()
            return results.map { result ->
                realm.copyFromRealm(result)
            }
        }
    }

    fun findJyukugos(input: String): List<JyukugoEntity> {
        realm.let { realm ->
            val results: RealmResults<JyukugoEntity> = realm
                    .where(JyukugoEntity::class.java)
                    .equalTo("jyukugo", input)
                    .sort("order")
                    .findAll()
            return results.map { result ->
                realm.copyFromRealm(result)
            }
        }
    }

    /**
     * A blank keyword, including the default "" or whitespace only, returns every bushu. Otherwise
     * a row matches when keyword equals keyword_kanji or any of the six pronunciation fields.
     */
    fun findBushus(keyword: String = ""): List<BushuEntity> {
        realm.let { realm ->
            var bushus = realm.where(BushuEntity::class.java)

            if (!keyword.isBlank()) {
                bushus = bushus
                        .equalTo(DictionaryTabBushu.keyword_kanji.name, keyword)
                        .or()
                        .equalTo(DictionaryTabBushu.keyword_pronunciation_0.name, keyword)
                        .or()
                        .equalTo(DictionaryTabBushu.keyword_pronunciation_1.name, keyword)
                        .or()
                        .equalTo(DictionaryTabBushu.keyword_pronunciation_2.name, keyword)
                        .or()
                        .equalTo(DictionaryTabBushu.keyword_pronunciation_3.name, keyword)
                        .or()
                        .equalTo(DictionaryTabBushu.keyword_pronunciation_4.name, keyword)
                        .or()
                        .equalTo(DictionaryTabBushu.keyword_pronunciation_5.name, keyword)
            }

            // The same order sort applies to both the filtered and the unfiltered query.
            val results: RealmResults<BushuEntity> = bushus
                    .findAll()
                    .sort(DictionaryTabBushu.order.name)
            return results.map { result ->
                realm.copyFromRealm(result)
            }
        }
    }

    /**
     * A missing id returns a fresh BushuEntity instead of null, so callers must check its fields
     * to detect no match.
     */
    fun findBushu(id: Int): BushuEntity {
        realm.let { realm ->
            val bushu = realm.where(BushuEntity::class.java).equalTo("id", id).findFirst()
                    ?: return BushuEntity()
            return realm.copyFromRealm(bushu)
        }
    }

    /**
     * Each name is the middle segment of a CSV file name built in the insert methods.
     */
    private enum class DictionaryTabDataFile {
        kanji,
        kanji_keyword,
        bushu,
        jyukugo,
    }

    /**
     * These names are passed to getFileNumbers to obtain the file numbers for each data kind.
     */
    private enum class DictionaryTabInfoColumn {
        kanji_num,
        kanji_keyword_num,
        bushu_num,
        jyukugo_num,
    }

    /**
     * Each name is both a CSV header key and a Realm field name in queries, so renaming a constant
     * affects loading and querying alike.
     */
    private enum class DictionaryTabKanji {
        id,
        kanji,
        stroke_count,
        meaning,
        pronunciation_chinese,
        pronunciation_japanese,
        category,
        grade,
        mention,
        itaiji_kanji_ids,
        kyuji_kanji_ids,
        shinji_kanji_id,
        jis_level,
        bushu_id,
        parts,
        order,
    }

    /**
     * There is no id constant, which is why bushu loading and findBushu use the literal "id".
     */
    private enum class DictionaryTabBushu {
        stroke_count,
        kanji_count,
        category,
        category_pronunciation,
        shape,
        shape_pronunciation,
        keyword_kanji,
        keyword_pronunciation_0,
        keyword_pronunciation_1,
        keyword_pronunciation_2,
        keyword_pronunciation_3,
        keyword_pronunciation_4,
        keyword_pronunciation_5,
        order,
    }
}
