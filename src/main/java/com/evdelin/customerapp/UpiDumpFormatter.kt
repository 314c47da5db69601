package com.evdelin.customerapp

object UpiDumpFormatter : Function1<Map.Entry<String, String>, CharSequence> {
    override fun invoke(map: Map.Entry<String, String>): CharSequence {
        // For example, key "a" with value "1" gives "a=1".
        return "${map.key}=${map.value}"
    }
}
