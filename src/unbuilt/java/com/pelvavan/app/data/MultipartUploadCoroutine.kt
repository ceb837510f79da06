/*
 * Builds and sends one multipart form upload. Each entry in fields becomes a text part, and the
 * bytes become a part named "file" with the given MIME type. The revision goes out as a header,
 * and the response text is returned parsed as a Long.
 */
package com.pelvavan.app.data

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.UUID

class MultipartUploadCoroutine(
    private val fileName: String,
    private val api: PelvaVanApi,
    private val path: String,
    private val method: String,
    private val revision: Long,
    private val fields: Map<String, String>,
    private val bytes: ByteArray,
    private val mime: String,
) {
    suspend operator fun invoke(): Long? {
        // Quotes are removed and CR/LF become underscores so the name cannot break the part's
        // Content-Disposition header; for example a"b followed by a newline and c becomes ab_c.
        val safeName = fileName.replace("\"", "").replace("\r", "_").replace("\n", "_")
        val boundary = UUID.randomUUID().toString()
        val mediaType = MultipartBody.FORM
        val multipart = MultipartBody.Builder(boundary).setType(mediaType)
        fields.forEach { (key, value) ->
            multipart.addFormDataPart(key, value)
        }
        val fileBody = bytes.toRequestBody(mime.toMediaType())
        multipart.addFormDataPart("file", safeName, fileBody)
        val body = multipart.build()
        val builder = Request.Builder()
        builder.url(api.url(path))
        builder.method(method, body)
        builder.header("X-PelvaVan-Internal-Session", revision.toString())
        api.commonHeaders(builder)
        val request = builder.build()
        val response = api.execute(request)
        // Yields null when the response text is not a whole number, for example when it is empty.
        return response.toLongOrNull()
    }
}
