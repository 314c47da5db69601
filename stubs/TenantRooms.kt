// Stand-in for the shop server's tenant API: the rooms registered to a phone and their monthly bills, kept in memory.
package stubs

import java.io.File
import org.json.JSONArray
import org.json.JSONObject

class TenantRooms(dataFile: File = File("stubs/tenant-rooms.json")) {
    private val rooms: MutableList<JSONObject> =
        JSONObject(dataFile.readText()).getJSONArray("rooms").let { a -> MutableList(a.length()) { a.getJSONObject(it) } }

    /** A copy of the room with this id, as the server keeps it now. */
    fun room(roomId: String): JSONObject? = synchronized(rooms) { rooms.find { it.getString("roomId") == roomId }?.let { withTotals(it) } }

    fun registeredRooms(phone: String): Reply = synchronized(rooms) {
        val list = JSONArray()
        rooms.filter { phone.isNotEmpty() && it.getString("tenantPhone") == phone }.forEach { list.put(withTotals(it)) }
        jsonReply(200, JSONObject().put("success", true).put("rooms", list))
    }

    /** Bills carry their electricity charge and total, worked out from the units and the room's rate. */
    private fun withTotals(room: JSONObject): JSONObject {
        val copy = JSONObject(room.toString())
        val rate = copy.getDouble("electricityRate")
        val bills = copy.getJSONArray("monthlyRents")
        for (i in 0 until bills.length()) {
            val bill = bills.getJSONObject(i)
            val electricity = bill.getInt("electricityUnits") * rate
            bill.put("electricityAmount", electricity).put("totalAmount", bill.getDouble("rentAmount") + electricity)
        }
        return copy
    }
}
