// Stand-in for the shop server: answers the app's shop API from stubs/shop-data.json and its own in-memory state.
package stubs

import com.sun.net.httpserver.HttpServer
import java.io.File
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import org.json.JSONArray
import org.json.JSONObject

class ShopServer(dataFile: File = File("stubs/shop-data.json")) {
    private val data = JSONObject(dataFile.readText())
    private val logos: JSONObject = data.getJSONObject("logo")
    private val pincodes: List<JSONObject> = objects(data.getJSONArray("pincodes"))
    private val rooms: List<JSONObject> = objects(data.getJSONArray("rooms"))

    /** Catalogue by the numeric id the app uses for a product code ("f1" -> its string hash, as the app computes it). */
    private val products: Map<Int, JSONObject> = objects(data.getJSONArray("products")).associateBy { numericId(it.getString("code")) }
    private val homeBuilder = HomeBuilder(File(dataFile.parentFile, "home-builder.json"), products)

    val tenantRooms = TenantRooms(File(dataFile.parentFile, "tenant-rooms.json"))

    private val placedOrders = mutableListOf<JSONObject>()
    private var server: HttpServer? = null

    val baseUrl: String
        get() = baseUrlOf(server ?: error("ShopServer is not started"))

    fun start(): ShopServer {
        server = startLocalServer(::route)
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    /** Copies of the orders placed so far, oldest first. */
    fun orders(): List<JSONObject> = synchronized(placedOrders) { placedOrders.map { JSONObject(it.toString()) } }

    private fun route(req: Request): Reply {
        val key = req.method + " " + req.path
        return when {
            key == "GET /api/settings/logo" -> logoSettings()
            key.startsWith("GET /uploads/logo_") && key.endsWith(".png") ->
                logoImage(req.path.removePrefix("/uploads/logo_").removeSuffix(".png"))
            key == "GET /api/check-delivery" -> checkDelivery(req.query["pincode"].orEmpty().trim())
            key == "POST /api/orders/checkout" -> checkout(JSONObject(req.body))
            key.startsWith("GET /api/products/") -> product(req.path.removePrefix("/api/products/"))
            key == "GET /api/search" -> search(req.query["q"].orEmpty().trim())
            key == "POST /api/customer/register-room" -> tenantRooms.registerRoom(JSONObject(req.body))
            key == "POST /api/customer/update-room-details" -> tenantRooms.updateRoomDetails(JSONObject(req.body))
            key == "GET /api/customer/available-rooms" -> availableRooms(req.query["lat"], req.query["lng"])
            key == "GET /api/customer/registered-rooms" -> tenantRooms.registeredRooms(req.query["phone"].orEmpty().trim())
            homeBuilder.serves(key) -> homeBuilder.answer(req)
            key == "POST /api/customer/rent-payments" -> rentPayment(tenantRooms, JSONObject(req.body))
            key == "POST /api/customer/landlord-bank-account" -> landlordBankAccount(tenantRooms, JSONObject(req.body))
            else -> failReply(404, "No such endpoint: $key")
        }
    }

    private fun logoSettings(): Reply {
        val settings = JSONObject()
        for (category in logos.keys()) {
            val conf = JSONObject(logos.getJSONObject(category).toString())
            conf.remove("color")
            conf.put("url", "/uploads/logo_$category.png")
            settings.put(category, conf)
        }
        return jsonReply(200, JSONObject().put("success", true).put("settings", settings))
    }

    private fun logoImage(category: String): Reply {
        val conf = logos.optJSONObject(category) ?: return failReply(404, "No logo for $category")
        return solidPngReply(conf.getString("color"), 96, 96)
    }

    private fun checkDelivery(pincode: String): Reply {
        if (!pincode.matches(Regex("\\d{6}"))) return failReply(400, "Pincode must be 6 digits")
        val served = pincodes.firstOrNull { it.getString("pincode") == pincode }
            ?: return jsonReply(200, JSONObject().put("success", true).put("pincode", pincode)
                .put("isServiceable", false).put("message", "Not deliverable to $pincode"))
        val days = served.getInt("days")
        val estimate = when (days) {
            0 -> "Delivery Today"
            1 -> "Delivery by Tomorrow"
            else -> "Delivery in $days days"
        }
        return jsonReply(200, JSONObject().put("success", true).put("pincode", pincode).put("isServiceable", true)
            .put("area", served.getString("area")).put("estimatedDelivery", estimate))
    }

    private fun checkout(req: JSONObject): Reply {
        val items = req.optJSONArray("items") ?: JSONArray()
        if (items.length() == 0) return failReply(400, "Your cart is empty")
        val lines = JSONArray()
        var total = 0.0
        for (item in objects(items)) {
            val productId = item.optInt("product_id", -1)
            val product = products[productId] ?: return failReply(400, "Unknown product $productId")
            val quantity = item.opt("quantity")
            if (quantity !is Int || quantity < 1) return failReply(400, "Bad quantity for ${product.getString("title")}")
            val variantId = item.optInt("variant_id", productId)
            val variant = if (variantId == productId) null
                else objects(product.optJSONArray("variants") ?: JSONArray()).firstOrNull { it.getInt("id") == variantId }
                    ?: return failReply(400, "Unknown variant $variantId of ${product.getString("title")}")
            val unitPrice = (variant ?: product).getDouble("selling_price")
            total += unitPrice * quantity
            lines.put(JSONObject().put("product_id", productId).put("variant_id", variantId)
                .put("title", product.getString("title"))
                .put("variant_name", variant?.getString("variant_name") ?: product.getString("unit"))
                .put("quantity", quantity).put("unit_price", unitPrice).put("line_total", unitPrice * quantity))
        }
        val order = synchronized(placedOrders) {
            val seq = placedOrders.size + 1
            val o = JSONObject().put("id", seq).put("order_number", "EVD-ORD-%05d".format(seq))
                .put("status", "placed").put("items", lines).put("total_amount", Math.round(total * 100) / 100.0)
                .put("customer_name", req.optString("customerName")).put("customer_phone", req.optString("customerPhone"))
                .put("shipping_address", req.optString("shippingAddress"))
                .put("payment_method", req.optString("payment_method")).put("utr_number", req.optString("utr_number"))
            placedOrders.add(o)
            JSONObject(o.toString())
        }
        return jsonReply(201, JSONObject().put("success", true).put("message", "Order placed").put("order", order))
    }

    private fun product(idText: String): Reply {
        val id = idText.toIntOrNull() ?: return failReply(400, "Bad product id $idText")
        val product = products[id] ?: return failReply(404, "Product $id not found")
        val full = JSONObject(product.toString()).put("id", id)
        val related = JSONArray()
        products.filter { (otherId, other) -> otherId != id && other.getString("category") == product.getString("category") }
            .forEach { (otherId, other) -> related.put(summary(otherId, other)) }
        full.put("related_products", related)
        return jsonReply(200, JSONObject().put("success", true).put("product", full))
    }

    private fun search(q: String): Reply {
        val needle = q.lowercase()
        val found = JSONArray()
        if (needle.isNotEmpty()) {
            products.filter { (_, p) ->
                p.getString("title").lowercase().contains(needle) ||
                    p.getString("category").replace('_', ' ').lowercase().contains(needle)
            }.forEach { (id, p) -> found.put(summary(id, p)) }
        }
        return jsonReply(200, JSONObject().put("success", true).put("query", q).put("products", found))
    }

    private fun availableRooms(latText: String?, lngText: String?): Reply {
        val lat = latText?.toDoubleOrNull()
        val lng = lngText?.toDoubleOrNull()
        if (lat == null || lng == null) return failReply(400, "lat and lng are required numbers")
        val answer = rooms.filter { it.getString("status") == "Vacant" }
            .map { room ->
                val km = distanceKm(lat, lng, room.getDouble("latitude"), room.getDouble("longitude"))
                val rounded = (km * 10).roundToInt() / 10.0
                JSONObject(room.toString()).put("distanceKm", rounded).put("distanceText", "$rounded km")
                    .put("estimatedTime", "${(km * 3).roundToInt().coerceAtLeast(1)} mins")
            }
            .sortedBy { it.getDouble("distanceKm") }
        return jsonReply(200, JSONObject().put("success", true).put("rooms", JSONArray(answer)))
    }

    /** The short form of a product used in search results and related lists. */
    private fun summary(id: Int, p: JSONObject): JSONObject =
        JSONObject().put("id", id.toString()).put("title", p.getString("title")).put("brand", p.getString("brand"))
            .put("unit", p.getString("unit")).put("selling_price", p.getDouble("selling_price")).put("mrp", p.getDouble("mrp"))
            .put("image_url", p.optString("image_url")).put("description", p.optString("description"))
            .put("media_gallery", p.optJSONArray("media_gallery") ?: JSONArray())

    private companion object {

        /** The app's mapping from a product code to its Int id: numeric codes as they are, others by string hash. */
        fun numericId(code: String): Int = code.toIntOrNull() ?: abs(code.hashCode())

        /** Great-circle distance in kilometres. */
        fun distanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
            val dLat = Math.toRadians(lat2 - lat1)
            val dLng = Math.toRadians(lng2 - lng1)
            val a = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2) * sin(dLng / 2)
            return 2 * 6371.0 * asin(sqrt(a))
        }
    }
}
