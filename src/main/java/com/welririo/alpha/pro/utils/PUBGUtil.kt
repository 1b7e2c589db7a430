/*
 * Reads and writes one game configuration file, converting between its stored encoded text and an
 * editable plain form. PUBGUtil builds one path and one IO for that path; fileRead and fileWrite
 * compare the path with three known file names and choose what to do for each. For two of the
 * files, the text goes through processData, which splits it into its bracketed sections and
 * encodes or decodes the section bodies with encrypt and decrypt, one character or pair at a time.
 * ActiveEdit is separate: it edits a binary buffer of named int and float records by treating the
 * buffer as hex text and splicing strings.
 */
package com.welririo.alpha.pro.utils

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.welririo.alpha.pro.AlphaProApplication
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.common.GamePaths
import com.welririo.alpha.pro.common.PubgActiveEditInfoBean
import com.welririo.alpha.pro.common.hexToBytes
import com.welririo.alpha.pro.common.hexToFloat
import com.welririo.alpha.pro.common.hexToHex
import com.welririo.alpha.pro.common.hexToInt
import com.welririo.alpha.pro.common.reverseHex
import com.welririo.alpha.pro.common.toHex
import com.welririo.alpha.pro.ui.common.showToast
import java.util.StringJoiner

/**
 * path and io are fixed at construction, so each instance only ever touches one file; fileRead and
 * fileWrite do nothing useful when path matches none of the three known names.
 */
class PUBGUtil(private val activity: Activity, private val packageName: String, fileName: String) {
    /**
     * fileRead and fileWrite compare this value by equality with fresh GamePaths.create results,
     * so the same packageName must produce the same path both times.
     */
    private val path = GamePaths.create(packageName, fileName)
    private val io = IO(activity, path)

    /**
     * Every edit converts the whole buffer to hex, splices hex strings, and converts the result
     * back to bytes. Each edit returns this, so calls can be chained.
     */
    class ActiveEdit(bytes: ByteArray) {
        val list = arrayListOf<PubgActiveEditInfoBean>()
        // bytes becomes null when any edit throws. After that, every later edit fails at its own
        // !! and leaves it null, so a failure anywhere in a chain shows up as null at the end.
        var bytes: ByteArray? = bytes
            @JvmName("bytes") get
            private set
        // Recomputed from bytes on every read, so it always reflects the latest edit.
        val hex: String? @JvmName("hex") get() = getHex()

        companion object {
            // createCompleteKey places one of these type markers straight after the key name, so a
            // record's type is part of the string that write, delete and addAt search for.
            const val TYPE_INT = "000c000000496e7450726f7065727479"
            const val TYPE_FLOAT = "000e000000466c6f617450726f7065727479"
            // Used as Regex patterns in toList; they contain only hex digits, so no character is
            // treated as a regex metacharacter.
            var intHex = "IntProperty".toHex()!!
            var floatHex = "FloatProperty".toHex()!!
            // add inserts each new record just before the first occurrence of this string.
            var endHex = "050000004e6f6e650000000000"
            // Returns the full hex of one int record: its complete key followed by its value.
            fun create(key: String, value: Int): String {
                return createCompleteKey(key, TYPE_INT) + createCompleteValue(value)
            }

            // write, delete and addAt find records only by this exact string, so the length
            // prefix, the name and the type marker must all match the stored record; the same name
            // stored with another type is not found.
            fun createCompleteKey(key: String, type: String): String {
                return "${(key.length + 1).toHex().hexToHex()}${key.toHex()}${type}00040000000000000000"
            }

            // The value is padded to 8 hex digits and then passed through reverseHex. delete
            // assumes exactly this 8-character width. If reverseHex gives null, "" is returned,
            // and write then leaves the buffer unchanged, because it splices in nothing and keeps
            // the rest.
            fun createCompleteValue(value: Int): String {
                return value.toHex(8).reverseHex() ?: ""
            }

            fun create(key: String, value: Float): String {
                return createCompleteKey(key, TYPE_FLOAT) + createCompleteValue(value)
            }

            // No width is given here, unlike the int version, yet delete still removes 8
            // characters after a float key.
            fun createCompleteValue(value: Float): String {
                return value.toHex().reverseHex() ?: ""
            }
        }

