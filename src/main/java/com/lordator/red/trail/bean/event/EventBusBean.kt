/*
 * Event payload whose only data is the message type passed at construction.
 */
package com.lordator.red.trail.bean.event

import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.utils.Constants

class EventBusBean(val msgType: Constants.EventConstants) : BaseBean() {

}
