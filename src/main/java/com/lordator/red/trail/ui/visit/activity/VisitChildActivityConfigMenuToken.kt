package com.lordator.red.trail.ui.visit.activity

import com.lordator.red.trail.bean.visit.ConfigMenuXC
import mg.a_2

/**
 * Subclassing keeps List<ConfigMenuXC> in the superclass signature, readable at runtime despite
 * erasure.
 */
class VisitChildActivityConfigMenuToken : a_2<List<ConfigMenuXC>>()
