// Stand-in for the SMS gateway service: accepts send requests and keeps every message so a user or a test can read it.
package stubs

import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject

class SmsGateway {
    private val sent = mutableListOf<Pair<String, String>>() // (phone, text), oldest first
    private var server: HttpServer? = null

    val baseUrl: String
        get() = baseUrlOf(server ?: error("SmsGateway is not started"))

    /** Where senders POST a message: {"phone": "...", "message": "..."}. */
    val sendUrl: String
        get() = "$baseUrl/sms/send"

    fun start(): SmsGateway {
        server = startLocalServer(::route)
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    fun messagesTo(phone: String): List<String> = synchronized(sent) { sent.filter { it.first == phone }.map { it.second } }

    fun lastMessageTo(phone: String): String? = messagesTo(phone).lastOrNull()

    private fun route(req: Request): Reply {
        val key = req.method + " " + req.path
        return when (key) {
            "POST /sms/send" -> send(JSONObject(req.body))
            "GET /sms/messages" -> list(req.query["phone"].orEmpty())
            else -> failReply(404, "No such endpoint: $key")
        }
    }

    private fun send(req: JSONObject): Reply {
        val phone = req.optString("phone").trim()
        val text = req.optString("message")
        if (!phone.matches(Regex("\\+?\\d{10,15}"))) return failReply(400, "Invalid phone number")
        if (text.isBlank()) return failReply(400, "Empty message")
        val id = synchronized(sent) {
            sent.add(phone to text)
            sent.size
        }
        return jsonReply(200, JSONObject().put("success", true).put("messageId", id))
    }

    private fun list(phone: String): Reply {
        if (phone.isEmpty()) return failReply(400, "phone is required")
        return jsonReply(200, JSONObject().put("success", true).put("phone", phone).put("messages", JSONArray(messagesTo(phone))))
    }
}
