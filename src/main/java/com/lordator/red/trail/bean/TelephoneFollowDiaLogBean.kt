/*
 * Concrete list type of TelephoneFollowDiaLogBeanItem, usable wherever a top-level JSON array is
 * parsed.
 */
package com.lordator.red.trail.bean

class TelephoneFollowDiaLogBean : ArrayList<TelephoneFollowDiaLogBeanItem>()
