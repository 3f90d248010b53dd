/*
 * Exposes bundled assets through a ContentProvider: openAssetFile maps a content URI path onto an
 * asset file descriptor, while onCreate copies one image asset into the app's files directory when
 * it is not there yet. The copy helper streams an input into a file and closes both ends. Query,
 * type, insert, delete and update return null or 0, so the provider serves only file reads.
 */
package com.ik.bm.bloodpressure.base.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsProvider extends ContentProvider {

    /**
     * Copies in 1024-byte chunks until read returns -1; both streams are closed even when a write
     * fails, the output in an inner finally so a failing in.close() still closes it.
     */
    public static void copy(InputStream in, File dst) throws IOException {
        FileOutputStream out = new FileOutputStream(dst);
        try {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) >= 0) {
                out.write(buf, 0, len);
            }
        } finally {
            try {
                in.close();
            } finally {
                out.close();
            }
        }
    }

    @Override
    public boolean onCreate() {
        // Copy the asset to internal storage once, on first start.
        File dst = new File(getContext().getFilesDir(), "bg_sticker_02.png");
        // Skips the copy when the file is already present, so later starts reuse the earlier copy.
        if (dst.exists()) {
            return false;
        }
        AssetManager assetmgr = getContext().getAssets();
        try {
            InputStream in = assetmgr.open("bg_sticker_02.png");
            copy(in, dst);
        } catch (IOException ignored) {
            // Removes a partly written file after a failed copy so the exists() check does not
            // treat it as complete on the next start.
            dst.delete();
        }
        return false;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) {
        // Drops the leading slash of the URI path to get the asset name, so a path of /a/b.png
        // opens asset a/b.png; if openFd throws, the trace is printed and null is returned.
        String file = uri.getPath().substring(1);
        AssetFileDescriptor assetFileDescriptor = null;
        AssetManager assetManager = getContext().getAssets();
        try {
            assetFileDescriptor = assetManager.openFd(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return assetFileDescriptor;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal cancellationSignal) {
        return super.query(uri, projection, selection, selectionArgs, sortOrder, cancellationSignal);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
