package com.pelvavan.app

import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.zip.GZIPOutputStream

/**
 * The model host on this machine: serves [body] gzipped, as the app downloads its segmentation
 * model, and sets the app's model settings to the tests' small model (its address, size and
 * SHA-256). [clear] drops the settings.
 */
object ModelHost {
    val model: ByteArray = javaClass.getResource("/models/semantic-test-model.onnx")!!.readBytes()

    fun serve(body: ByteArray = model): HttpServer {
        System.setProperty("pelvavan.model.size", model.size.toString())
        System.setProperty("pelvavan.model.sha256", MessageDigest.getInstance("SHA-256").digest(model).joinToString("") { "%02x".format(it) })
        val gz = ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(body) } }.toByteArray()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            exchange.sendResponseHeaders(200, gz.size.toLong())
            exchange.responseBody.use { it.write(gz) }
        }
        server.start()
        System.setProperty("pelvavan.model.url", "http://127.0.0.1:${server.address.port}/model.onnx.gz")
        return server
    }

    fun clear() = listOf("pelvavan.model.url", "pelvavan.model.size", "pelvavan.model.sha256").forEach(System::clearProperty)
}
