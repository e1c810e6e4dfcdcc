/*
 * Unpacks the archive at zipPath into outputDir on a background thread, then deletes the archive
 * and asks whether to store emojiPackName. onPreExecute opens a ZipFile to read the entry count
 * and shows a progress dialog. doInBackground streams the entries through a ZipInputStream and
 * publishes a running count for onProgressUpdate. onPostExecute closes the dialog and offers
 * EmojiPackClickListener. A failure calls cancel(false), so the task ends in onCancelled instead
 * of onPostExecute.
 */
package app.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;


import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.renvovik.watweaker.R;
import com.renvovik.watweaker.utils.Utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import app.chatmanager.DismissByIdListener;
import app.toast.ToastUtils;

public final class ZipExtractTask extends AsyncTask<Void, Integer, Integer> {
    public final String zipPath;
    public final String outputDir;
    public final String emojiPackName;
    public final String title;
    public final Context context;

    public ZipFile zipFile;
    /**
     * Counts file entries only: with one folder entry and three files, the last update shows 3 of
     * 4.
     */
    public int extractedCount = 0;
    public ProgressDialog progressDialog;

    public ZipExtractTask(Context context, String emojiPackName, String title, String zipPath, String outputPath) {
        this.zipPath = zipPath;
        this.outputDir = outputPath;
        this.emojiPackName = emojiPackName;
        this.title = title;
        this.context = context;
        // With an empty suffix this creates outputDir itself, before any task step runs.
        ensureDirectory("");
    }

    /**
     * Paths are joined by plain concatenation, so outputDir must end with a separator: "/d/" plus
     * "a/b.png" gives "/d/a/b.png", while "/d" would give "/da/b.png".
     */
    public final void ensureDirectory(String path) {
        File file = new File(outputDir + path);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
    }

    public Integer doInBackground(Void[] params) {
        try {
            ZipInputStream zi = new ZipInputStream(new FileInputStream(zipPath));
            try {
                ZipEntry ze;
                while ((ze = zi.getNextEntry()) != null) {
                    String filename = ze.getName();
                    // An entry whose resolved path leaves outputDir is skipped, so a name such as
                    // "../x" writes nothing.
                    if (!isInsideOutputDir(filename)) {
                        zi.closeEntry();
                        continue;
                    }
                    if (ze.isDirectory()) {
                         ensureDirectory(filename);
                         continue;
                    }
                    this.publishProgress(++extractedCount, zipFile.size());
                    // An archive need not list a file's folders as entries of their own.
                    new File(outputDir + filename).getParentFile().mkdirs();
                    FileOutputStream fout = new FileOutputStream(outputDir + filename);
                    try {
                        int c;
                        // read() returns -1 at the end of the current entry, not of the whole
                        // archive.
                        while ((c = zi.read()) != -1) {
                            fout.write(c);
                        }
                        zi.closeEntry();
                    } finally {
                        fout.close();
                    }
                }
            } finally {
                zi.close();
            }
            // The archive is deleted only after every entry has been read without an exception.
            new File(zipPath).delete();
        } catch(Exception e) {
            e.printStackTrace();
            // A pack that did not come out whole is not offered: onCancelled reports the failure.
            cancel(false);
        }
        return null;
    }

    @Override
    public void onCancelled(Integer integer) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUtils.error(context, context.getString(R.string.something_wrong), 0).show();
    }

    /**
     * getCanonicalPath resolves "..", "." and symbolic links before the comparison. The separator
     * is appended so that, with base "/d/emoji", the target "/d/emoji2/f" fails while "/d/emoji/f"
     * passes.
     */
    private boolean isInsideOutputDir(String name) throws IOException {
        String base = new File(outputDir).getCanonicalPath();
        String target = new File(outputDir + name).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    public void onPostExecute(Integer integer) {
        super.onPostExecute(integer);
        this.progressDialog.setMessage(this.context.getString(R.string.done));
        this.progressDialog.dismiss();

        SharedPreferences p;
        // Mode 0 is MODE_PRIVATE and 1 is MODE_WORLD_READABLE. The world-readable mode is used
        // only on API 23 or lower, or when getXposedVersion() returns 93 or more.
        if (Build.VERSION.SDK_INT > 23 && Utilities.INSTANCE.getXposedVersion() < 93) {
            p = context.getSharedPreferences("watweaker_xposed", 0);
        } else {
            p = context.getSharedPreferences("watweaker_xposed", 1);
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        String dialogTitle = context.getString(R.string.attention_dialog_title);
        builder.setTitle(dialogTitle);
        builder.setMessage(context.getString(R.string.enable_emoji_pack));
        // Because the dialog is not cancelable, it closes only through OK, which saves the pack
        // name, or Cancel.
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, new EmojiPackClickListener(this, p));
        builder.setNegativeButton(android.R.string.cancel, new DismissByIdListener(5));
        builder.show();
    }

    public void onPreExecute() {
        super.onPreExecute();
        try {
            zipFile = new ZipFile(zipPath);
        } catch (IOException e) {
            e.printStackTrace();
            // No archive to read: the task ends here and onCancelled reports it.
            cancel(false);
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(title);
        progressDialog.setMessage(context.getString(R.string.please_wait));
        progressDialog.setProgress(zipFile.size());
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void onProgressUpdate(Integer[] values) {
        super.onProgressUpdate(values);
        // values[0] is the number of extracted files and values[1] is the archive's entry count,
        // which is set again as the maximum on every update.
        progressDialog.setProgress(values[0]);
        progressDialog.setMax(values[1]);
    }

}
