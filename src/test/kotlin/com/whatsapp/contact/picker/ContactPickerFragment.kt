// Stand-in of the target app for the Xposed host and tests (see X/TargetApp.kt).
package com.whatsapp.contact.picker

import android.view.View

class ContactPickerFragment {
    fun A1W(view: View?, item: X.`3D9`) {}
}
