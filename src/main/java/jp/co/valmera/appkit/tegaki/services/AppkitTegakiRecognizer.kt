/*
 * Wraps a native handwriting recognition engine (HWR) in a process-wide singleton and turns its
 * raw code-point candidates into a deduplicated list of strings. After init creates the instance,
 * initDictionary selects a dictionary, initializes the engine with the license object and sets the
 * mode. recognize then hands ink data to the engine, runs it and reads back candidates. The mode
 * field mirrors the last mode sent, so the mode-taking overload calls hwrMode only on a change.
 * Each candidate is also checked against correctKanjisMap, which can add one extra character per
 * candidate, so results may exceed resultsCount.
 */
package jp.co.valmera.appkit.tegaki.services

import android.app.Application
import corp.pux.license.LicenseInfo
import corp.pux.rakuhira.rakuhira.HWR

class AppkitTegakiRecognizer private constructor(application: Application) {

    companion object {
        /**
         * Reading instance before init throws UninitializedPropertyAccessException, and only init
         * can assign it because the setter is private.
         */
        lateinit var instance: AppkitTegakiRecognizer
            private set

        fun init(application: Application) {
            // Each call builds a new recognizer with its own engine object, so references taken
            // earlier keep the previous one.
            this.instance = AppkitTegakiRecognizer(application)
        }
    }

    private val hwr = HWR(application)
    /**
     * Built once per recognizer and passed to hwrInit on every initDictionary call, with its body
     * taken from LicenseInfo and its context from the application.
     */
    private val license = HWR.JNIHwrLicense().apply {
        this.body = LicenseInfo.LICENSE_INFO
        this.len = 240
        this.context = application.applicationContext
    }
    /**
     * Last mode passed to initDictionary or to the mode-taking recognize; it starts at 0 until one
     * of them runs.
     */
    private var mode: Short = 0