        fun getBytes(): ByteArray? {
            return bytes
        }

        fun getHex(): String? {
            return bytes?.toHex()
        }

        // The hex is split on the type name, and each pair of neighbouring pieces is read as one
        // property. The key comes from the end of the left piece and the value from the start of
        // the right one. Ints are listed before floats. list is cleared first, so every call lists
        // the entries once.
        fun toList(): ArrayList<PubgActiveEditInfoBean>? {
            try {
                list.clear()
                // If bytes is null, the !! throws; the catch then returns null instead of a list.
                val hex = bytes?.toHex()!!
                // Every piece boundary is one occurrence of the property type name. dropLastWhile
                // removes only trailing empty pieces, so pieces may still be empty elsewhere.
                val intArr =
                    hex.split(Regex(intHex)).dropLastWhile { it.isEmpty() }.toTypedArray()
                val floatArr =
                    hex.split(Regex(floatHex)).dropLastWhile { it.isEmpty() }.toTypedArray()
                // index is shared by both loops and always equals list.size, so each
                // list.add(index, …) appends.
                var index = 0
                for (i in intArr.indices) {
                    // The last piece has no right neighbour to take a value from, so it is
                    // skipped.
                    if (i != intArr.size - 1) {
                        val item = intArr[i]
                        val nextItem = intArr[i + 1]
                        // The key record's marker comes just before the type name, so its last
                        // occurrence in the left piece ends the name.
                        val keyIndex = item.lastIndexOf("000c000000")
                        if (keyIndex >= 0) {
                            val keyHex = item.substring(0, keyIndex)
                            // For keyHex ending in "LL000000" followed by the name's hex,
                            // lastIndexOf finds the "000000" and stepping back 2 lands on LL.
                            // substring(8) below then drops the 8-character length field and keeps
                            // the name.
                            var nameIndex = keyHex.lastIndexOf("000000")
                            // Below 2 there is no room for the length byte before the match, so
                            // this piece gives no property.
                            if (nameIndex < 2) {
                                continue
                            }
                            nameIndex -= 2
                            val lengthAndKeyHex = keyHex.substring(nameIndex)
                            // Odd-length or bad hex makes hexToBytes return null, and the !! then
                            // throws, so the whole toList returns null.
                            val key = lengthAndKeyHex.substring(8).hexToBytes()!!.toString(Charsets.UTF_8)
                            // nextItem needs at least 28 characters: the first 20 are skipped, and
                            // 20..28 is the 4-byte value.
                            if (key != "" && nextItem.length >= 28) {
                                val valueHex = nextItem.substring(20, 28)
                                // The byte order used to read these 8 characters is whatever
                                // hexToInt applies.
                                val value = valueHex.hexToInt()
                                list.add(
                                    index,
                                    PubgActiveEditInfoBean(
                                        key,
                                        value.toString(),
                                        TYPE_INT
                                    )
                                )
                                index++
                            }
                        }
                    }
                }

                for (i in floatArr.indices) {
                    if (i != floatArr.size - 1) {
                        val item = floatArr[i]
                        val nextItem = floatArr[i + 1]
                        // Same steps as the int loop, with the float marker.
                        val keyIndex = item.lastIndexOf("000e000000")
                        if (keyIndex >= 0) {
                            val keyHex = item.substring(0, keyIndex)
                            var nameIndex = keyHex.lastIndexOf("000000")
                            if (nameIndex < 2) {
                                continue
                            }
                            nameIndex -= 2
                            val lengthAndKeyHex = keyHex.substring(nameIndex)
                            val key = lengthAndKeyHex.substring(8).hexToBytes()!!.toString(Charsets.UTF_8)
                            if (key != "" && nextItem.length >= 28) {
                                val valueHex = nextItem.substring(20, 28)
                                val value = valueHex.hexToFloat()
                                list.add(
                                    index,
                                    PubgActiveEditInfoBean(
                                        key,
                                        value.toString(),
                                        TYPE_FLOAT
                                    )
                                )
                                index++
                            }
                        }
                    }
                }

                return list
            } catch (_: Exception) {
                return null
            }
        }

