package crypto

/**
 * Key material for EncryptAndCopyAction (AES/CBC, key by PBKDF2). The real values are not in the
 * repository: these are placeholders of the form the cipher needs (SALT: Base64 of 16 bytes,
 * IV: Base64 of 16 bytes, the AES block size).
 */
object CryptUtils {
    const val PASSWORD = "placeholder-password"
    const val SALT = "cGxhY2Vob2xkZXJzYWx0MQ=="
    const val IV = "cGxhY2Vob2xkZXItaXYtMQ=="
}
