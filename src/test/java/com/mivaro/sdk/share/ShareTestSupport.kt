/*
 * Shared helpers for the share tests. RecordingListener turns every ShareListener callback into a
 * string, so a whole sequence can be compared. bitmap and pngFile make in-memory and on-disk
 * images of a chosen size. install registers a fake package with a version in Robolectric's
 * package manager, and idleUntil pumps the main looper while loads finish on other threads.
 */
package com.mivaro.sdk.share

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

/** Records every callback as one line. */
class RecordingListener : ShareListener {
    /**
     * Error lines add the throwable's message and the appUnavailable flag, so tests can tell an
     * absent app from a failed load.
     */
    val calls = mutableListOf<String>()
    override fun onStart(platform: SharePlatform) { calls += "start $platform" }
    override fun onSuccess(platform: SharePlatform) { calls += "success $platform" }
    override fun onShareCompleted(platform: SharePlatform) { calls += "completed $platform" }
    override fun onError(platform: SharePlatform, throwable: Throwable, appUnavailable: Boolean) {
        calls += "error $platform ${throwable.message} $appUnavailable"
    }
}

/**
 * A solid colour, so only the size matters to the assertions.
 */
fun bitmap(w: Int, h: Int): Bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }

fun pngFile(file: File, w: Int = 40, h: Int = 30): File {
    // Creates missing folders, so nested paths such as photos/receipt.png can be written; PNG
    // ignores the quality value.
    file.parentFile?.mkdirs()
    FileOutputStream(file).use { bitmap(w, h).compress(Bitmap.CompressFormat.PNG, 100, it) }
    return file
}

fun install(context: Context, pkg: String, version: Long) {
    shadowOf(context.packageManager).installPackage(PackageInfo().apply {
        packageName = pkg
        // Version checks read this, as when the Lark tests install 600 and then 700.
        longVersionCode = version
        applicationInfo = ApplicationInfo().apply { packageName = pkg }
    })
}

/** Runs the main looper until done holds: Glide delivers its loads there from its own threads. */
fun idleUntil(done: () -> Boolean) {
    // Checks done before each wait, 500 times with 10 ms sleeps, about 5 s; on timeout it returns
    // quietly and the caller's next assertion fails.
    repeat(500) {
        if (done()) return
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
