package app

import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Attr
import org.w3c.dom.Element

/**
 * Build step (run by the pom before the tests): packs src/main/AndroidManifest.xml, as Android binary XML, and
 * src/main/assets into target/app.apk, the resource APK that Robolectric reads (test_config.properties,
 * `android_resource_apk`). Robolectric takes the package, its activities, permissions, providers and assets
 * only from such an APK. No resources are compiled: manifest values are plain strings, integers, booleans and
 * references to framework resources (`@android:style/...`).
 */
object ApkBuilder {
    private const val ANDROID_NS = "http://schemas.android.com/apk/res/android"

    @JvmStatic
    fun main(args: Array<String>) {
        val (manifest, assets, out) = args.map(::File)
        out.parentFile.mkdirs()
        ZipOutputStream(out.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("AndroidManifest.xml"))
            zip.write(encode(manifest))
            zip.closeEntry()
            assets.walkTopDown().filter { it.isFile }.sortedBy { it.path }.forEach {
                zip.putNextEntry(ZipEntry("assets/" + it.relativeTo(assets).invariantSeparatorsPath))
                zip.write(it.readBytes())
                zip.closeEntry()
            }
        }
    }

    /** The text manifest as Android binary XML (string pool, attribute resource map, namespace and element chunks). */
    fun encode(file: File): ByteArray {
        val factory = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }
        val root = factory.newDocumentBuilder().parse(file).documentElement
        val elements = mutableListOf<Element>()
        fun collect(e: Element) {
            elements += e
            for (i in 0 until e.childNodes.length) (e.childNodes.item(i) as? Element)?.let(::collect)
        }
        collect(root)
        // Attribute names with a resource id come first in the pool: the resource map covers them by index.
        fun attrId(name: String): Int = Class.forName("android.R\$attr").getField(name).getInt(null)
        val androidNames = elements.flatMap { e -> attrs(e).filter { it.namespaceURI == ANDROID_NS }.map { it.localName } }
            .distinct().sortedBy(::attrId)
        val pool = LinkedHashMap<String, Int>()
        fun str(s: String): Int = pool.getOrPut(s) { pool.size }
        androidNames.forEach(::str)
        str("android"); str(ANDROID_NS)
        elements.forEach { e -> str(e.tagName); attrs(e).forEach { a -> str(a.localName ?: a.name); str(a.value) } }

        val body = ByteArrayOutputStream()
        body.write(chunk(0x0100, 16, ints(1, -1, pool["android"]!!, pool[ANDROID_NS]!!)))
        fun write(e: Element) {
            val list = attrs(e).sortedBy { if (it.namespaceURI == ANDROID_NS) attrId(it.localName) else 0 }
            val head = ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(-1).putInt(pool[e.tagName]!!).putShort(20).putShort(20).putShort(list.size.toShort())
                .putShort(0).putShort(0).putShort(0).array()
            val attrBytes = ByteArrayOutputStream()
            list.forEach { a ->
                val ns = if (a.namespaceURI == ANDROID_NS) pool[ANDROID_NS]!! else -1
                val v = a.value
                val (type, data) = when {
                    v.startsWith("@android:") -> 0x01 to frameworkId(v)
                    v == "true" || v == "false" -> 0x12 to (if (v == "true") -1 else 0)
                    v.matches(Regex("-?\\d+")) -> 0x10 to v.toInt()
                    else -> 0x03 to pool[v]!!
                }
                attrBytes.write(ints(ns, pool[a.localName ?: a.name]!!, if (type == 0x03) data else -1))
                attrBytes.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN)
                    .putShort(8).put(0).put(type.toByte()).putInt(data).array())
            }
            body.write(chunk(0x0102, 16, ints(1, -1) + head + attrBytes.toByteArray()))
            for (i in 0 until e.childNodes.length) (e.childNodes.item(i) as? Element)?.let(::write)
            body.write(chunk(0x0103, 16, ints(1, -1, -1, pool[e.tagName]!!)))
        }
        write(root)
        body.write(chunk(0x0101, 16, ints(1, -1, pool["android"]!!, pool[ANDROID_NS]!!)))

        val resMap = chunk(0x0180, 8, ints(*androidNames.map(::attrId).toIntArray()))
        return chunk(0x0003, 8, stringPool(pool.keys.toList()) + resMap + body.toByteArray())
    }

    /** The id of a framework resource such as `@android:style/Theme.Material.NoActionBar`. */
    private fun frameworkId(ref: String): Int {
        val (type, name) = ref.removePrefix("@android:").split('/')
        return Class.forName("android.R\$$type").getField(name.replace('.', '_')).getInt(null)
    }

    private fun attrs(e: Element) = (0 until e.attributes.length).map { e.attributes.item(it) as Attr }
        .filter { it.nodeName != "xmlns:android" }

    private fun ints(vararg v: Int): ByteArray =
        ByteBuffer.allocate(4 * v.size).order(ByteOrder.LITTLE_ENDIAN).apply { v.forEach { putInt(it) } }.array()

    /** A chunk: type, header size, total size, then the rest of the header and the body. */
    private fun chunk(type: Int, headerSize: Int, rest: ByteArray): ByteArray =
        ByteBuffer.allocate(8 + rest.size).order(ByteOrder.LITTLE_ENDIAN)
            .putShort(type.toShort()).putShort(headerSize.toShort()).putInt(8 + rest.size).put(rest).array()

    /** A UTF-8 string pool. */
    private fun stringPool(strings: List<String>): ByteArray {
        val data = ByteArrayOutputStream()
        val offsets = strings.map { s ->
            val at = data.size()
            val bytes = s.toByteArray(Charsets.UTF_8)
            lengthBytes(s.length).forEach(data::write)
            lengthBytes(bytes.size).forEach(data::write)
            data.write(bytes)
            data.write(0)
            at
        }
        while (data.size() % 4 != 0) data.write(0)
        val headerSize = 28
        val stringsStart = headerSize + 4 * strings.size
        return chunk(0x0001, headerSize,
            ints(strings.size, 0, 1 shl 8, stringsStart, 0) + ints(*offsets.toIntArray()) + data.toByteArray())
    }

    private fun lengthBytes(n: Int): List<Int> =
        if (n > 0x7f) listOf(0x80 or (n shr 8), n and 0xff) else listOf(n)
}
