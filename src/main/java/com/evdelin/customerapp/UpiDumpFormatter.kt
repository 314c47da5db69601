/*
 * Formats a map entry as key=value, so key a with value b gives a=b.
 */
package com.evdelin.customerapp

object UpiDumpFormatter : Function1<Map.Entry<String, String>, CharSequence> {
    override fun invoke(entry: Map.Entry<String, String>): CharSequence {
        return "${entry.key}=${entry.value}"
    }
}
