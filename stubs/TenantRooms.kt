// Stand-in for the shop server's tenant API: the rooms registered to a phone and their monthly bills, kept in memory.
package stubs

import java.io.File
import org.json.JSONArray
import org.json.JSONObject

class TenantRooms(dataFile: File = File("stubs/tenant-rooms.json")) {
    private val rooms: MutableList<JSONObject> =
        objects(JSONObject(dataFile.readText()).getJSONArray("rooms")).toMutableList()

    /** A copy of the room with this id, as the server keeps it now. */
    fun room(roomId: String): JSONObject? = synchronized(rooms) { rooms.find { it.getString("roomId") == roomId }?.let { withTotals(it) } }

    fun registeredRooms(phone: String): Reply = synchronized(rooms) {
        val list = JSONArray()
        rooms.filter { phone.isNotEmpty() && it.getString("tenantPhone") == phone }.forEach { list.put(withTotals(it)) }
        jsonReply(200, JSONObject().put("success", true).put("rooms", list))
    }

    private val payments = mutableListOf<JSONObject>()

    /** Copies of the payment notices received, oldest first. */
    fun payments(): List<JSONObject> = synchronized(rooms) { payments.map { JSONObject(it.toString()) } }

    /**
     * Records a tenant's payment notice; when [billStatus] is given, the notice's month takes it and the notice's UTR.
     * Returns why it was refused, or null.
     */
    fun recordPayment(notice: JSONObject, billStatus: String?): String? {
        synchronized(rooms) {
            val room = tenantsRoom(notice.optString("roomId"), notice.optString("phone")) ?: return "No such room for this phone"
            if (billStatus != null) {
                val bills = room.getJSONArray("monthlyRents")
                val month = notice.optString("month")
                val bill = objects(bills).find { it.getString("month") == month }
                    ?: return "No bill for $month"
                if (bill.getString("status") == "paid") return "$month is already paid"
                bill.put("status", billStatus).put("utr", notice.optString("utr"))
            }
            payments.add(JSONObject(notice.toString()))
            return null
        }
    }

    /** Saves the landlord's bank account on the tenant's room; the room as it is now, or null when the phone has no such room. */
    fun saveBankAccount(roomId: String, phone: String, accountNumber: String, ifsc: String, holderName: String): JSONObject? = synchronized(rooms) {
        tenantsRoom(roomId, phone)?.let {
            withTotals(it.put("bankAccountNumber", accountNumber).put("bankIfsc", ifsc).put("bankHolderName", holderName))
        }
    }

    private fun tenantsRoom(roomId: String, phone: String): JSONObject? =
        rooms.find { it.getString("roomId") == roomId && phone.isNotEmpty() && it.getString("tenantPhone") == phone }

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

    private val registrations = mutableListOf<JSONObject>()

    /** Copies of the room registration requests received, oldest first. */
    fun registrations(): List<JSONObject> = synchronized(rooms) { registrations.map { JSONObject(it.toString()) } }

    /** A tenant asks to have a room registered to them; the request waits, pending, for the landlord. */
    fun registerRoom(req: JSONObject): Reply = synchronized(rooms) {
        tenantProblem(req)?.let { return failReply(400, it) }
        if (req.optString("address").isBlank()) return failReply(400, "Room address is required")
        if (req.optDouble("monthlyRent", 0.0) <= 0) return failReply(400, "Monthly rent must be more than 0")
        val request = JSONObject(req.toString()).put("requestId", "REG-%04d".format(registrations.size + 1)).put("status", "pending")
        registrations.add(request)
        jsonReply(201, JSONObject().put("success", true)
            .put("message", "Registration ${request.getString("requestId")} sent to the landlord").put("request", request))
    }

    /** The tenant of a room registered to [phone] changes their own details on it. */
    fun updateRoomDetails(req: JSONObject): Reply = synchronized(rooms) {
        val phone = req.optString("phone")
        val room = rooms.find { it.getString("roomId") == req.optString("roomId") && phone.isNotEmpty() && it.getString("tenantPhone") == phone }
            ?: return failReply(404, "No such room for this phone")
        tenantProblem(req)?.let { return failReply(400, it) }
        room.put("tenantName", req.getString("tenantName").trim()).put("tenantPhone", req.getString("tenantPhone"))
            .put("tenantEmail", req.optString("email")).put("tenantAddress", req.optString("address")).put("tenantNote", req.optString("note"))
        jsonReply(200, JSONObject().put("success", true).put("message", "Details saved").put("room", withTotals(room)))
    }

    private fun tenantProblem(req: JSONObject): String? = when {
        req.optString("tenantName").isBlank() -> "Tenant name is required"
        !req.optString("tenantPhone").matches(Regex("\\d{10}")) -> "Tenant phone must be 10 digits"
        else -> null
    }
}
