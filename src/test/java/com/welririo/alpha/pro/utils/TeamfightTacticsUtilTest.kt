/*
 * Checks that section lines keep an empty value, that pairs split at the first " = ", and that
 * lines without a pair or with an empty value are dropped, so writing back gives the text without
 * them.
 */
package com.welririo.alpha.pro.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class TeamfightTacticsUtilTest {

    @Test
    fun strToListReadsSectionsAndKeyValueLinesAndListToStrWritesThemBack() {
        val text = "[Graphics]\nFrameRate = 60\nnot a pair\nEmpty = \nTitle = a = b\n[Sound]\nVolume = 80"
        val list = TeamfightTacticsUtil.strToList(text)

        assertEquals(listOf("[Graphics]", "FrameRate", "Title", "[Sound]", "Volume"), list.map { it.key })
        assertEquals("", list[0].value)
        assertEquals("a = b", list[2].value)
        assertEquals("[Graphics]\nFrameRate = 60\nTitle = a = b\n[Sound]\nVolume = 80", TeamfightTacticsUtil.listToStr(list))
    }
}
