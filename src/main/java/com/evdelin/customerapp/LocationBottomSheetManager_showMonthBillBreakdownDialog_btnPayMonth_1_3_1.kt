package com.evdelin.customerapp

import kotlin.jvm.internal.Lambda

internal class LocationBottomSheetManager_showMonthBillBreakdownDialog_btnPayMonth_1_3_1(
    private val onUpdated: Function0<Unit>?
) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Does nothing when onUpdated is null, so callers may leave it out.
     */
    override fun invoke() {
        onUpdated?.invoke()
    }
}
