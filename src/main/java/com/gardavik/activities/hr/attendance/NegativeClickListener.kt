/*
 * Cancels whichever dialog it is attached to, shared as one stateless listener.
 */
package com.gardavik.activities.hr.attendance

import android.content.DialogInterface

internal object NegativeClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, id: Int) {
        dialog.cancel()
    }
}
