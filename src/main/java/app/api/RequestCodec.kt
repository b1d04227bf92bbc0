/*
 * Serializes an AppRequest built from the context and app list to JSON, encrypts it into an
 * EncryptedRequest, and turns an encrypted response string back into an AppVersionResponse with
 * Gson.
 */
package app.api

import android.content.Context
import app.installed.AppDetail
import app.installed.AppVersionResponse
import app.model.AppRequest
import app.model.Cipher
import app.model.EncryptedRequest
import com.google.gson.Gson

class RequestCodec {

    fun buildEncryptedRequest(context: Context, list: ArrayList<AppDetail>): EncryptedRequest {
        val payload = Gson().toJson(AppRequest(context, list))
        return EncryptedRequest().apply { data = encrypt(payload) }
    }

    fun encrypt(jsonStr: String): String {
        val cipherHelper = Cipher()
        // Any exception during encryption is printed and an empty string is returned, so the
        // request is still built.
        return try {
            Cipher.bytesToString(cipherHelper.encrypt(jsonStr))
        } catch (e: Exception) {
            println("exception encryption $e")
            e.printStackTrace()
            ""
        }
    }

    fun decryptResponse(response: String): AppVersionResponse {
        val cipherHelper = Cipher()
        // Decryption and parse errors are not caught here and reach the caller.
        val decrypted = String(cipherHelper.decrypt(response))
        return Gson().fromJson(decrypted, AppVersionResponse::class.java)
    }
}
