/*
 * Loads a bundled CSV asset into a list of rows, each a Hashtable keyed by the header row.
 * readCsvAsset opens "<target>.csv" from the assets and closes the stream in finally. parseCsv
 * parses with a comma separator, double-quote quoting and no skipped lines.
 */
package jp.co.valmera.appkit.services

import au.com.bytecode.opencsv.CSVReader
import jp.co.valmera.appkit.AppkitApplication
import java.io.InputStream
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.Dictionary
import java.util.Hashtable

object CsvAssetReader {

    private fun parseCsv(input: InputStream): ArrayList<Dictionary<String, String>> {
        val reader = CSVReader(InputStreamReader(input, "UTF-8"), ',', '"', 0)

        val keys = reader.readNext()
        // A missing or empty header row yields an empty list.
        if (keys == null || keys.isEmpty()) {
            return ArrayList(0)
        }

        val records = ArrayList<Dictionary<String, String>>()
        var nextLine: Array<String>? = reader.readNext()
        while (nextLine != null) {
            val record = Hashtable<String, String>(keys.size)
            // Cells beyond the header count are dropped, and short rows simply lack the later
            // keys. For example, header a,b,c with row 1,2 gives {a=1, b=2}.
            for (i in nextLine.indices) {
                if (i >= keys.size) {
                    break
                }
                record[keys[i]] = nextLine[i]
            }
            records.add(record)
            nextLine = reader.readNext()
        }
        reader.close()

        return records
    }

    fun readCsvAsset(target: String): ArrayList<Dictionary<String, String>> {
        val am = AppkitApplication.instance.resources.assets
        var inputStream: InputStream? = null
        try {
            inputStream = am.open("$target.csv")
            return parseCsv(inputStream)
        } finally {
            inputStream?.close()
        }
    }

}
