/*
 * Builds a key from a File and the file's length, read once in the constructor, so two keys for
 * the same path stop being equal once the file's size changes. equals needs both the stored hash
 * and the file to match. hashCode mixes the stored hash with the file's hash a second time.
 */
package hu.selronia.tibowa.ui.watch_face;

import java.util.Objects;

import java.io.File;

public final class FileKey {
    public final File file;

    // Combines the file's hash code with its length.
    public final int hash;

    public FileKey(final File object) {
        super();
        this.file = object;
        if ((object) != null) {
            final var temp = object.hashCode() * 31;
            final var fl = object.length();
            // Folds the 64-bit length into an int: a length of 5000 has no high bits, so 5000 is
            // added to the scaled path hash.
            final var temp2 = temp + (int) (fl ^ fl >>> 32);
            this.hash = temp2;
        } else {
            this.hash = 0;
        }
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            if ((FileKey.class) == (obj.getClass())) {
                final FileKey other = (FileKey) obj;
                return this.hash == other.hash && ((Objects.equals(this.file, other.file)));
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        final var file = this.file;
        return this.hash + 31 * (file != null ? file.hashCode() : 0);
    }
}
