package com.lordator.red.trail.ui.visit.activity

import com.lordator.red.trail.bean.visit.ConfigMenuXC
import mg.a_2

/**
 * This subclass records List<ConfigMenuXC> as its superclass type argument, which survives
 * erasure.
 */
class VisitActivityQuestionMenuToken : a_2<List<ConfigMenuXC>>()
