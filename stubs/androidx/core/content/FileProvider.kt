// Stand-in for androidx.core.content.FileProvider, which is published for Android only: a ContentProvider that
// serves the files under the folder its manifest entry configures as content:// URIs. The folder is given, for
// lack of compiled XML resources, as the value of the meta-data android.support.FILE_PROVIDER_PATHS, relative to
// the app's data folder (e.g. "cache/export"); the URI is content://<authority>/<folder's name>/<relative path>.
package androidx.core.content

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException

open class FileProvider : ContentProvider() {
    override fun onCreate() = true

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val root = root(context!!, uri.authority!!)
        val file = File(root, uri.pathSegments.drop(1).joinToString("/")).canonicalFile
        if (!file.path.startsWith(root.path)) throw FileNotFoundException(uri.toString())
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun getType(uri: Uri): String? = null
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

    companion object {
        private fun root(context: Context, authority: String): File {
            val info = context.packageManager.resolveContentProvider(authority, PackageManager.GET_META_DATA)
                ?: throw IllegalArgumentException("No FileProvider for authority $authority")
            val path = info.metaData?.getString("android.support.FILE_PROVIDER_PATHS")
                ?: throw IllegalArgumentException("No paths for authority $authority")
            return File(context.dataDir, path).canonicalFile
        }

        @JvmStatic
        fun getUriForFile(context: Context, authority: String, file: File): Uri {
            val root = root(context, authority)
            val path = file.canonicalPath
            require(path.startsWith(root.path + File.separator)) { "Failed to find configured root that contains $path" }
            return Uri.Builder().scheme("content").authority(authority)
                .encodedPath(Uri.encode(root.name) + "/" + Uri.encode(path.substring(root.path.length + 1), "/"))
                .build()
        }
    }
}
