/*
 * FileProvider subclass whose query, delete and openFile overrides pass straight to FileProvider.
 * Its behaviour is therefore the library's: files are shared through content URIs built from the
 * provider's configured paths.
 */
package hu.selronia.tibowa;

import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.FileNotFoundException;

public class SharedFileProvider extends FileProvider {

    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // Returns FileProvider's result unchanged.
        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return super.delete(uri, selection, selectionArgs);
    }

    @Override
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        // Mode handling and a missing file, reported as FileNotFoundException, are left to
        // FileProvider.
        return super.openFile(uri, mode);
    }

}
