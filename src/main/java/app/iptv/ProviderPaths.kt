/*
 * The folders that the app's FileProvider shares (res/xml/dosya_yollari.xml): a is the provider's
 * authority, b maps each root's name to its canonical folder. UpdateManager.createInstallIntent
 * builds the APK's content URI from them.
 */
package app.iptv

import android.content.Context
import com.evnerex.iptv.R
import java.io.File
import org.xmlpull.v1.XmlPullParser

class ProviderPaths(context: Context, @JvmField val a: String) {
    @JvmField val b = HashMap<String, File>()

    init {
        val parser = context.resources.getXml(R.xml.dosya_yollari)
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            val base = when (parser.name) {
                "cache-path" -> context.cacheDir
                "files-path" -> context.filesDir
                else -> continue
            }
            b[parser.getAttributeValue(null, "name")] =
                File(base, parser.getAttributeValue(null, "path").orEmpty()).canonicalFile
        }
    }
}
