/*
 * Runs before a hooked lookup whose first argument is a String key, and for each Module option
 * that is on, compares that key against one or more Base64-encoded names. A match sets
 * param.result, so Xposed returns that value in place of calling the original method. With no
 * match, the original runs unchanged. Module options are read on every call, so a changed setting
 * applies to the next lookup.
 */
package com.renvovik.watweaker.xposedmodule

import android.util.Base64

import de.robv.android.xposed.XC_MethodHook

/**
 * Forces the queried feature flag to the value chosen in the module settings.
 * Every enabled option is checked in turn, so a later match overrides an earlier one.
 */
internal class FeatureFlagHook : XC_MethodHook() {

    /**
     * Its only effect is to assign param.result, and a null param leaves the call untouched.
     */
    override fun beforeHookedMethod(param: MethodHookParam?) {
        super.beforeHookedMethod(param)
        if (param != null) {
            // The cast throws if the hooked method's first argument is null or not a String, so
            // this hook may only be attached to methods taking such a key first.
            val propsKey = param.args[0] as String

            // Each check tests its Module option first, so the && short-circuit skips decoding
            // while that option is off. Decoding uses flag 0 (Base64.DEFAULT) and is repeated on
            // every call rather than cached.
            if (Module.searchInDoodle && String(Base64.decode("Y29udGVudF9zdGlja2VyX3NlYXJjaF9lbmFibGVk", 0), Charsets.UTF_8)
                    .contentEquals(propsKey)
            ) param.result = true
            // These are separate ifs, not else-ifs, so every enabled option is still evaluated
            // after an earlier match has already set the result.
            if (Module.gifCategory && String(Base64.decode("c3RhcnJlZF9naWZz", 0), Charsets.UTF_8)
                    .contentEquals(propsKey)
            ) param.result = true
            if (Module.broadcastToAll && String(Base64.decode("YnJvYWRjYXN0X25vbmNvbnRhY3Rz", 0), Charsets.UTF_8)
                    .contentEquals(propsKey)
            ) param.result = true
            if (Module.stickerSearch && String(Base64.decode("c3RpY2tlcl9zZWFyY2hfZW5hYmxlZA==", 0), Charsets.UTF_8)
                    .contentEquals(propsKey)
            ) param.result = true
            if (Module.addContactView && String(Base64.decode("YWRkX2NvbnRhY3RfYnlfcGhvbmVfbnVtYmVyX2VuYWJsZWQ=", 0), Charsets.UTF_8)
                    .contentEquals(propsKey)
            ) param.result = true
            if (Module.fingerprintAuth && String(Base64.decode("YXV0aF9maW5nZXJwcmludF9lbmFibGVk", 0), Charsets.UTF_8)
                    .contentEquals(propsKey)
            ) param.result = true
            if (Module.groupPrivacySettings && String(Base64.decode("Z3JvdXBfam9pbl9wZXJtaXNzaW9ucw==", 0), Charsets.UTF_8)
                    .contentEquals(propsKey)
            ) param.result = true
            // The comparison is exact and case-sensitive, so a key that differs only in letter
            // case does not match and the original method runs.
            if (Module.newDoodleUI && String(Base64.decode("c2hhcGVfcGlja2VyX3YyX2VuYWJsZWQ=", 0), Charsets.UTF_8)
                    .contentEquals(propsKey)
            ) param.result = true
            if (Module.searchImage && String(Base64.decode("c2VhcmNoX2J5X2ltYWdl", 0), Charsets.UTF_8)
                    .contentEquals(propsKey)
            ) param.result = true
            if (Module.externalPip && String(Base64.decode("cGljdHVyZV9pbl9waWN0dXJlX2VuYWJsZWQ=", 0), Charsets.UTF_8)
                    .contentEquals(propsKey)
            ) param.result = true
            if (Module.ffmGroup && String(Base64.decode("ZnJlcXVlbnRseV9mb3J3YXJkZWRfZ3JvdXBfc2V0dGluZw==", 0), Charsets.UTF_8)
                    .contentEquals(propsKey)
            ) param.result = true
            if (Module.archivedV2 && String(Base64.decode("ZW5oYW5jZWRfYXJjaGl2ZQ==", 0), Charsets.UTF_8)
                    .contentEquals(propsKey)
            ) param.result = true
            if (Module.animatedStickers && String(Base64.decode("c3RpY2tlcnNfYW5pbWF0aW9u", 0), Charsets.UTF_8)
                    .contentEquals(propsKey)
            ) param.result = true
            if (Module.stickerPreview && String(Base64.decode("c3RpY2tlcl9ub3RpZmljYXRpb25fcHJldmlldw==", 0), Charsets.UTF_8)
                    .contentEquals(propsKey)
            ) param.result = true
            if (Module.fbStory && String(Base64.decode("Y3Jvc3NfcG9zdA==", 0), Charsets.UTF_8)
                    .contentEquals(propsKey)
            ) param.result = true
            if (Module.profileQr && String(Base64.decode("YWRkX2NvbnRhY3RfYnlfcXJfZW5hYmxlZA==", 0), Charsets.UTF_8)
                    .contentEquals(propsKey)
            ) param.result = true
            if (Module.hideMutedStatus && String(Base64.decode("c3RhdHVzX2NvbGxhcHNlX211dGVk", 0), Charsets.UTF_8)
                    .contentEquals(propsKey)
            ) param.result = true
            if (Module.mediaQuickEdit && String(Base64.decode("bWVkaWFfcXVpY2tfZWRpdA==", 0), Charsets.UTF_8)
                    .contentEquals(propsKey)
            ) param.result = true
            if (Module.doodleAnimatedStickers && String(Base64.decode("c3RpY2tlcnNfYW5pbWF0aW9uX21lZGlh", 0), Charsets.UTF_8)
                    .contentEquals(propsKey)
            ) param.result = true
            if (Module.darkMode && String(Base64.decode("ZGFya19tb2Rl", 0), Charsets.UTF_8)
                    .contentEquals(propsKey)
            ) param.result = true
            if (Module.webStickers && String(Base64.decode("dGhpcmRfcGFydHlfc3RpY2tlcl93ZWJfc3luYw==", 0), Charsets.UTF_8)
                    .contentEquals(propsKey)
            ) param.result = true
            // One option can cover several keys: a match on any of the three decoded names joined
            // by || forces the result to true.
            if (Module.disappearingMessages && (String(Base64.decode("ZXBoZW1lcmFsX21lc3NhZ2VzX2VuYWJsZWQ=", 0), Charsets.UTF_8)
                    .contentEquals(propsKey) || String(Base64.decode("ZXBoZW1lcmFsX21lc3NhZ2VzX3NldHRpbmc=", 0), Charsets.UTF_8)
                    .contentEquals(propsKey) || String(Base64.decode("ZXBoZW1lcmFsX3BydW5pbmdfZW5hYmxlZA==", 0), Charsets.UTF_8)
                    .contentEquals(propsKey))
            ) param.result = true
            // Every check before the last one only ever assigns true, so none of them can undo a
            // match made earlier in this method.
            if (Module.newBlockedUI && String(Base64.decode("ZW5oYW5jZWRfYmxvY2tfZW5hYmxlZA==", 0), Charsets.UTF_8)
                    .contentEquals(propsKey)
            ) param.result = true
            if (Module.animatedStickersPackStore && String(Base64.decode("YW5pbWF0ZWRfcGFja19pbl9zdG9yZQ==", 0), Charsets.UTF_8)
                    .contentEquals(propsKey)
            ) param.result = true
            if (Module.sharechatPipSupport && String(Base64.decode("c2hhcmVjaGF0X2lubGluZV9wbGF5ZXI=", 0), Charsets.UTF_8)
                    .contentEquals(propsKey)
            ) param.result = true
            // This literal is identical to the one in the disableNewStorageUsage check at the end,
            // so both options target the same key.
            if (Module.newStorageUsage && String(Base64.decode("ZW5oYW5jZWRfc3RvcmFnZV9tYW5hZ2VtZW50", 0), Charsets.UTF_8)
                    .contentEquals(propsKey)
            ) param.result = true
            if (Module.newAttachmentPicker && String(Base64.decode("YXR0YWNobWVudF9waWNrZXJfcmVmcmVzaA==", 0), Charsets.UTF_8)
                    .contentEquals(propsKey)
            ) param.result = true
            if (Module.customWallpapers && String(Base64.decode("d2FsbHBhcGVyc192Mg==", 0), Charsets.UTF_8)
                    .contentEquals(propsKey)
            ) param.result = true
            // Both encoded keys share Module.expiringPhotos, so enabling that single option forces
            // both lookups to true.
            if (Module.expiringPhotos && (String(Base64.decode("dmlld19vbmNlX3dyaXRl", 0), Charsets.UTF_8)
                    .contentEquals(propsKey) || String(Base64.decode("dmlld19vbmNlX3JlYWQ=", 0), Charsets.UTF_8)
                    .contentEquals(propsKey))
            ) param.result = true
            if (Module.enableExportChatForGermany && String(Base64.decode("ZW5hYmxlX2V4cG9ydA==", 0), Charsets.UTF_8)
                    .contentEquals(propsKey)
            ) param.result = true
            // Placed last so it wins. If both newStorageUsage and disableNewStorageUsage are on,
            // the shared key first gets true above and then false here, and the caller sees false.
            if (Module.disableNewStorageUsage && String(Base64.decode("ZW5oYW5jZWRfc3RvcmFnZV9tYW5hZ2VtZW50", 0), Charsets.UTF_8)
                    .contentEquals(propsKey)
            ) param.result = false
        }
    }
}
