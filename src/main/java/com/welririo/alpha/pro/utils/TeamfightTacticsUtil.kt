/*
 * Converts config items to and from text made of "[section]" header lines and "key = value" lines.
 * listToStr writes one line per item, and strToList parses such text back into items. Only key and
 * value survive the round trip, because hint and default are never written or read.
 */
package com.welririo.alpha.pro.utils

import android.app.Activity

class TeamfightTacticsUtil(val activity: Activity) {
    data class GameConfigItem(
        val key: String,
        var hint: String = "未知键值",
        var value: String,
        var default: Map<String, String> = mapOf()
    )

    companion object {
        fun listToStr(list: List<GameConfigItem>): String {
            var str = ""
            list.forEach {
                if (it.key.startsWith("[") && it.key.endsWith("]")) {
                    // A key wrapped in brackets is a section header, so it is written without a
                    // value.
                    str += it.key + "\n"
                } else {
                    str += it.key + " = " + it.value + "\n"
                }
            }
            // trimEnd drops the final newline, so the text ends on the last entry.
            return str.trimEnd()
        }

        fun strToList(str: String): List<GameConfigItem> {
            val list = mutableListOf<GameConfigItem>()
            str.split("\n").forEach {
                if (it.startsWith("[") && it.endsWith("]")) {
                    list.add(GameConfigItem(key = it, value = ""))
                } else
                    if (it.contains(" = ")) {
                        // limit = 2 splits only at the first " = ", so "a = b = c" gives key "a"
                        // and value "b = c".
                        val (key, value) = it.split(" = ", limit = 2)
                        // Lines with an empty key or value are skipped
                        if (key.isNotEmpty() && value.isNotEmpty()) {
                            list.add(GameConfigItem(key = key, value = value))
                        }
                    }
            }
            return list
        }
    }
}
