// Stand-in for androidx.core's FileProvider (not served by any registry; reached only by reflection), written from the app's call sites: content://<authority>/<root>/<path> for files under the app's folders, served read-only.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileProvider extends ContentProvider {
    /**
     * The four roots are fixed here, and each one's name becomes the first path segment; androidx
     * FileProvider instead reads its roots and their names from the XML paths resource named in
     * the provider's meta-data.
     */
    private static final String[] ROOTS = {"files", "cache", "external", "external-cache"};

    private static File root(Context c, String name) {
        switch (name) {
            case "files": return c.getFilesDir();
            case "cache": return c.getCacheDir();
            case "external": return c.getExternalFilesDir(null);
            case "external-cache": return c.getExternalCacheDir();
            default: return null;
        }
    }

    /** The content URI of file, which must lie under one of the app's folders. */
    public static Uri getUriForFile(Context context, String authority, File file) {
        try {
            String path = file.getCanonicalPath();
            for (String name : ROOTS) {
                File r = root(context, name);
                if (r == null)
                    continue;
                String rp = r.getCanonicalPath();
                if (path.startsWith(rp + File.separator))
                    return new Uri.Builder().scheme("content").authority(authority)
                            .appendPath(name).appendEncodedPath(Uri.encode(path.substring(rp.length() + 1), "/")).build();
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        throw new IllegalArgumentException("Failed to find configured root that contains " + file);
    }

    private File fileOf(Uri uri) throws FileNotFoundException {
        java.util.List<String> segments = uri.getPathSegments();
        File r = segments.isEmpty() ? null : root(getContext(), segments.get(0));
        try {
            if (r != null) {
                File f = new File(r, uri.getPath().substring(segments.get(0).length() + 2)).getCanonicalFile();
                if (f.getPath().startsWith(r.getCanonicalPath() + File.separator))
                    return f;
            }
        } catch (IOException e) {
            // not found below
        }
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Only mode "r" opens here, while androidx FileProvider also opens files for writing in
        // modes such as "w" and "rw".
        if (!"r".equals(mode))
            throw new SecurityException("Read only: " + uri);
        return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Gives null here, while androidx FileProvider answers with a cursor that holds the file's
        // display name and size.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Read only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Always throws here, whereas androidx FileProvider deletes the file and returns 1, or 0
        // when the delete fails.
        throw new UnsupportedOperationException("Read only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Read only");
    }
}