        // Overwrites the value of an existing int record; no record is added if the key is absent.
        fun write(key: String, value: Int): ActiveEdit {
            return write(
                createCompleteKey(key, TYPE_INT),
                createCompleteValue(value)
            )
        }

        // Only the first match is changed. For a key found at 100 with a length of 80, the
        // characters from 180 to 188 are replaced by an 8-character value, and everything after
        // them is kept.
        fun write(completeKey: String, completeValue: String): ActiveEdit {
            try {
                val hex = bytes?.toHex()!!
                val keyIndex = hex.indexOf(completeKey)
                // If the key is missing, bytes is left unchanged and no error is signalled.
                if (keyIndex >= 0) {
                    val keyHex = hex.substring(0, keyIndex + completeKey.length)
                    var newHex = "$keyHex${completeValue}"
                    // If fewer than completeValue.length characters follow the key, nothing is
                    // appended, and the buffer grows to end with the new value.
                    if (keyHex.length + completeValue.length < hex.length) {
                        newHex += hex.substring(keyHex.length + completeValue.length)
                    }
                    bytes = newHex.hexToBytes()
                }
            } catch (_: Exception) {
                bytes = null
            }
            return this
        }

        fun write(key: String, value: Float): ActiveEdit {
            return write(
                createCompleteKey(key, TYPE_FLOAT),
                createCompleteValue(value)
            )
        }

        // For "SettingConfig_C", the anchor is the bare name's hex plus "00" rather than a
        // complete key. For any other flag, it is the flag's complete int key. The new record goes
        // directly after the anchor.
        fun addAt(flagKey: String, key: String, value: Int): ActiveEdit {
            return addAt(
                if (flagKey == "SettingConfig_C") {
                    "${flagKey.toHex()!!}00"
                } else {
                    createCompleteKey(flagKey, TYPE_INT)
                },
                createCompleteKey(key, TYPE_INT),
                createCompleteValue(value)
            )
        }

        // Adds a new int record before the end marker without checking whether the key already
        // exists, so repeated calls add duplicates.
        fun add(key: String, value: Int): ActiveEdit {
            return add(
                createCompleteKey(key, TYPE_INT),
                createCompleteValue(value)
            )
        }

        // If endHex is absent, bytes is left unchanged. Only text before the first endHex is kept,
        // followed by the new record and a single endHex, so anything after that first endHex is
        // dropped.
        fun add(completeKey: String, completeValue: String): ActiveEdit {
            try {
                val hex = bytes?.toHex()
                val endIndex = hex!!.indexOf(endHex)
                if (endIndex >= 0) {
                    val headHex = hex.substring(0, endIndex)
                    val newHex = "$headHex${completeKey}${completeValue}${endHex}"
                    bytes = newHex.hexToBytes()
                }
            } catch (_: Exception) {
                bytes = null
            }
            return this
        }

        // type must be TYPE_INT or TYPE_FLOAT, matching how the record was written, or no record
        // matches.
        fun delete(delKey: String, type: String): ActiveEdit {
            try {
                val hex = bytes?.toHex()!!
                val completeKey = createCompleteKey(delKey, type)
                // Only the first matching record is removed; duplicates need one call each.
                var keyIndex = hex.indexOf(completeKey)
                // A missing key leaves bytes unchanged.
                if (keyIndex < 0) {
                    return this
                }
                // The whole record goes: the complete key and its 4-byte value (8 hex characters).
                var newHex = hex.substring(0, keyIndex)
                // If the record runs to the end of the buffer, nothing follows it to keep.
                if (keyIndex + completeKey.length + 8 < hex.length) {
                    newHex += hex.substring(keyIndex + completeKey.length + 8)
                }
                bytes = newHex.hexToBytes()
            } catch (_: Exception) {
                bytes = null
            }
            return this
        }

