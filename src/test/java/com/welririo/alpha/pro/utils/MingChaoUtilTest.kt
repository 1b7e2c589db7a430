package com.welririo.alpha.pro.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class MingChaoUtilTest {

    @Test
    fun strToListSplitsAtTheFirstEqualsAndListToStrWritesItBack() {
        val list = MingChaoUtil.strToList("FrameRate = 60\r\nnoValue\n=5\nArgs=-fps=120\n")
        assertEquals(listOf("FrameRate" to "60", "Args" to "-fps=120"), list.map { it.key to it.value })
        assertEquals("FrameRate=60\nArgs=-fps=120", MingChaoUtil.listToStr(list))
    }
}