    /**
     * Each pair holds one character first and a string of characters second; when a recognized
     * candidate occurs in a second string, the first character is offered as an extra candidate.
     * Pairs are searched in array order and only the first match counts, so a character appearing
     * in more than one second string maps only to the earliest pair.
     */
    private val correctKanjisMap = arrayOf(
            Pair("\u4e19", "\u4e21"),
            Pair("\u4e39", "\u7528"),
            Pair("\u4e5e", "\u51ab\u5e7f"),
            Pair("\u4e80", "\u7ac8\u83d6"),
            Pair("\u4e86", "\u4e01"),
            Pair("\u4eab", "\u4ea8"),
            Pair("\u4ef0", "\u4f3d"),
            Pair("\u5023", "\u6db2"),
            Pair("\u5049", "\u50b5\u50c5\u969c"),
            Pair("\u508d", "\u50d5\u8650"),
            Pair("\u50c5", "\u50f5"),
            Pair("\u514b", "\u5fd7"),
            Pair("\u5197", "\u65a4"),
            Pair("\u51c4", "\u6dd2"),
            Pair("\u51c6", "\u500d\u6ea2\u96c0"),
            Pair("\u52df", "\u8513\u847a"),
            Pair("\u52fe", "\u52ff"),
            Pair("\u5320", "\u65a4\u531d\u5e81\u81e3\u540e\u533a"),
            Pair("\u533f", "\u96fb\u5192"),
            Pair("\u53ca", "\u4e43"),
            Pair("\u53f1", "\u6bd4"),
            Pair("\u553e", "\u5680\u8209\u5629\u91cd\u5870\u552e\u5b78"),
            Pair("\u5589", "\u4fdf\u4faf\u5540\u87ef"),
            Pair("\u559a", "\u57e0\u5965"),
            Pair("\u5606", "\u6f22"),
            Pair("\u56da", "\u7530"),
            Pair("\u5751", "\u5c11\u574a"),
            Pair("\u586b", "\u58c7\u771e\u8ca2\u8cb7\u5674"),
            Pair("\u58cc", "\u58d5\u856a\u8549\u56a2\u84d1"),
            Pair("\u58f1", "\u5409"),
            Pair("\u59a8", "\u574a\u59d1"),
            Pair("\u5ac9", "\u7a49\u8ebe"),
            Pair("\u5b9c", "\u5ba3"),
            Pair("\u5c0b", "\u5bb0\u83f1"),
            Pair("\u5de7", "\u5de5"),
            Pair("\u5dfe", "\u5185"),
            Pair("\u5f14", "\u5f17"),
            Pair("\u5fae", "\u5fb4"),
            Pair("\u6065", "\u53d6"),
            Pair("\u6075", "\u60aa\u5c02\u60a3\u839e\u539a"),
            Pair("\u60e8", "\u6e2f"),
            Pair("\u60f0", "\u60c5"),
            Pair("\u614e", "\u618e"),
            Pair("\u6168", "\u6982"),
            Pair("\u61a4", "\u6f70"),
            Pair("\u61a7", "\u649e\u50f5\u5e62"),
            Pair("\u6271", "\u6280"),
            Pair("\u628a", "\u6253"),
            Pair("\u6291", "\u6298"),
            Pair("\u635c", "\u57cb"),
            Pair("\u638c", "\u8ca2"),
            Pair("\u63aa", "\u66ff"),
            Pair("\u643a", "\u58cc\u5b22\u6e7e\u6f22"),
            Pair("\u6589", "\u58f0\u610f\u5352\u5f04"),
            Pair("\u65a5", "\u4ed8\u540e\u53cb\u5e02"),
            Pair("\u673d", "\u6728"),
            Pair("\u67c4", "\u6822\u677f\u6803"),
            Pair("\u685f", "\u6973"),
            Pair("\u68cb", "\u69d9"),
            Pair("\u697c", "\u6919"),
            Pair("\u6b53", "\u53e1"),
            Pair("\u6c5a", "\u592b"),
            Pair("\u6d78", "\u6f2b\u8650\u6f20\u5c4b"),
            Pair("\u6e21", "\u6f09\u6f20"),
            Pair("\u6e9d", "\u6edd\u5eb8\u616e"),
            Pair("\u6f02", "\u6f22"),
            Pair("\u708a", "\u6c83\u4f7c\u7396"),
            Pair("\u7126", "\u96bb\u86cb"),
            Pair("\u7159", "\u50c5"),
            Pair("\u7169", "\u614e"),
            Pair("\u716e", "\u610f"),
            Pair("\u723d", "\u4e58\u83a2"),
            Pair("\u7259", "\u4e07\u5140"),
            Pair("\u72ed", "\u631f"),
            Pair("\u7336", "\u798f\u50ac\u63e1\u64ad"),
            Pair("\u7573", "\u7f6e\u8cb7"),
            Pair("\u75b2", "\u6e21"),
            Pair("\u75e9", "\u763b\u7630\u50c5\u6f22\u9ebe\u75fa\u761f\u5ee1\u75cd\u5875\u5eab\u51dc\u7cdc"),
            Pair("\u76f2", "\u8ca2"),
            Pair("\u76fe", "\u7709"),
            Pair("\u7766", "\u8d10\u778e"),
            Pair("\u77ad", "\u66b8"),
            Pair("\u77b3", "\u5e62"),
            Pair("\u7a3d", "\u7a61"),
            Pair("\u7a4f", "\u61b6"),
            Pair("\u7a6b", "\u7372\u511f\u7a63"),
            Pair("\u7a9f", "\u847a\u61b2"),
            Pair("\u7b8b", "\u8462\u7bf6"),
            Pair("\u7be4", "\u96c6\u9d2c"),
            Pair("\u7c9b", "\u5a41"),
            Pair("\u7e55", "\u81b3"),
            Pair("\u7f9e", "\u7740\u83f1"),
            Pair("\u7fa8", "\u8558\u8c6a\u83f1\u84d1\u58fd\u5922\u582f\u88a4"),
            Pair("\u810a", "\u5d19"),
            Pair("\u816b", "\u81b3"),
            Pair("\u819a", "\u5c64"),
            Pair("\u81c6", "\u61b6\u81b3"),
            Pair("\u81fc", "\u767d"),
            Pair("\u822c", "\u6934"),
            Pair("\u8237", "\u5047\u7729"),
            Pair("\u8247", "\u7766"),
            Pair("\u8276", "\u8277"),
            Pair("\u82db", "\u82e6\u82e7"),
            Pair("\u8302", "\u8299"),
            Pair("\u83ef", "\u7ae0\u66c7\u5584\u7562\u8463\u847a\u970a"),
            Pair("\u845b", "\u8526\u847a\u83d6\u8513\u8541"),
            Pair("\u84c4", "\u7f6e\u970a"),
            Pair("\u84cb", "\u970a\u76e1\u7ae0\u8549"),
            Pair("\u8511", "\u5609\u847a\u88f9\u85a8\u84d1\u85af\u88f3"),
            Pair("\u8584", "\u5875"),
            Pair("\u85a6", "\u8549"),
            Pair("\u85e9", "\u85af"),
            Pair("\u865e", "\u5875"),
            Pair("\u871c", "\u7a96\u5be7\u8cd3\u727d\u8703"),
            Pair("\u8877", "\u54c0\u8870"),
            Pair("\u88fe", "\u88d9"),
            Pair("\u8a17", "\u8a71"),
            Pair("\u8a73", "\u8a9e"),
            Pair("\u8ae6", "\u8b17\u8b2b"),
            Pair("\u8afe", "\u8a9e"),
            Pair("\u8c8c", "\u8c8e\u7425"),
            Pair("\u8cab", "\u8cb7\u8ca2"),
            Pair("\u8cc4", "\u86f8"),
            Pair("\u8d66", "\u6562"),
            Pair("\u8fb1", "\u5bb0"),
            Pair("\u8fc5", "\u8fd1"),
            Pair("\u9014", "\u4f59"),
            Pair("\u9042", "\u9010\u9017\u9054"),
            Pair("\u9045", "\u9054"),
            Pair("\u9055", "\u8549"),
            Pair("\u905c", "\u9059\u9042\u9050\u9056\u9036\u9072\u7b39\u9068\u7b75\u9015\u7d72\u905e"),
            Pair("\u9061", "\u9082"),
            Pair("\u9063", "\u6f70"),
            Pair("\u906e", "\u9060\u6f09"),
            Pair("\u9075", "\u5c0a\u5c0e"),
            Pair("\u919c", "\u8f44\u97a0\u89b3\u9e9f"),
            Pair("\u91dc", "\u91e1"),
            Pair("\u920d", "\u91e6"),
            Pair("\u9298", "\u925b"),
            Pair("\u92f3", "\u9306"),
            Pair("\u9375", "\u93e4"),
            Pair("\u9396", "\u93ae"),
            Pair("\u9591", "\u9589\u958b"),
            Pair("\u95b2", "\u805e"),
            Pair("\u9694", "\u969c\u50ad"),
            Pair("\u9699", "\u5e43\u969b\u968d\u6a14\u96b2"),
            Pair("\u96f0", "\u60aa\u727d"),
            Pair("\u9707", "\u8549"),
            Pair("\u9803", "\u8cad\u57a3\u8ca0\u5704"),
            Pair("\u98e2", "\u5275"),
            Pair("\u990c", "\u98ed\u8755"),
            Pair("\u9aea", "\u8c6a\u5be1\u610f\u727d\u5922\u7121\u871c\u8475\u66c7\u8466\u84d1"),
            Pair("\u9b31", "\u7228")
    )

