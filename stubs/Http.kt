// HTTP plumbing shared by the stand-ins in this folder (the shop server and the SMS gateway).
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class Request(val method: String, val path: String, val query: Map<String, String>, val body: String)

class Reply(val status: Int, val body: ByteArray, val contentType: String)

fun jsonReply(status: Int, json: JSONObject): Reply =
    Reply(status, json.toString().toByteArray(Charsets.UTF_8), "application/json; charset=utf-8")

/** A PNG of one colour ("#RRGGBB"), standing in for an uploaded image. */
fun solidPngReply(color: String, width: Int, height: Int): Reply {
    val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
    val rgb = color.removePrefix("#").toInt(16)
    for (x in 0 until width) for (y in 0 until height) image.setRGB(x, y, rgb)
    val out = ByteArrayOutputStream()
    ImageIO.write(image, "png", out)
    return Reply(200, out.toByteArray(), "image/png")
}

fun objects(array: JSONArray): List<JSONObject> = (0 until array.length()).map { array.getJSONObject(it) }

fun failReply(status: Int, message: String): Reply =
    jsonReply(status, JSONObject().put("success", false).put("message", message))

/** Starts an HTTP server on 127.0.0.1 at a free port; every request is answered by [route]. */
fun startLocalServer(route: (Request) -> Reply): HttpServer {
    val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
    server.createContext("/") { exchange -> answer(exchange, route) }
    server.start()
    return server
}

fun baseUrlOf(server: HttpServer): String = "http://127.0.0.1:${server.address.port}"

private fun answer(exchange: HttpExchange, route: (Request) -> Reply) {
    val reply = try {
        val uri = exchange.requestURI
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        route(Request(exchange.requestMethod, uri.path, parseQuery(uri.rawQuery), body))
    } catch (e: JSONException) {
        failReply(400, "Malformed JSON: ${e.message}")
    } catch (e: Exception) {
        failReply(500, "Server error: $e")
    }
    exchange.responseHeaders.set("Content-Type", reply.contentType)
    exchange.sendResponseHeaders(reply.status, reply.body.size.toLong())
    exchange.responseBody.write(reply.body)
    exchange.close()
}

private fun parseQuery(raw: String?): Map<String, String> =
    raw.orEmpty().split("&").filter { it.isNotEmpty() }.associate { pair ->
        URLDecoder.decode(pair.substringBefore("="), "UTF-8") to URLDecoder.decode(pair.substringAfter("=", ""), "UTF-8")
    }
