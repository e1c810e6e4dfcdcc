// Stand-in of the target app for the Xposed host and tests (see X/TargetApp.kt).
package com.whatsapp.stickers

class WebpInfo(val frames: Int, val width: Int, val height: Int, val loops: Int, val duration: Long)
