/*
 * Sets up an encrypted Realm database whose settings come from a CSV asset named after the package
 * suffix. open must run first: it loads that settings row, deletes old database files when the
 * version code changes, and builds the configuration, using a read-only asset database when
 * "store" is "1". setup then runs the onInit hook and writes an encrypted copy named after the
 * suffix, which needsCopy checks for. Subclasses may override onInit and getEncryptionKey.
 */
package jp.mivivia.dictionary.service

import java.io.File
import java.util.Dictionary
import io.realm.Realm
import io.realm.RealmConfiguration
import jp.co.valmera.appkit.AppkitApplication
import jp.co.valmera.appkit.services.AppkitInfoService
import jp.co.valmera.appkit.services.AppkitPreferenceService
import jp.co.valmera.appkit.services.CsvAssetReader

open class DictionaryService
{
    protected lateinit var info : Dictionary<String,String>
    private lateinit var config : RealmConfiguration
    private val scheme = AppkitInfoService.getPackageSuffix()

    //- write an encrypted copy of the realm next to it as <scheme>.realm
    private fun exportRealm() {
        val currentRealm = realm
        val realmPath = realm.path
        // The copy sits beside the open file, and the name changes only if the path contains
        // "default.realm".
        val newRealmPath = realmPath.replace("default.realm",scheme + ".realm")

        try {
            val newFile = File(newRealmPath)
            val newKey = getEncryptionKey().toByteArray();
            currentRealm.writeEncryptedCopyTo(newFile, newKey)
        }
        catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun realmFileExists() : Boolean {
        val path = realm.path.replace("default.realm", scheme + ".realm")
        return File(path).exists()
    }

    private fun deleteOldRealmFiles() {
        val ctx = AppkitApplication.instance

        //- アプリのバージョンコードが変わった場合にDBファイルを削除
        val currentVersionCode = AppkitInfoService.getVersionCode()
        AppkitPreferenceService.let {
            val storedVersionCode = it.getString("dbVersionCode")
            // The new code is stored after deleting, so the files are removed only once for each
            // change of version code.
            if (currentVersionCode != storedVersionCode) {
                ctx.deleteFile("default.realm.management");
                ctx.deleteFile("default.realm");
                ctx.deleteFile("default.realm.note");
                ctx.deleteFile("default.realm.lock");
                ctx.deleteFile(scheme + ".realm")
                it.putString("dbVersionCode", currentVersionCode)
            }
        }
    }

    protected fun getFileNumbers(file: String): IntRange? {
        val fileCount = info[file].toInt()
        // For example, a value of "3" gives 1..3, while zero or a negative count gives null.
        return if (fileCount > 0) { return 1..fileCount } else { null }
    }

    fun needsCopy(): Boolean {
        return ("1" != info["store"]) && !realmFileExists()
    }

    val configuration : RealmConfiguration
    get() = config

    val realm : Realm
    get() {
        // Each access opens a Realm instance from config, so it needs open to have run, and the
        // caller must close it.
        return Realm.getInstance(config)
    }

    protected fun getScheme() : String {
        return scheme
    }
    fun open() {
        val ctx = AppkitApplication.instance
        info = loadCsv(scheme)[0]

        deleteOldRealmFiles()

        Realm.init(ctx)

        val builder = RealmConfiguration.Builder()
        if ("1" == info["store"]) {
            builder.assetFile("db/" + getScheme() + ".realm")
            builder.readOnly()
        }

        val newKey = getEncryptionKey().toByteArray()
        builder.encryptionKey(newKey)
        builder.build().let {
            config = it
            // The realm getter reads config, so config must be set before this instance is opened
            // and closed.
            realm.close()
        }
    }

    open fun getEncryptionKey() : String {
        return "1234567890123456789012345678901234567890123456789012345678901234"
    }
     protected fun loadCsv(target : String) : ArrayList<Dictionary<String,String>> {
        return CsvAssetReader.readCsvAsset("data/"+target)
    }
    fun setup() {
        onInit()
        exportRealm()
    }
    open fun onInit() {

    }
}
