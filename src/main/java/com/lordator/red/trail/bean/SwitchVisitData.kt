package com.lordator.red.trail.bean

data class SwitchVisitData(
    var SkipVisitData: MutableList<SkipVisit>?
)
