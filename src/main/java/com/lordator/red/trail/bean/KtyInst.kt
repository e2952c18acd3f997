/*
 * A concrete ArrayList of KtyInstItem, giving a JSON array one class to parse into.
 */
package com.lordator.red.trail.bean

import java.util.ArrayList

class KtyInst:ArrayList<KtyInstItem>()
