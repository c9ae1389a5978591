/*
 * Serializes an int array as a JSON array of the same numbers in the same order; an empty array
 * gives an empty JSON array.
 */
package app.options;

public final class IntArrayAdapter implements com.google.gson.JsonSerializer {
    @Override
    public final com.google.gson.JsonElement serialize(Object value, java.lang.reflect.Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
        int[] values = (int[]) value;

        com.google.gson.JsonArray array = new com.google.gson.JsonArray(values.length);

        for (int number : values) {
            array.add(new com.google.gson.JsonPrimitive(Integer.valueOf(number)));
        }

        return array;
    }
}
