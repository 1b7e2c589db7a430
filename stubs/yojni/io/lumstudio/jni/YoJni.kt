// Stand-in for io.lumstudio.jni.YoJni, a native converter between UE4 GVAS saves (.sav) and JSON that
// cannot be had. Plain Kotlin for what TarislandViewModel edits: the save's Int, Float, Str and Bool
// properties; the header is kept as it is.
package io.lumstudio.jni

import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

object YoJni {

    /**
     * {"header":{"raw":"<header hex>"},"root":{"properties":{"<name>":{"<Int|Float|Str|Bool>":{"value":…}}}}};
     * null when the bytes are not such a save.
     */
    fun toJson(bytes: ByteArray): String? {
        try {
            val buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
            skipHeader(buffer)
            val header = bytes.copyOfRange(0, buffer.position())
            val properties = JSONObject()
            while (true) {
                val name = buffer.fString()
                if (name == "None") break
                val type = buffer.fString()
                buffer.long
                val value: Any = when (type) {
                    "IntProperty" -> buffer.run { get(); int }
                    "FloatProperty" -> buffer.run { get(); float.toString().toDouble() }
                    "StrProperty" -> buffer.run { get(); fString() }
                    "BoolProperty" -> buffer.run { (get().toInt() != 0).also { get() } }
                    else -> return null
                }
                properties.put(name, JSONObject().put(type.removeSuffix("Property"), JSONObject().put("value", value)))
            }
            return JSONObject()
                .put("header", JSONObject().put("raw", header.joinToString("") { "%02x".format(it) }))
                .put("root", JSONObject().put("properties", properties))
                .toString()
        } catch (e: Exception) {
            return null
        }
    }

    /** The save toJson's JSON describes, each property written in its own type; null when the JSON is not such. */
    fun toSav(json: String): ByteArray? {
        try {
            val obj = JSONObject(json)
            val out = ByteArrayOutputStream()
            out.write(obj.getJSONObject("header").getString("raw").chunked(2).map { it.toInt(16).toByte() }.toByteArray())
            val properties = obj.getJSONObject("root").getJSONObject("properties")
            for (name in properties.keys()) {
                val typed = properties.getJSONObject(name)
                val tag = typed.keys().next()
                val value = typed.getJSONObject(tag).getString("value")
                out.fString(name)
                out.fString("${tag}Property")
                when (tag) {
                    "Int" -> out.run { int64(4); write(0); int32(value.toInt()) }
                    "Float" -> out.run { int64(4); write(0); int32(value.toFloat().toRawBits()) }
                    "Str" -> out.run {
                        val text = ByteArrayOutputStream().apply { fString(value) }.toByteArray()
                        int64(text.size.toLong()); write(0); write(text)
                    }
                    "Bool" -> out.run { int64(0); write(if (value == "true" || value == "1") 1 else 0); write(0) }
                    else -> return null
                }
            }
            out.fString("None")
            out.int32(0)
            return out.toByteArray()
        } catch (e: Exception) {
            return null
        }
    }

    // "GVAS", save game version, package version (and the UE5 one from save version 3), engine version
    // and branch, custom versions (GUID and version each), then the save game class.
    private fun skipHeader(buffer: ByteBuffer) {
        require(buffer.int == 0x53415647)
        val saveGameVersion = buffer.int
        buffer.int
        if (saveGameVersion >= 3) buffer.int
        buffer.position(buffer.position() + 10)
        buffer.fString()
        buffer.int
        repeat(buffer.int) { buffer.position(buffer.position() + 20) }
        buffer.fString()
    }

    // FString: int32 length with the terminating zero, then ASCII; a negative length counts UTF-16 units.
    private fun ByteBuffer.fString(): String {
        val length = int
        return when {
            length == 0 -> ""
            length > 0 -> ByteArray(length).also { get(it) }.let { String(it, 0, length - 1, Charsets.ISO_8859_1) }
            else -> ByteArray(-length * 2).also { get(it) }.let { String(it, 0, it.size - 2, Charsets.UTF_16LE) }
        }
    }

    private fun ByteArrayOutputStream.fString(text: String) {
        if (text.isEmpty()) return int32(0)
        if (text.all { it.code < 0x80 }) {
            int32(text.length + 1)
            write(text.toByteArray(Charsets.ISO_8859_1))
            write(0)
        } else {
            int32(-(text.length + 1))
            write(text.toByteArray(Charsets.UTF_16LE))
            write(0)
            write(0)
        }
    }

    private fun ByteArrayOutputStream.int32(value: Int) =
        write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array())

    private fun ByteArrayOutputStream.int64(value: Long) =
        write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array())
}
