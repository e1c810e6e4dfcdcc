/*
 * Checks that binding the service returns the process-wide FileSystemManager service binder,
 * whichever service instance is bound.
 */
package com.renvovik.watweaker.service

import android.content.Intent
import com.topjohnwu.superuser.nio.FileSystemManager
import org.junit.Assert.assertSame
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RootFileSystemServiceTest {
    // the Application starts Koin for each test; Koin's context outlives it
    @After
    fun stopKoinAfter() = stopKoin()

    @Test
    fun everyBindGivesTheOneFileSystemBinder() {
        val binder = RootFileSystemService().onBind(Intent())
        assertSame(FileSystemManager.getService(), binder)
        // A second, separate service instance must return the identical object, so the binder does
        // not belong to one instance.
        assertSame(binder, RootFileSystemService().onBind(Intent()))
    }
}
