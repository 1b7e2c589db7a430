/*
 * Wraps request and response coding for an interface. Strings are encrypted with a key and carried
 * as Base64 text, and a time-based signature accompanies them. encode and decode are inverses when
 * given the same key. getUserKey produces keys of a length the cipher accepts.
 */
package com.welririo.alpha.pro.utils

import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * 接口数据编码：AES/ECB/PKCS5Padding（16 位密钥）+ Base64，签名为 "秒级时间戳.md5(key + 时间戳)"。
 * The backend stand-in (stubs/backend) uses the same scheme.
 */
object InterfaceUtil {

    private const val TRANSFORMATION = "AES/ECB/PKCS5Padding"

    /**
     * A new Cipher on every call. The key's UTF-8 bytes are the AES key, so it must be 16, 24 or
     * 32 bytes; any other length makes init throw InvalidKeyException.
     */
    private fun cipher(mode: Int, key: String): Cipher =
        Cipher.getInstance(TRANSFORMATION).apply {
            init(mode, SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"))
        }

    fun encode(key: String, text: String): String =
        Base64.getEncoder().encodeToString(
            cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.toByteArray(Charsets.UTF_8))
        )

    /**
     * Reverses encode: Base64 first, then decryption. A wrong key or altered text makes doFinal
     * throw, most often on the padding check.
     */
    fun decode(key: String, text: String): String =
        String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(text)), Charsets.UTF_8)

    fun getSign(key: String): String {
        // Whole seconds since the epoch. Example: at time 1000 the sign is "1000." followed by the
        // 32 hex digits of md5 of key + "1000".
        val time = (System.currentTimeMillis() / 1000).toString()
        return "$time.${md5(key + time)}"
    }

    /** 每次安装生成的 16 位十六进制密钥 */
    fun getUserKey(): String {
        // 8 random bytes, each formatted as two lowercase hex digits, give a 16-character key that
        // the cipher accepts as 16 bytes. %02x turns negative bytes into their unsigned value, so
        // each byte still gives exactly two digits.
        val bytes = ByteArray(8)
        SecureRandom().nextBytes(bytes)
        return bytes.joinToString("") { String.format("%02x", it) }
    }

    private fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { String.format("%02x", it) }
}
