package app.export;

import android.database.Cursor;

import alerts.AppComponent;
import alerts.FetchType;
import core.ServiceLocator;
import hu.selronia.tibowa.db.AppDatabase;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/** The CSV the export page (ExportDataFragment) writes into the document the user chose. */
public final class CsvWriter {
    private CsvWriter() {
    }

    /** The table of an exported type. */
    public static String tableOf(FetchType type) {
        switch (type) {
            case SLEEP: return "hh_sleep";
            case PULSE: return "hh_pulse";
            case BLOOD_OXYGEN: return "hh_blood_oxygen";
            case WORKOUT: return "hh_workout";
            default: return "hh_activity";
        }
    }

    /**
     * Writes the records of the type from the start time on (oldest first) as CSV: a header of the column names,
     * then one line per record. Returns the time of the newest record written, -1 when there was none. Runs on the
     * disk thread.
     */
    public static long writeCsv(FetchType type, long start, OutputStream out) throws IOException {
        final AppDatabase database = ((AppComponent) ServiceLocator.getAppComponent()).getDatabase();
        long newest = -1L;
        try (Cursor cursor = database.query("SELECT * FROM " + tableOf(type) + " WHERE time >= ? ORDER BY time", new Object[]{start})) {
            final Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
            writer.write(String.join(",", cursor.getColumnNames()));
            writer.write("\n");
            final int timeColumn = cursor.getColumnIndexOrThrow("time");
            while (cursor.moveToNext()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    if (i > 0) {
                        writer.write(",");
                    }
                    final String value = cursor.getString(i);
                    if (value != null) {
                        writer.write(value.contains(",") || value.contains("\"") ? "\"" + value.replace("\"", "\"\"") + "\"" : value);
                    }
                }
                writer.write("\n");
                newest = cursor.getLong(timeColumn);
            }
            writer.flush();
        }
        return newest;
    }
}
