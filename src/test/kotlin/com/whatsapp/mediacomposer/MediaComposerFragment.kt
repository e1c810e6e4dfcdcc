// Stand-in of the target app for the Xposed host and tests (see X/TargetApp.kt).
package com.whatsapp.mediacomposer

class MediaComposerFragment {
    fun A18(): Any? = "composed"
}
