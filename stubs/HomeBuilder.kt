// Stand-in for the shop server's home-builder settings: the home laid out in stubs/home-builder.json, its banner images and grid products.
package stubs

import java.io.File
import kotlin.math.roundToInt
import org.json.JSONArray
import org.json.JSONObject

class HomeBuilder(dataFile: File, private val products: Map<Int, JSONObject>) {
    private val layout = JSONObject(dataFile.readText())

    fun serves(key: String): Boolean =
        key == "GET /api/settings/home-builder" || key.startsWith("GET /uploads/banner_") && key.endsWith(".png")

    fun answer(req: Request): Reply =
        if (req.path == "/api/settings/home-builder") settings()
        else bannerImage(req.path.removePrefix("/uploads/banner_").removeSuffix(".png"))

    private fun sections(json: JSONObject): List<JSONObject> =
        listOf("stickyTop", "sections").flatMap { objects(json.getJSONArray(it)) }

    private fun settings(): Reply {
        val settings = JSONObject(layout.toString())
        for (section in sections(settings)) {
            section.optJSONArray("banners")?.let { banners ->
                objects(banners).forEach { it.put("image", "/uploads/banner_${it.getString("id")}.png").remove("color") }
            }
            section.optJSONArray("products")?.let { entries -> section.put("products", JSONArray(objects(entries).map(::gridProduct))) }
        }
        return jsonReply(200, JSONObject().put("success", true).put("settings", settings))
    }

    private fun gridProduct(entry: JSONObject): JSONObject {
        val (id, p) = products.entries.first { it.value.getString("code") == entry.getString("code") }
        val price = p.getDouble("selling_price")
        val mrp = p.getDouble("mrp")
        return JSONObject().put("id", id).put("title", p.getString("title")).put("brand", p.getString("brand"))
            .put("price", price).put("mrp", mrp).put("image", p.optString("image_url")).put("rating", entry.optString("rating"))
            .put("discount", if (mrp > price) "${((mrp - price) * 100 / mrp).roundToInt()}% OFF" else "")
            .put("category", p.getString("category"))
    }

    private fun bannerImage(id: String): Reply {
        val banner = sections(layout).flatMap { objects(it.optJSONArray("banners") ?: JSONArray()) }
            .firstOrNull { it.getString("id") == id } ?: return failReply(404, "No banner $id")
        return solidPngReply(banner.getString("color"), 60, 28)
    }
}
