/*
 * Edits a binary save blob held as a byte array by turning it into a hex string, searching and
 * splicing that text, then turning the result back into bytes. createCompleteKey builds a record
 * key from a length field, the key's hex, a type marker and a fixed filler, and
 * createCompleteValue builds the value hex that follows it. toList reads such records back out,
 * while add, addAt, write and delete splice records into the hex or change them. Each editing
 * method replaces bytes and returns this, so calls can be chained; after a failed step bytes is
 * null.
 */
package com.welririo.alpha.pro.utils

import android.util.Log
import com.welririo.alpha.pro.common.PubgActiveEditInfoBean
import com.welririo.alpha.pro.common.hexToBytes
import com.welririo.alpha.pro.common.hexToFloat
import com.welririo.alpha.pro.common.hexToHex
import com.welririo.alpha.pro.common.hexToInt
import com.welririo.alpha.pro.common.reverseHex
import com.welririo.alpha.pro.common.toHex

class TarislandUtil {
    /**
     * Holds the working copy of the blob. bytes is replaced only by the editing methods, and list
     * is filled only by toList.
     */
    class ActiveEdit(bytes: ByteArray) {
        var bytes: ByteArray? = bytes
            private set
        val list: ArrayList<PubgActiveEditInfoBean> = ArrayList()

        companion object {
            const val TYPE_INT = "000c000000496e7450726f7065727479"
            const val TYPE_FLOAT = "000e000000466c6f617450726f7065727479"
            const val TYPE_STR = "000c00000053747250726F7065727479"

            // The record is the complete key followed directly by the value hex, which is the
            // layout that write and delete search for.
            fun create(key: String, value: Int): String {
                return createCompleteKey(key, TYPE_INT) + createCompleteValue(value)
            }

            fun createCompleteKey(key: String, type: String): String {
                // The length field is built from key.length + 1, so a three-character key gives 4,
                // and that number passes through toHex and hexToHex. The same fixed hex tail
                // follows the type marker in every key this builds.
                return key.length.plus(1).toHex().hexToHex() + key.toHex() + type + "00040000000000000000"
            }

            fun createCompleteValue(value: Int): String {
                // delete drops 8 hex characters after the key, so this value has to come out at
                // that length. A null from reverseHex gives an empty string, and the record then
                // has no value.
                return value.toHex(8).reverseHex() ?: ""
            }

            fun create(key: String, value: Float): String {
                return createCompleteKey(key, TYPE_FLOAT) + createCompleteValue(value)
            }

            fun createCompleteValue(value: Float): String {
                // No width is passed here, unlike the Int overload, but delete still drops 8 hex
                // characters after a float key.
                return value.toHex().reverseHex() ?: ""
            }

            // These are used as split regexes in toList. If toHex returned null, the !! would
            // throw when the companion is first initialised.
            var intHex: String = "IntProperty".toHex()!!
            var floatHex: String = "FloatProperty".toHex()!!
            var strHex: String = "StrProperty".toHex()!!

            // add inserts new records just before the first occurrence of this marker.
            var endHex: String = "050000004e6f6e650000000000"
        }

