/*
 * Orders rooms by ascending distanceKm, and a room with no distance sorts as 999 km, after nearer
 * rooms.
 */
package com.evdelin.customerapp

class RoomDistanceComparator : Comparator<RoomsDiscoveryActivity.RoomItem> {
    override fun compare(a: RoomsDiscoveryActivity.RoomItem, b: RoomsDiscoveryActivity.RoomItem): Int {
        val distA = a.distanceKm ?: 999.0
        val distB = b.distanceKm ?: 999.0
        return compareValues(distA, distB)
    }
}
