/*
 * Holds a partner's id, number and name as non-null, mutable strings with no defaults.
 */
package com.lordator.red.trail.bean

data class PartnerData(
    var partnerId:String,
    var partnerNo:String,
    var partnerName:String
)
