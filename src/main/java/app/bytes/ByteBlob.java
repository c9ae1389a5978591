/*
 * Holds its own copy of a byte array and compares, hashes and prints it by content, so two blobs
 * with equal bytes are equal.
 */
package app.bytes;


import java.util.Arrays;

public final class ByteBlob {
    public final byte[] bytes;

    public ByteBlob(byte[] bArr, int i) {
        // i must be between 0 and bArr.length: a negative i fails here with
        // NegativeArraySizeException, and a larger one fails in arraycopy.
        this.bytes = new byte[i];
        System.arraycopy(bArr, 0, this.bytes, 0, i);
    }

    public static ByteBlob of(byte[] bArr) {
        if (bArr == null) {
            throw new NullPointerException("data must be non-null");
        }
        return new ByteBlob(bArr, bArr.length);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof ByteBlob) && Arrays.equals(((ByteBlob) obj).bytes, this.bytes);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.bytes);
    }

    @Override
    public final String toString() {
        return "Bytes(" + java.util.Arrays.toString(this.bytes) + ")";
    }
}