        // Same as the int version, except that a flag other than "SettingConfig_C" is matched as a
        // float key.
        fun addAt(flagKey: String, key: String, value: Float): ActiveEdit {
            return addAt(
                if (flagKey == "SettingConfig_C") {
                    "${flagKey.toHex()!!}00"
                } else {
                    createCompleteKey(flagKey, TYPE_FLOAT)
                },
                createCompleteKey(key, TYPE_FLOAT),
                createCompleteValue(value)
            )
        }

        fun add(key: String, value: Float): ActiveEdit {
            return add(
                createCompleteKey(key, TYPE_FLOAT),
                createCompleteValue(value)
            )
        }

        // Inserts a complete record directly after the first occurrence of the anchor string, or
        // does nothing if the anchor is absent.
        fun addAt(
            flagCompleteKey: String,
            completeKey: String,
            completeValue: String
        ): ActiveEdit {
            try {
                val hex = bytes?.toHex()!!
                // When indexOf returns -1, the sum is length - 1; for an anchor of 40 characters,
                // that gives 39 < 40, which the next check catches.
                val keyIndex = hex.indexOf(flagCompleteKey) + flagCompleteKey.length
                if (keyIndex < flagCompleteKey.length) {
                    return this
                }
                val newHex =
                    "${hex.substring(0, keyIndex)}${completeKey}${completeValue}${
                        hex.substring(
                            keyIndex
                        )
                    }"
                bytes = newHex.hexToBytes()
            } catch (_: Exception) {
                bytes = null
            }
            return this
        }
    }

    /**
     * Returns decoded text for the two sectioned files, raw text for the settings file, and "" for
     * any other path.
     */
    fun fileRead(): String {
        return when (path) {
            GamePaths.create(
                packageName,
                GamePaths.PUBG.USERCUSTOM
            ) -> {
                // A null from processData, on a failed read or a failed decode, becomes the
                // localized error message, so callers get a string either way.
                processData(io.fileRead(), false)
                    ?: AlphaProApplication.context.getString(R.string.pubg_read_write_error)
            }

            GamePaths.create(
                packageName,
                GamePaths.PUBG.ENJOYCJZC
            ) -> {
                processData(io.fileRead(), false)
                    ?: AlphaProApplication.context.getString(R.string.pubg_read_write_error)
            }

            GamePaths.create(
                packageName,
                GamePaths.PUBG.USERSETTINGS
            ) -> {
                // This file is returned as read, without processData.
                io.fileRead()
            }

            else -> {
                ""
            }
        }
    }

    /**
     * Encodes and writes code to the file at path, and reports the result both with a toast and
     * with the return value. isAppPadSetting = false skips the pad line replacement.
     */
    fun fileWrite(code: String, isAppPadSetting: Boolean = true): Boolean {
        var isSuccess = false
        var newCode = code
        when (path) {
            GamePaths.create(
                packageName,
                GamePaths.PUBG.USERCUSTOM
            ) -> {
                // bud holds the backup section, which is written after the encoded code.
                var bud = ""
                io.fileRead().let {
                    // The section is taken from "[Back" up to the next "[User", or to the end of
                    // the file, so an existing backup section survives the rewrite.
                    if (it.contains("[Back")) {
                        bud = it.substring(it.indexOf("[Back"))
                        if (bud.contains("[User")) {
                            bud = bud.substring(0, bud.indexOf("[User"))
                        }
                        Log.d("TAG", bud)
                    } else {
                        // When the file has no backup section, the configured code is used only if
                        // it is enabled; otherwise bud stays "".
                        if (!it.contains("[Back") && ConfigUtil.isPubgBudEnabled) {
                            bud = ConfigUtil.pubgBudCode
                        }
                    }
                }

                // The pad line replacement runs only on a pad device, with a non-empty configured
                // line and isAppPadSetting true.
                if (DeviceUtil.isPad(AlphaProApplication.context)) {
                    val pubgPadAdaptation = ConfigUtil.pubgPadAdaptation
                    if (pubgPadAdaptation.isNotEmpty() && isAppPadSetting) {
                        val joiner = StringJoiner("\n")
                        // pubgPadAdaptation must contain "=", or [1] throws. For "A=B", type is
                        // "B". Every line containing "B" is replaced by the whole "A=B" line, and
                        // "A=B" is appended if no line contains "B".
                        val type = pubgPadAdaptation.split("=")[1]
                        code.trimEnd().split("\n").forEach { line ->
                            if (line.contains(type)) {
                                joiner.add(pubgPadAdaptation)
                            } else {
                                joiner.add(line)
                            }
                        }
                        if (!joiner.toString().contains(type)) {
                            joiner.add(pubgPadAdaptation)
                        }
                        newCode = joiner.toString()
                    }
                }

                // Only newCode goes through processData. bud is appended as it was read or
                // configured, after one newline.
                isSuccess = io.fileWrite(processData(newCode, true) + "\n" + bud)
                // The toast is posted to the main looper, so fileWrite itself can run on another
                // thread. The lambda reads isSuccess after it has been assigned.
                Handler(Looper.getMainLooper()).post {
                    // The write succeeded but there is no backup section, so a warning form of the
                    // success message is shown.
                    if (isSuccess && bud.isEmpty()) {
                        showToast("保存成功！但BUD代码不存在，可能不生效！")
                    } else if (isSuccess) {
                        showToast("保存成功！")
                    } else {
                        showToast("保存失败！")
                    }
                }
            }

            GamePaths.create(
                packageName,
                GamePaths.PUBG.ENJOYCJZC
            ) -> {
                // Same pad line replacement as above; this file has no backup section to keep.
                if (DeviceUtil.isPad(AlphaProApplication.context)) {
                    val pubgPadAdaptation = ConfigUtil.pubgPadAdaptation
                    if (pubgPadAdaptation.isNotEmpty() && isAppPadSetting) {
                        val joiner = StringJoiner("\n")
                        val type = pubgPadAdaptation.split("=")[1]
                        code.trimEnd().split("\n").forEach { line ->
                            if (line.contains(type)) {
                                joiner.add(pubgPadAdaptation)
                            } else {
                                joiner.add(line)
                            }
                        }
                        if (!joiner.toString().contains(type)) {
                            joiner.add(pubgPadAdaptation)
                        }
                        newCode = joiner.toString()
                    }
                }

                // The encoded result is written without any appended section.
                isSuccess = io.fileWrite(processData(newCode, true).toString())
                Handler(Looper.getMainLooper()).post {
                    if (isSuccess) {
                        showToast("保存成功！")
                    } else {
                        showToast("保存失败！")
                    }
                }
            }

            GamePaths.create(
                packageName,
                GamePaths.PUBG.USERSETTINGS
            ) -> {
                // The code is written as given, with no encoding or pad handling.
                isSuccess = io.fileWrite(code)
                Handler(Looper.getMainLooper()).post {
                    if (isSuccess) {
                        showToast("保存成功！")
                    } else {
                        showToast("保存失败！")
                    }
                }
            }
        }

        // false when the write failed or when path matched none of the three names, in which case
        // no toast is shown.
        return isSuccess
    }

    /**
     * Gives callers the same IO instance, bound to the same path as this object.
     */
    fun toIO(): IO {
        return io
    }

    companion object {
        // Maps a single character to its two-character code
        private fun encrypts(str: String): String {
            return when (str) {
                "A" -> "38"
                "B" -> "3B"
                "C" -> "3A"
                "D" -> "3D"
                "E" -> "3C"
                "F" -> "3F"
                "G" -> "3E"
                "H" -> "31"
                "I" -> "30"
                "J" -> "33"
                "K" -> "32"
                "L" -> "35"
                "M" -> "34"
                "N" -> "37"
                "O" -> "36"
                "P" -> "29"
                "Q" -> "28"
                "R" -> "2B"
                "S" -> "2A"
                "T" -> "2D"
                "U" -> "2C"
                "V" -> "2F"
                "W" -> "2E"
                "X" -> "21"
                "Y" -> "20"
                "Z" -> "23"
                "_" -> "26"
                "a" -> "18"
                "b" -> "1B"
                "c" -> "1A"
                "d" -> "1D"
                "e" -> "1C"
                "f" -> "1F"
                "g" -> "1E"
                "h" -> "11"
                "i" -> "10"
                "j" -> "13"
                "k" -> "12"
                "l" -> "15"
                "m" -> "14"
                "n" -> "17"
                "o" -> "16"
                "p" -> "09"
                "q" -> "08"
                "r" -> "0B"
                "s" -> "0A"
                "t" -> "0D"
                "u" -> "0C"
                "v" -> "0F"
                "w" -> "0E"
                "x" -> "01"
                "y" -> "00"
                "z" -> "03"
                "0" -> "49"
                "1" -> "48"
                "2" -> "4B"
                "3" -> "4A"
                "4" -> "4D"
                "5" -> "4C"
                "6" -> "4F"
                "7" -> "4E"
                "8" -> "41"
                "9" -> "40"
                "#" -> "+CVars="
                "." -> "57"
                "-" -> "54"
                "=" -> "44"
                else -> str
            }
        }

        // Maps a two-character code back to its character
        private fun decrypts(str: String): String {
            return when (str) {
                "38" -> "A"
                "3B" -> "B"
                "3A" -> "C"
                "3D" -> "D"
                "3C" -> "E"
                "3F" -> "F"
                "3E" -> "G"
                "31" -> "H"
                "30" -> "I"
                "33" -> "J"
                "32" -> "K"
                "35" -> "L"
                "34" -> "M"
                "37" -> "N"
                "36" -> "O"
                "29" -> "P"
                "28" -> "Q"
                "2B" -> "R"
                "2A" -> "S"
                "2D" -> "T"
                "2C" -> "U"
                "2F" -> "V"
                "2E" -> "W"
                "21" -> "X"
                "20" -> "Y"
                "23" -> "Z"
                "26" -> "_"
                "18" -> "a"
                "1B" -> "b"
                "1A" -> "c"
                "1D" -> "d"
                "1C" -> "e"
                "1F" -> "f"
                "1E" -> "g"
                "11" -> "h"
                "10" -> "i"
                "13" -> "j"
                "12" -> "k"
                "15" -> "l"
                "14" -> "m"
                "17" -> "n"
                "16" -> "o"
                "09" -> "p"
                "08" -> "q"
                "0B" -> "r"
                "0A" -> "s"
                "0D" -> "t"
                "0C" -> "u"
                "0F" -> "v"
                "0E" -> "w"
                "01" -> "x"
                "00" -> "y"
                "03" -> "z"
                "49" -> "0"
                "48" -> "1"
                "4B" -> "2"
                "4A" -> "3"
                "4D" -> "4"
                "4C" -> "5"
                "4F" -> "6"
                "4E" -> "7"
                "41" -> "8"
                "40" -> "9"
                "57" -> "."
                "54" -> "-"
                "44" -> "="
                "#A" -> "+CVars="
                else -> str
            }
        }

        /**
         * If the BackUp header is missing, backUpIndex is -1, so userCustomIndex < backUpIndex is
         * false and the section runs to the end of the text.
         */
        fun getUC(text: String): String {
            // Text without the UserCustom header is returned whole.
            var userCustom = text
            if (text.contains("[UserCustom DeviceProfile]")) {
                val backUpIndex = text.indexOf("[BackUp DeviceProfile]")
                val userCustomIndex = text.indexOf("[UserCustom DeviceProfile]")
                // With both headers and UserCustom first, the result starts at its header and ends
                // just before the BackUp header.
                userCustom = if (userCustomIndex < backUpIndex) {
                    text.substring(userCustomIndex, backUpIndex)
                } else {
                    text.substring(userCustomIndex)
                }
            }
            return userCustom
        }

        /**
         * If the UserCustom header is missing, userCustomIndex is -1, which is below backUpIndex, so
         * the section runs to the end of the text.
         */
        fun getBUD(text: String): String {
            // Text without the BackUp header is returned whole.
            var backUp = text
            if (text.contains("[BackUp DeviceProfile]")) {
                val backUpIndex = text.indexOf("[BackUp DeviceProfile]")
                val userCustomIndex = text.indexOf("[UserCustom DeviceProfile]")
                // The result always includes the BackUp header itself; when UserCustom comes
                // later, the result stops just before that header.
                backUp = if (userCustomIndex < backUpIndex) {
                    text.substring(backUpIndex)
                } else {
                    text.substring(backUpIndex, userCustomIndex)
                }

            }
            return backUp
        }

        /**
         * Splits text into its known sections, encodes (isEncrypt true) or decodes the bodies, and
         * rebuilds the text with fixed headers. Returns null for null input or on any failure, and
         * returns text unchanged when neither the UserCustom nor the FansSwitcher header is
         * present.
         */
        fun processData(text: String?, isEncrypt: Boolean): String? {
            if (text == null) {
                return null
            }
            try {
                // Each header is located once, by its first occurrence.
                var bud = text.indexOf("[BackUp DeviceProfile]")
                var uc = text.indexOf("[UserCustom DeviceProfile]")

                var fc = text.indexOf("[FansCustom]")
                var fs = text.indexOf("[FansSwitcher]")

                var udString = ""
                var bdString = ""

                var fcString = ""
                var fsString = ""

                if (text.contains("[UserCustom DeviceProfile]")) {
                    if (text.contains("[BackUp DeviceProfile]")) {
                        if (uc < bud) {
                            // 26 is the length of "[UserCustom DeviceProfile]", so the body starts
                            // after the header. For "[UserCustom DeviceProfile]\nab\n[BackUp
                            // DeviceProfile]\nY", uc = 0 and bud = 30, so udString = "ab". bud
                            // becomes 52 after adding 22, the length of the BackUp header, so
                            // bdString = "Y".
                            uc += 26
                            udString = text.substring(uc, bud)
                            udString = udString.trim()

                            bud += 22
                            bdString = text.substring(bud)
                            bdString = bdString.trim()
                        } else {
                            udString = text.substring(uc + 26)
                            udString = udString.trim()

                            bud += 22
                            bdString = text.substring(bud, uc)
                            bdString = bdString.trim()
                        }
                    } else {
                        uc += 26
                        udString = text.substring(uc)
                        udString = udString.trim()
                    }

                    // Without a BackUp header, bdString is "" and its result is not used. A null
                    // from decrypt or encrypt makes the !! throw, and the catch turns that into a
                    // null return.
                    if (!isEncrypt) {
                        udString = decrypt(udString)!!
                        bdString = decrypt(bdString)!!
                    } else {
                        udString = encrypt(udString)!!
                        bdString = encrypt(bdString)!!
                    }

                    // The output always puts UserCustom first, whatever the input order was, and
                    // separates the sections with a blank line.
                    return if (text.contains("[BackUp DeviceProfile]")) {
                        "[UserCustom DeviceProfile]\n${udString}\n\n[BackUp DeviceProfile]\n$bdString"
                    } else {
                        "[UserCustom DeviceProfile]\n${udString}\n\n"
                    }
                } else if (text.contains("[FansSwitcher]")) {
                    if (text.contains("[FansCustom]")) {
                        if (fs < fc) {
                            // 14 and 12 are the lengths of "[FansSwitcher]" and "[FansCustom]".
                            fs += 14
                            fsString = text.substring(fs, fc)
                            fsString = fsString.trim()

                            fc += 12
                            fcString = text.substring(fc)
                            fcString = fcString.trim()
                        } else {
                            fc += 12
                            fcString = text.substring(fc, fs)
                            fcString = fcString.trim()

                            fs += 14
                            fsString = text.substring(fs)
                            fsString = fsString.trim()
                        }

                        // Only the FansCustom body is transformed; the FansSwitcher body is kept
                        // as plain text.
                        if (!isEncrypt) {
                            fcString = decrypt(fcString)!!
                        } else {
                            fcString = encrypt(fcString)!!
                        }

                        return "[FansSwitcher]\n${fsString}\n\n[FansCustom]\n$fcString"
                    } else {
                        fs += 14
                        fsString = text.substring(fs)
                        fsString = fsString.trim()

                        return "[FansSwitcher]\n$fsString\n\n"
                    }
                }
            } catch (e: Exception) {
                // The failure and the full input are logged, and null is returned to the caller.
                Log.d("TAG1", "error: ${e.message}\n\n${text}")
                return null
            }
            // Text with neither the UserCustom nor the FansSwitcher header passes through
            // untouched.
            return text
        }

        /**
         * Decodes text two characters at a time with decrypts. Returns null for null input or on
         * any failure.
         */
        fun decrypt(code: String?): String? {
            if (code == null) {
                return null
            }
            try {
                // Text containing any of these strings is treated as already plain and returned as
                // is.
                if (code.contains("r.") || code.contains("foliage.") || code.contains("GL")) {
                    return code
                }
                // Blank lines are removed first. Replacing "+CVars=" with the two-character "#A"
                // keeps pair alignment, and doubling each newline makes "\n\n" a pair that
                // decrypts passes through. This only lines up when every line has an even length.
                val text = code.replace("(?m)^\\s*$(\\n|\\r\\n)".toRegex(), "")
                    .replace("\\+CVars\\=".toRegex(), "#A").replace(
                        "\n".toRegex(),
                        "\n\n"
                    )
                val builder = StringBuilder()
                var i = 0
                // An odd total length makes substring run past the end; the exception is caught
                // and null is returned.
                while (i < text.length) {
                    builder.append(decrypts(text.substring(i, i + 2)))
                    i += 2
                }
                // Removing blank lines collapses the doubled newlines back to single ones.
                return builder.toString()
                    .replace("(?m)^\\s*$(\\n|\\r\\n)".toRegex(), "")
                    .trimIndent()
            } catch (_: Exception) {
                return null
            }
        }

        /**
         * Encodes text one character at a time with encrypts. Returns null for null input or on
         * any failure.
         */
        fun encrypt(code: String?): String? {
            if (code == null) {
                return null
            }
            try {
                // Text containing any of these pairs is treated as already encoded and returned
                // unchanged, so calling encrypt twice does not encode twice.
                if (code.contains("0B") || code.contains("1F") || code.contains("3E")) {
                    return code
                }
                // "+CVars=" becomes the single character "#", which encrypts maps back to
                // "+CVars=", so that prefix stays literal in the output. Characters missing from
                // the table, such as newlines and spaces, also pass through unchanged.
                return code.replace("\\+CVars\\=".toRegex(), "#")
                    .chunked(1).joinToString("") { i -> encrypts(i) }
                    .replace("(?m)^\\s*$(\\n|\\r\\n)".toRegex(), "")
                    .trimIndent()
            } catch (_: Exception) {
                return null
            }
        }
    }
}
