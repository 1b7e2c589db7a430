/*
 * Adds string checks, hex conversions and list helpers as extensions. Most converters catch
 * exceptions and return null or 0 instead of throwing. The hex helpers chain together: hexToFloat
 * reads hexToInt bits, hexToInt decodes hexToBytes as little-endian, and reverseHex pads through
 * hexToHex before swapping byte order.
 */
package com.welririo.alpha.pro.common

import androidx.compose.runtime.snapshots.SnapshotStateList
import java.util.regex.Matcher
import java.util.regex.Pattern

fun String.isDecimal(): Boolean {
    // Needs digits on both sides of one dot and no sign: 1.5 passes, while .5, 1., -1.5 and 10
    // fail.
    val regex = "\\d+\\.\\d+".toRegex()
    return regex.matches(this)
}

fun String.isInteger(): Boolean {
    // An optional plus is allowed but no minus: +42 and 007 pass, -42 fails.
    val regex = "^[+]?(\\d+)$".toRegex()
    return regex.matches(this)
}

fun String.isDigits(): Boolean {
    // 正则表达式，用于匹配正数、负数、小数和零
    val regex = "^-?(0|([1-9][0-9]*))(\\.\\d+)?$".toRegex()
    return regex.matches(this)
}


/**
 * 十六进制字符串转二进制数据
 */
fun String?.hexToBytes(): ByteArray? {
    // An odd-length string gets a leading 0, so abc decodes as 0abc to bytes 0x0a and 0xbc; a
    // rejected pair throws and the catch returns null.
    if (this != null) {

        try {
            var hex = this

            // 补0，防止不足两位数为错误数据
            if (hex.length % 2 == 1) {
                hex = "0$hex"
            }

            val hexChars = hex.toCharArray()

            val bytes = ByteArray(hex.length / 2)


            for (i in bytes.indices) {
                val index = i * 2
                bytes[i] =
                    ("" + hexChars[index] + hexChars[index + 1]).toInt(16).toByte()
            }

            return bytes
        } catch (_: Exception) {
        }

    }

    return null
}

fun String.isWebUrl(): Boolean {
    val regex = "(((https|http)?://)?([a-z0-9]+[.])|(www.))\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)"
    val pat = Pattern.compile(regex.trim { it <= ' ' })
    val matcher: Matcher = pat.matcher(this.trim { it <= ' ' })
    return matcher.matches()
}

fun String?.isEmail(): Boolean {
    if (this != null) {
        return this.matches(Pattern.compile("^([a-zA-Z0-9_\\-.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})$").toRegex())
    }
    return false
}

fun String?.isHex(): Boolean {
    if (this != null) {

        val pattern = Pattern.compile("^[0-9a-fA-F]+$").toRegex()

        return pattern.matches(this)
    }
    return false
}

fun String?.toHex(): String? {
    if (this != null) {
        try {
            var result = ""
            for (i in 0 until this.length) {
                result += Integer.toHexString(this[i].code)
            }
            return result
        } catch (_: Exception) {
        }
    }

    return null
}

fun ByteArray.toHex(): String? {
    try {
        val hexArray = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
        )
        if (this.isEmpty()) {
            return null
        }
        val hexChars = CharArray(this.size * 2)
        for (j in this.indices) {
            // Masking with 0xFF maps signed bytes to 0..255, so -1 becomes 255 and gives ff.
            val v = (this[j]).toInt() and 0xFF
            hexChars[j * 2] = hexArray[v ushr 4]
            hexChars[j * 2 + 1] = hexArray[v and 0x0F]
        }

        return String(hexChars)
    } catch (_: Exception) {
    }

    return null
}

fun <T> List<T>.split(partNum: Int): ArrayList<List<T>> {
    var result = ArrayList<List<T>>()
    // Integer division leaves the remainder to the last part: 10 items in 3 parts give sizes 3, 3
    // and 4. With more parts than items, the leading parts are empty.
    val subListSize = this.size / partNum
    for (i in 0 until partNum) {
        if (i == partNum - 1) {
            // 最后一份包含剩余全部元素
            result.add(this.subList(i * subListSize, this.size))
        } else {
            result.add(this.subList(i * subListSize, (i + 1) * subListSize))
        }
    }
    return result
}

