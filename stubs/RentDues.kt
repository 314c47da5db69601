// Stand-in for the shop server's rent-dues API: tenants' payment notices on their monthly bills, and landlords' bank accounts.
package stubs

import org.json.JSONObject

/** SUCCESS (a UPI payment) marks the month paid; REVIEW (a 12-digit UTR) and REPORTED (paid outside UPI) put it under review; FAILED is only recorded. */
fun rentPayment(rooms: TenantRooms, notice: JSONObject): Reply {
    if (notice.optDouble("amount", 0.0) <= 0) return failReply(400, "The amount must be above 0")
    val billStatus = when (notice.optString("status")) {
        "SUCCESS" -> "paid"
        "REVIEW" -> if (notice.optString("utr").matches(Regex("\\d{12}"))) "under_review" else return failReply(400, "The UTR must have 12 digits")
        "REPORTED" -> "under_review"
        "FAILED" -> null
        else -> return failReply(400, "Unknown payment status")
    }
    val refused = rooms.recordPayment(notice, billStatus) ?: return jsonReply(200, JSONObject().put("success", true).put("message", "Payment notice recorded"))
    return failReply(400, refused)
}

fun landlordBankAccount(rooms: TenantRooms, account: JSONObject): Reply {
    val number = account.optString("accountNumber")
    val ifsc = account.optString("ifsc").uppercase()
    val holder = account.optString("holderName").trim()
    if (holder.isEmpty()) return failReply(400, "The account holder's name is required")
    if (!number.matches(Regex("\\d{9,18}"))) return failReply(400, "Account numbers have 9 to 18 digits")
    if (!ifsc.matches(Regex("[A-Z]{4}0[A-Z0-9]{6}"))) return failReply(400, "Bad IFSC")
    val room = rooms.saveBankAccount(account.optString("roomId"), account.optString("phone"), number, ifsc, holder)
        ?: return failReply(404, "No such room for this phone")
    return jsonReply(200, JSONObject().put("success", true).put("room", room))
}
