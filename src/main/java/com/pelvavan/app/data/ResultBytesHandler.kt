/*
 * Accepts a byte array and always returns null, ignoring the input.
 */
package com.pelvavan.app.data

class ResultBytesHandler {
    suspend operator fun invoke(bytes: ByteArray): Any? {
        return null
    }
}
