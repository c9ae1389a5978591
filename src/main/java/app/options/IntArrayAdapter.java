package app.options;

/**
 * Serializes an int array to a tree array, one element per value in order; an empty array gives an
 * empty tree array.
 */
public final class IntArrayAdapter implements com.google.gson.LpT3 {
    @Override
    public final com.google.gson.Lpt3 catch_(Object value, com.google.firebase.sessions.lPt2 context) {
        // A null value throws here, since the length is read without a check.
        int[] values = (int[]) value;

        com.google.gson.lpt3 array = new com.google.gson.lpt3(values.length);

        for (int number : values) {
            array.final_.add(new com.google.gson.lpT3(Integer.valueOf(number)));
        }

        return array;
    }
}
