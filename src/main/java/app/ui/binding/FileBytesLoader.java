/*
 * Plays three unrelated roles depending on which constructor built it, reusing five Object fields
 * whose meaning changes with that choice. The file form loads the file stored in file once, caches
 * the bytes and hands out copies. The view form only holds a row of views. The ad form's
 * handleView combines the objects held in source, extra and file through the payload in
 * cachedBytes and passes the result to owner. readBytes works only on the file form and handleView
 * only on the ad form, because each depends on the casts matching.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.internal.ads.cf0;
import com.google.android.gms.internal.ads.d80;
import com.google.android.gms.internal.ads.hh_2;
import com.google.android.gms.internal.ads.jf0;
import com.google.android.gms.internal.ads.m11;
import com.google.android.gms.internal.ads.pu0;
import com.google.android.gms.internal.ads.v7_2;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

import listeners.ViewEventListener;

import util.StreamUtils;

public final class FileBytesLoader implements ViewEventListener {
    /**
     * Holds the file contents in the file form, the text view in the view form and the payload in
     * the ad form; in the file form, null means nothing has been read yet or the last read failed.
     */
    public Object cachedBytes;
    public final Object file;
    public final Object owner;
    public final Object source;
    public final Object extra;

    /**
     * The second argument goes into source and the fourth into extra; readBytes opens the third
     * one, stored in file.
     */
    public FileBytesLoader(m11 owner, File file, File file2, File file3) {
        this.owner = owner;
        this.source = file;
        this.file = file2;
        this.extra = file3;
    }

    public FileBytesLoader(ConstraintLayout constraintLayout, AppCompatButton appCompatButton, MaterialCheckBox materialCheckBox, AppCompatButton appCompatButton2, MaterialTextView materialTextView) {
        this.owner = constraintLayout;
        this.source = appCompatButton;
        this.file = materialCheckBox;
        this.extra = appCompatButton2;
        this.cachedBytes = materialTextView;
    }

    public FileBytesLoader(d80 analyticsPayload, hh_2 clickSignal, jf0 downloadBus, cf0 cache, v7_2 fullLoader) {
        this.cachedBytes = analyticsPayload;
        this.owner = clickSignal;
        this.source = downloadBus;
        this.extra = cache;
        this.file = fullLoader;
    }

    @Override
    public final void start() {
    }

    public final byte[] readBytes() {
        byte[] array = (byte[]) cachedBytes;
        // A failed read leaves the cache null, so the next call tries the file again instead of
        // remembering the failure.
        if (array == null) {
            File file = (File) this.file;
            byte[] bytes;
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                bytes = pu0.Q(inputStream).a();
            } catch (IOException unused) {
                bytes = null;
            } finally {
                // Runs on success and failure alike so the stream is not left open.
                StreamUtils.closeQuietly(inputStream);
            }
            cachedBytes = bytes;
        }
        byte[] bytes2 = (byte[]) cachedBytes;
        if (bytes2 == null) {
            // Returns null, not an empty array, when the file could not be read.
            return null;
        }
        // a copy keeps callers from changing the cached bytes
        return Arrays.copyOf(bytes2, bytes2.length);
    }

    @Override
    public final void stop() {
    }

    @Override
    public final void handleView(View view) {
        ((hh_2) owner).a(((d80) cachedBytes).d.a((jf0) source, (cf0) extra, (v7_2) file));
    }
}
