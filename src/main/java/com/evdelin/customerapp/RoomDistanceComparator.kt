package com.evdelin.customerapp

class RoomDistanceComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Rooms with no known distance count as 999 km, so they sort after nearer rooms.
        val distA = (a as RoomsDiscoveryActivity.RoomItem).distanceKm ?: 999.0
        val distB = (b as RoomsDiscoveryActivity.RoomItem).distanceKm ?: 999.0
        return compareValues(distA, distB)
    }
}