        // Parses the int, float and string properties out of the hex dump; entries of all types share one insert position
        fun toList(): ArrayList<PubgActiveEditInfoBean>? {
            try {
                // The list is cleared first, so a second call lists the entries once.
                list.clear()
                val hex = bytes?.toHex()!!
                // After splitting on a type name, each piece ends with one record's key and the
                // next piece starts with its value. dropLastWhile removes trailing empty pieces.
                val intArr = hex.split(intHex.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val floatArr = hex.split(floatHex.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val strArr = hex.split(strHex.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                var index = 0
                for (i in intArr.indices) {
                    // The last piece has no following piece that could hold a value.
                    if (i == intArr.size - 1) break
                    val item = intArr[i]
                    val nextItem = intArr[i + 1]
                    // The key is located before the last "000c000000" in the piece, which is the
                    // prefix TYPE_INT starts with.
                    val offset = item.lastIndexOf("000c000000")
                    if (offset < 0) continue
                    val keyHex = item.substring(0, offset)
                    // keyOffset lands two characters before the last "000000". substring(8) then
                    // skips 8 hex characters (4 bytes) and decodes the rest as UTF-8; for example,
                    // if the key section ends "04000000" plus the key's hex, the start lands on
                    // "04" and only the key remains.
                    val keyOffset = keyHex.lastIndexOf("000000") - 2
                    if (keyOffset < 0) continue
                    val key = keyHex.substring(keyOffset).substring(8).hexToBytes()!!.toString(Charsets.UTF_8)
                    if (key == "" || nextItem.length < 28) continue
                    val value = nextItem.substring(20, 28).hexToInt().toString()
                    // Because the loops run in order, the result lists ints first, then floats,
                    // then strings, each in the order they appear in the file.
                    list.add(index, PubgActiveEditInfoBean(key, value, TYPE_INT))
                    index++
                }
                for (i in floatArr.indices) {
                    if (i == floatArr.size - 1) break
                    val item = floatArr[i]
                    val nextItem = floatArr[i + 1]
                    // Float keys are found by "000e000000", the prefix TYPE_FLOAT starts with.
                    val offset = item.lastIndexOf("000e000000")
                    if (offset < 0) continue
                    val keyHex = item.substring(0, offset)
                    val keyOffset = keyHex.lastIndexOf("000000") - 2
                    if (keyOffset < 0) continue
                    val key = keyHex.substring(keyOffset).substring(8).hexToBytes()!!.toString(Charsets.UTF_8)
                    if (key == "" || nextItem.length < 28) continue
                    val value = nextItem.substring(20, 28).hexToFloat().toString()
                    list.add(index, PubgActiveEditInfoBean(key, value, TYPE_FLOAT))
                    index++
                }
                for (i in strArr.indices) {
                    if (i == strArr.size - 1) break
                    val item = strArr[i]
                    val nextItem = strArr[i + 1]
                    // String records are located with the same prefix the int loop uses.
                    val offset = item.lastIndexOf("000c000000")
                    if (offset < 0) continue
                    val keyHex = item.substring(0, offset)
                    val keyOffset = keyHex.lastIndexOf("000000") - 2
                    if (keyOffset < 0) continue
                    val key = keyHex.substring(keyOffset).substring(8).hexToBytes()!!.toString(Charsets.UTF_8)
                    if (key == "" || nextItem.length < 28) continue
                    Log.d("TAG str", keyHex.substring(keyOffset).substring(0, 8))
                    val value = if (i != 0) {
                        // The value runs from character 20 to the last place in nextItem where the
                        // 8 hex characters that began this key's length field appear. If they are
                        // absent, lastIndexOf gives -1, substring throws and toList returns null.
                        // The first piece always yields an empty value.
                        nextItem.substring(20, nextItem.lastIndexOf(keyHex.substring(keyOffset).substring(0, 8))).also {
                            Log.d("TAG", it)
                        }
                    } else
                        ""

                    list.add(index, PubgActiveEditInfoBean(key, value.hexToBytes()!!.toString(Charsets.UTF_8), TYPE_STR))
                    index++
                }
            } catch (e: Exception) {
                Log.d("TAG active", e.toString())
                // Any exception returns null, including the one from !! when bytes is null; list
                // may still hold the entries added before the failure.
                return null
            }
            return list
        }

        /**
         * This is recomputed on every read and is null after a failed edit.
         */
        val hex: String? get() = bytes?.toHex()

        fun add(completeKey: String, completeValue: String): ActiveEdit {
            var newHex: String? = null
            try {
                newHex = bytes?.toHex()!!
                val endOffset = newHex.indexOf(endHex)
                // When endHex is missing, newHex stays as the original hex, so bytes is rebuilt
                // unchanged and nothing is added.
                if (endOffset >= 0) {
                    newHex = newHex.substring(0, endOffset) + completeKey + completeValue + endHex
                }
            } catch (e: Exception) {
                newHex = null
            }
            // If anything failed, newHex is null and bytes becomes null. Every later call then
            // fails inside its try and keeps bytes null.
            bytes = newHex?.let { it.hexToBytes() }
            return this
        }

        fun write(completeKey: String, completeValue: String): ActiveEdit {
            var newHex: String? = null
            try {
                val hexStr = bytes?.toHex()!!
                val startOffset = hexStr.indexOf(completeKey)
                // A missing key returns with bytes untouched, whereas an exception sets bytes to
                // null.
                if (startOffset < 0) return this
                val endOffset = startOffset + completeKey.length
                // Only the first match is changed. completeValue.length characters after the key
                // are replaced, so a new value of a different length from the old one would shift
                // every later record.
                newHex = hexStr.substring(0, endOffset) + completeValue
                // If the replacement reaches the end of the hex, no tail is appended.
                if (endOffset + completeValue.length < hexStr.length) {
                    newHex += hexStr.substring(endOffset + completeValue.length)
                }
            } catch (e: Exception) {
                newHex = null
            }
            bytes = newHex?.let { it.hexToBytes() }
            return this
        }

        fun add(key: String, value: Int): ActiveEdit {
            return add(createCompleteKey(key, TYPE_INT), createCompleteValue(value))
        }

        fun write(key: String, value: Int): ActiveEdit {
            return write(createCompleteKey(key, TYPE_INT), createCompleteValue(value))
        }

        fun add(key: String, value: Float): ActiveEdit {
            return add(createCompleteKey(key, TYPE_FLOAT), createCompleteValue(value))
        }

        fun addAt(flagKey: String, key: String, value: Int): ActiveEdit {
            // The save-class path is matched as its raw hex plus one zero byte rather than as a
            // complete key; any other flagKey is looked up as an int record key.
            val flagCompleteKey = if (flagKey == "/Game/SaveGame/SysSettingSaveGame.SysSettingSaveGame_C") {
                flagKey.toHex()!! + "00"
            } else {
                createCompleteKey(flagKey, TYPE_INT)
            }
            return addAt(flagCompleteKey, createCompleteKey(key, TYPE_INT), createCompleteValue(value))
        }

        fun addAt(flagKey: String, key: String, value: Float): ActiveEdit {
            val flagCompleteKey = if (flagKey == "/Game/SaveGame/SysSettingSaveGame.SysSettingSaveGame_C") {
                flagKey.toHex()!! + "00"
            } else {
                createCompleteKey(flagKey, TYPE_FLOAT)
            }
            return addAt(flagCompleteKey, createCompleteKey(key, TYPE_FLOAT), createCompleteValue(value))
        }

        fun write(key: String, value: Float): ActiveEdit {
            return write(createCompleteKey(key, TYPE_FLOAT), createCompleteValue(value))
        }

        fun addAt(flagCompleteKey: String, completeKey: String, completeValue: String): ActiveEdit {
            var newHex: String? = null
            try {
                val hexStr = bytes?.toHex()!!
                val offset = hexStr.indexOf(flagCompleteKey) + flagCompleteKey.length
                // A missing flag makes indexOf return -1, so offset is one less than the flag
                // length and the method returns with bytes unchanged.
                if (offset < flagCompleteKey.length) return this
                newHex = hexStr.substring(0, offset) + completeKey + completeValue + hexStr.substring(offset)
            } catch (e: Exception) {
                // on failure bytes are cleared below
            }
            bytes = newHex?.let { it.hexToBytes() }
            return this
        }

        fun delete(delKey: String, type: String): ActiveEdit {
            var newHex: String? = null
            try {
                val hexStr = bytes?.toHex()!!
                // The key is rebuilt with the given type string, so a record is matched only when
                // type is the same constant it was created with.
                val completeKey = createCompleteKey(delKey, type)
                val startOffset = hexStr.indexOf(completeKey)
                if (startOffset < 0) return this
                // The whole record goes: the complete key, its length field included, and its
                // 4-byte value (8 hex characters).
                newHex = hexStr.substring(0, startOffset)
                val endOffset = startOffset + completeKey.length + 8
                // When the record ends the hex, nothing is appended after it.
                if (endOffset < hexStr.length) {
                    newHex += hexStr.substring(endOffset)
                }
            } catch (e: Exception) {
                newHex = null
            }
            bytes = newHex?.let { it.hexToBytes() }
            return this
        }
    }
}
