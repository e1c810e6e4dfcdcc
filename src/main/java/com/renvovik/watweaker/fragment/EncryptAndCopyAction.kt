/*
 * Encrypts the text held in the fragment's encryptInput, puts the Base64 result on the clipboard
 * and then shows a short toast. The class is a no-argument function, so it can be handed straight
 * to a click handler. Each call reads the input afresh and derives the key again.
 */
package com.renvovik.watweaker.fragment

import android.content.ClipData
import android.content.ClipboardManager
import android.util.Base64
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import crypto.CryptUtils
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

class EncryptAndCopyAction(
    private val view: View,
    private val fragment: MainFragment
) : () -> Unit {
    override fun invoke() {
        val clipboard =
            ContextCompat.getSystemService(
                view.context,
                ClipboardManager::class.java
            )
        val cryptUtils =
            CryptUtils
        // The value is read when the click happens, so the copied text is whatever the input holds
        // at that moment.
        val stringToEncrypt: String = fragment.encryptInput.value

        // Falls back to plain Base64 of the input when encryption fails
        val encoded = with(
            cryptUtils
        ) {
            try {
                // Flag 0 is Base64.DEFAULT, which inserts line breaks, so long output contains
                // newlines.
                Base64.encodeToString(
                    Cipher.getInstance(
                        "AES/CBC/PKCS5Padding"
                    ).apply {
                        // Mode 1 is Cipher.ENCRYPT_MODE. The 256-bit AES key comes from PBKDF2
                        // over PASSWORD with the decoded SALT and 10000 iterations. IV must decode
                        // to 16 bytes for CBC; otherwise init throws and the catch branch runs.
                        init(
                            1,
                            SecretKeySpec(
                                SecretKeyFactory.getInstance(
                                    "PBKDF2withHmacSHA1"
                                ).generateSecret(
                                    PBEKeySpec(
                                        PASSWORD.toCharArray(),
                                        Base64.decode(
                                            SALT,
                                            0
                                        ),
                                        10000,
                                        256
                                    )
                                ).encoded,
                                "AES"
                            ),
                            IvParameterSpec(
                                Base64.decode(
                                    IV,
                                    0
                                )
                            )
                        )
                    }.doFinal(
                        stringToEncrypt.toByteArray(
                            Charsets.UTF_8
                        )
                    ),
                    0
                )
            } catch (ex: Exception) {
                Base64.encodeToString(
                    stringToEncrypt.toByteArray(
                        Charsets.UTF_8
                    ),
                    0
                )
            }
        }

        // If no ClipboardManager is returned, nothing is copied, yet the toast below still
        // appears.
        clipboard?.setPrimaryClip(
            ClipData.newPlainText(
                "error",
                encoded
            )
        )

        Toast.makeText(
            view.context,
            "COPIED",
            Toast.LENGTH_SHORT
        ).show()
    }
}