    /**
     * 漢字認識エンジンの初期化
     * @param dictionaryId the recognition dictionary to load
     * @param mode the recognition mode
     */
    fun initDictionary(dictionaryId: Int, mode: Short) {

        // Runs dictionary selection, license initialization and mode setting in that order, and
        // records the mode so the mode-taking recognize can skip a repeated hwrMode call.
        this.hwr.changeHwrDic(dictionaryId)
        this.hwr.hwrInit(this.license)
        this.mode = mode
        this.hwr.hwrMode(mode)
    }

    /**
     * 漢字認識エンジン終了
     */
    fun termDic() {
        // Only the engine's terminate runs; the singleton and cached mode stay as they are, so a
        // later initDictionary re-runs hwrInit on the same engine object.
        this.hwr.hwrTerm()
    }

    /**
     * ある開始点→終了点を1ストロークとして、線を認識データに登録する
     * @param inkData 認識データ
     * @param width  inkData width
     * @param height inkData height
     * @param mode the recognition mode
     * @param resultsCount returns at most resultsCount candidates
     * @return returns an array of recognized kanji
     */
    fun recognize(inkData: Array<ShortArray>, width: Int, height: Int, mode: Short, resultsCount: Int = 10): Array<String> {
        // Compares against the cached mode, not the engine: after initDictionary(id, 2), recognize
        // with mode 2 skips hwrMode, while mode 3 sends it and updates the cache.
        if (this.mode != mode) {
            this.mode = mode
            this.hwr.hwrMode(mode)
        }

        return this.recognize(inkData, width, height, resultsCount)
    }

    /**
     * ある開始点→終了点を1ストロークとして、線を認識データに登録する
     * @param inkData 認識データ
     * @param width  inkData width
     * @param height inkData height
     * @param resultsCount returns at most resultsCount candidates
     * @return returns an array of recognized kanji
     */
    fun recognize(inkData: Array<ShortArray>, width: Int, height: Int, resultsCount: Int = 10): Array<String> {
        this.hwr.setRecgDataIdata(inkData, width, height)
        // hwrExec returns the candidate count; zero or a negative value yields an empty array
        // without reading recgResult.
        val recgSize = this.hwr.hwrExec()
        if (recgSize <= 0) {
            return arrayOf()
        }

        val recResult = this.hwr.recgResult
        // Caps the count at resultsCount: 15 candidates with the default 10 reads 10 entries, 4
        // candidates reads 4, and a resultsCount of 0 or less leaves the loop empty.
        val returnSize = if (recgSize <= resultsCount) recgSize.toInt() else resultsCount
        val chars = mutableListOf<String>()
        for (chari in 0 until returnSize) {
            // Each recgResult entry is a code point, and Character.toChars gives a surrogate pair
            // for supplementary characters, so char may be two UTF-16 units long.
            val char = String(Character.toChars(recResult[chari]))
            // Duplicates keep their first position, and a character already added as a correction
            // is not added again.
            if (!chars.contains(char)) {
                chars.add(char)
            }

            // 正しい漢字リストを追加
            for (pair in this.correctKanjisMap) {
                // String.contains is a substring test, which for a single-code-point char means
                // membership in the pair's second string.
                if (pair.second.contains(char)) {
                    if (!chars.contains(pair.first)) {
                        // The correction lands right after the candidate that triggered it:
                        // candidates [A, B], where A matches a pair whose first is C, give [A, C,
                        // B].
                        chars.add(pair.first)
                    }

                    // Stops at the first matching pair whether or not its first character was new.
                    break
                }
            }
        }

        // Engine order is kept with corrections interleaved, so the length is at most twice
        // returnSize.
        return chars.toTypedArray()
    }
}
