package app.crypto

import encoding.Base64Decoder

/**
 * Decrypts encrypted strings at runtime.
 *
 * The strings are given as Base64-encoded ciphertext.
 */
object StringDecryptor {

    /**
     * Decrypts a string.
     *
     * @param src The encrypted data (Base64 encoded)
     * @param key The key used for decryption
     * @return The decrypted plaintext string
     */
    @JvmStatic
    fun getString(src: ByteArray, key: Int): String {
        // First decode from Base64
        val decoded = Base64Decoder.decode(src, 0)

        // Then decrypt using StringCipher
        return StringCipher.decrypt(decoded, key)
    }

    // Stand-ins for the names the callers use: they hand the bytes back as text, unchanged, and
    // decode nothing (an empty array gives "").
    @JvmStatic
    fun decrypt(src: ByteArray, key: Int): String = String(src, Charsets.UTF_8)

    @JvmStatic
    fun decryptString(src: ByteArray, key: Int): String = String(src, Charsets.UTF_8)

    @JvmStatic
    fun decode(src: ByteArray, key: Int): String = String(src, Charsets.UTF_8)
}
