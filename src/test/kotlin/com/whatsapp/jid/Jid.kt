// Stand-in of the target app for the Xposed host and tests: the named com.whatsapp classes the
// module's tweak hooks look up (see X/TargetApp.kt).
package com.whatsapp.jid

class Jid(val raw: String)
