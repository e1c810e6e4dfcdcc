/*
 * After the hooked method returns a non-empty string containing "@", stores the text before the
 * first "@" in Module.contactNumber and sets Module.isGroupChat from whether it contains "-".
 */
package com.renvovik.watweaker.xposedmodule

import de.robv.android.xposed.XC_MethodHook

class ContactNumberHook : XC_MethodHook() {
    override fun afterHookedMethod(param: MethodHookParam?) {
        super.afterHookedMethod(param)
        param?.result?.let { result ->
            val jid = result as String
            // The part before "@" is the number; group ids contain a "-"
            if (jid.isNotEmpty() && jid.contains("@")) {
                // For example, "123-456@x" yields contactNumber "123-456" and isGroupChat true,
                // while "5551234@x" yields "5551234" and false.
                Module.contactNumber = jid.split("@")[0]
                Module.isGroupChat = Module.contactNumber.contains("-")
            }
        }
    }
}
