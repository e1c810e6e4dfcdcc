package com.renvovik.watweaker.service

import android.content.Intent
import com.topjohnwu.superuser.nio.FileSystemManager
import org.junit.Assert.assertSame
import org.junit.Test

class RootFileSystemServiceTest {
    @Test
    fun everyBindGivesTheOneFileSystemBinder() {
        val binder = RootFileSystemService().onBind(Intent())
        assertSame(FileSystemManager.getService(), binder)
        assertSame(binder, RootFileSystemService().onBind(Intent()))
    }
}