fun <T> Array<T>.split(partNum: Int): List<List<T>> {
    // Unlike List.split, this may return fewer than partNum lists: 4 elements with partNum 3 give
    // chunk size 2 and so two lists.
    val subListSize = if (partNum > 1) (this.size + partNum - 1) / partNum else this.size
    // 10 elements with partNum 3 give a chunk size of 4, so 3 lists (4, 4 and 2).
    return this.toList().chunked(if (subListSize >= 1) subListSize else 1)
}



fun Int.toHex(length: Int? = null): String? {
    try {
        // Negatives print as unsigned two's complement, so -1 gives ffffffff; odd lengths get a
        // leading 0, so 0xabc gives 0abc.
        var hexStr = Integer.toHexString(this)

        // 保证是偶数位
        if (hexStr.length % 2 != 0) {
            hexStr = "0$hexStr"
        }

        // Shorter results are left-padded, so 255 with length 4 gives 00ff. Longer ones keep their
        // last length digits: 0xabc with length 2 is trimmed to abc, then substring(1) gives bc.
        if (length != null) {
            val lengthDifference = length - hexStr.length

            // 比最小长度str短，前面补充0
            if (lengthDifference > 0) {
                hexStr = "0".repeat(lengthDifference) + hexStr
            }

            // 比最小长度str长，裁切前几位
            else if (lengthDifference < 0) {
                // 去0
                hexStr = hexStr.trimStart('0')

                val trimmedLengthDifference = length - hexStr.length

                if (trimmedLengthDifference > 0) {
                    hexStr = hexStr.substring(trimmedLengthDifference)
                } else {
                    hexStr = hexStr.substring(-trimmedLengthDifference)
                }
            }
        }

        return hexStr
    } catch (_: Exception) {
    }

    return null
}

fun String?.hexToInt(): Int {
    if (this != null) {
        try {
            val bytes = this.hexToBytes()

            var value = 0x00
            // The first four bytes are read little-endian, so 78563412 gives 0x12345678. Extra
            // bytes are ignored, and fewer than four throw and return 0.
            for (i in 0..3) {
                value = (value shl 8) or (bytes!![3 - i].toInt() and 0xFF)
            }
            return value
        } catch (_: Exception) {
        }
    }

    return 0
}

fun String?.hexToHex(): String? {
    if (this != null) {
        try {
            var result = this

            if (result.length < 8) {
                val lose = (8 - result.length)

                for (i in 0 until lose) {
                    result += "0"
                }
            }

            return result
        } catch (_: Exception) {
        }
    }

    return null
}

fun String?.hexToFloat(): Float {
    if (this != null) {
        try {
            // The int bits are taken as a float, so 0000803f gives 1.0.
            return Float.fromBits(this.hexToInt())
        } catch (_: Exception) {
        }
    }

    return 0F
}

fun String?.hexToString(): String? {
    if (this != null) {
        try {
            // 十六进制字符串转字符数组
            val chars = this.toCharArray()

            // A trailing odd digit is dropped by length / 2; a non-hex digit counts as -1 before
            // the mask, so G0 becomes 0xF0.
            val bytes = ByteArray(this.length / 2)

            for (i in bytes.indices) {
                val index = i * 2
                // Each digit pair, in either case, becomes one byte. The bytes are decoded as UTF-8.
                bytes[i] = ("0123456789ABCDEF".indexOf(chars[index], ignoreCase = true) * 16 + "0123456789ABCDEF".indexOf(chars[index + 1], ignoreCase = true) and 0xFF).toByte()
            }

            return String(bytes)
        } catch (_: Exception) {
        }
    }

    return null
}

fun String?.reverseHex(): String? {
    if (this != null) {
        try {
            var result = ""
            // Byte pairs are prepended in turn, so 12345678 gives 78563412. Likewise 1a, padded to
            // 1a000000, gives 0000001a.
            val hex = this.hexToHex()!!

            for (i in hex.indices step 2) {
                result = hex[i] + "" + hex[i + 1] + result
            }

            return result
        } catch (_: Exception) {
        }
    }

    return null
}

fun Float.toHex(): String? {
    try {
        // Int.toHex writes the bits big-endian, so 1.0f gives 3f800000, which reverseHex reorders
        // for hexToFloat.
        return this.toBits().toHex()
    } catch (_: Exception) {
    }

    return null
}

/**
 * 注入更新方法(更新集合)
 * @param list List<T>
 */
fun <T> SnapshotStateList<T>.update(list: List<T>) {
    this.clear()
    this.addAll(list)
}
