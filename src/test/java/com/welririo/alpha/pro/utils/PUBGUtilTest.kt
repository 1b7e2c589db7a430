/*
 * Checks the conversion between the plain text the util returns and the form it stores, using
 * toIO() to see the stored bytes unchanged. In the user-custom file the values of both sections
 * are stored encoded, and reading gives them back in a fixed order whatever the order on disk. In
 * the fans file only FansCustom is encoded. A stored value of odd length reads as the localized
 * error text instead of throwing. The binary save test builds its bytes with the hex helpers at
 * the bottom and expects edits to change only the affected properties.
 */
package com.welririo.alpha.pro.utils

import android.app.Activity
import com.welririo.alpha.pro.AlphaProApplication
import com.welririo.alpha.pro.R
import com.welririo.alpha.pro.common.GamePaths
import com.welririo.alpha.pro.utils.shell.OperationMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PUBGUtilTest {
    private val pkg = "com.tencent.ig"
    private lateinit var activity: Activity

    private val uc = "+CVars=r.PUBGDeviceFPSLow=60"
    /**
     * Only the text after +CVars= differs from the plain line. Each encoded value has two
     * characters per plain character, here 21 to 42.
     */
    private val ucEncoded = "+CVars=0B57292C3B3E3D1C0F101A1C3F292A35160E444F49"
    private val bud = "+CVars=r.UserShadowSwitch=0"
    private val budEncoded = "+CVars=0B572C0A1C0B2A11181D160E2A0E100D1A114449"

    @Before
    fun setUp() {
        ConfigUtil.operationMode = OperationMode.Root
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun userCustomIsWrittenEncodedAndReadBackDecoded() {
        val util = PUBGUtil(activity, pkg, GamePaths.PUBG.USERCUSTOM)
        val plain = "[UserCustom DeviceProfile]\n$uc\n\n[BackUp DeviceProfile]\n$bud"
        assertTrue(util.fileWrite(plain))
        // The stored form ends every section with '\n' and separates sections with a blank line.
        // The decoded read drops the final newline, so it equals the plain input.
        assertEquals("[UserCustom DeviceProfile]\n$ucEncoded\n\n[BackUp DeviceProfile]\n$budEncoded\n", util.toIO().fileRead())
        assertEquals(plain, util.fileRead())

        // BackUp first on disk; a write of UserCustom alone keeps the file's BackUp.
        util.toIO().fileWrite("[BackUp DeviceProfile]\n$budEncoded\n[UserCustom DeviceProfile]\n$ucEncoded\n")
        assertEquals(plain, util.fileRead())
        // This write names only UserCustom. The read below must still show the BackUp section
        // taken from the file.
        assertTrue(util.fileWrite("[UserCustom DeviceProfile]\n+CVars=r.PUBGDeviceFPSLow=90"))
        assertEquals("[UserCustom DeviceProfile]\n+CVars=r.PUBGDeviceFPSLow=90\n\n[BackUp DeviceProfile]\n$bud", util.fileRead())
    }

    @Test
    fun anOddLengthLineReadsAsTheReadWriteError() {
        val util = PUBGUtil(activity, pkg, GamePaths.PUBG.USERCUSTOM)
        util.toIO().fileWrite("[UserCustom DeviceProfile]\n+CVars=0B5\n")
        assertEquals(AlphaProApplication.context.getString(R.string.pubg_read_write_error), util.fileRead())
    }

    @Test
    fun enjoyCjzcEncodesOnlyFansCustom() {
        val util = PUBGUtil(activity, pkg, GamePaths.PUBG.ENJOYCJZC)
        val plain = "[FansSwitcher]\n+CVars=SwitchFans=1\n\n[FansCustom]\n+CVars=r.X=1"
        assertTrue(util.fileWrite(plain))
        // Unlike the user-custom file, this stored form has no trailing newline. FansSwitcher
        // stays readable, and only the FansCustom value changes form.
        assertEquals("[FansSwitcher]\n+CVars=SwitchFans=1\n\n[FansCustom]\n+CVars=0B57214448", util.toIO().fileRead())
        util.toIO().fileWrite("[FansCustom]\n+CVars=0B57214448\n[FansSwitcher]\n+CVars=SwitchFans=1\n")
        assertEquals(plain, util.fileRead())
    }

    @Test
    fun activeEditReadsWritesAddsAndDeletesPropertiesOfActiveSav() {
        val io = PUBGUtil(activity, pkg, GamePaths.PUBG.ACTIVE).toIO()
        val header = "47564153" + string("/Script/ShadowTrackerExtra.SettingConfig_C")
        val end = "050000004e6f6e650000000000"
        assertTrue(io.fileWriteBytes(bytes(header + int("FPSLevel", 6) + float("Brightness", "0000803f") + int("BattleFPS", 7) + end)))

        val edit = PUBGUtil.ActiveEdit(io.fileReadBytes())
        assertEquals("6", edit.toList()!!.first { it.key == "FPSLevel" }.value)
        // write changes FPSLevel's value where it stands. delete needs the type as well as the
        // name. The expected bytes below show LobbyFPS ending up where BattleFPS was, after
        // Brightness and before the fixed tail.
        edit.write("FPSLevel", 7).add("LobbyFPS", 8).delete("BattleFPS", PUBGUtil.ActiveEdit.TYPE_INT)
        assertTrue(io.fileWriteBytes(edit.bytes))

        val saved = io.fileReadBytes()
        assertEquals(header + int("FPSLevel", 7) + float("Brightness", "0000803f") + int("LobbyFPS", 8) + end, PUBGUtil.ActiveEdit(saved).hex)
        // Values come back as strings, and the float bytes 0000803f read as "1.0". associate drops
        // order, so only names and values are compared here.
        assertEquals(
            mapOf("FPSLevel" to "7", "LobbyFPS" to "8", "Brightness" to "1.0"),
            PUBGUtil.ActiveEdit(saved).toList()!!.associate { it.key to it.value }
        )
    }

    /**
     * Lowercase little-endian hex of the low bytes of value. For example, le(6) gives "06000000"
     * and le(4, 8) gives "0400000000000000".
     */
    private fun le(value: Int, bytes: Int = 4) = (0 until bytes).joinToString("") { "%02x".format((value.toLong() shr (8 * it)) and 0xff) }

    /**
     * The length counts the trailing zero byte, so "A" becomes "02000000" + "41" + "00". The
     * length uses characters and the body uses UTF-8 bytes, so they match only for ASCII text.
     */
    private fun string(text: String) = le(text.length + 1) + text.toByteArray().joinToString("") { "%02x".format(it) } + "00"

    /**
     * Name, then type, then le(4, 8), one zero byte and the value. Every value the test passes is
     * four bytes long.
     */
    private fun property(name: String, type: String, valueHex: String) = string(name) + string(type) + le(4, 8) + "00" + valueHex

    private fun int(name: String, value: Int) = property(name, "IntProperty", le(value))

    private fun float(name: String, valueHex: String) = property(name, "FloatProperty", valueHex)

    /**
     * Reads two hex digits per byte. An odd trailing digit is ignored.
     */
    private fun bytes(hex: String) = ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
}
