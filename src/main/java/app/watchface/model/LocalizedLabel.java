/*
 * Each constant pairs a string id with an Android string resource. The labels cover weekdays,
 * percentages in steps of ten, connection states, the digits 0 to 9, and punctuation and unit
 * symbols. getTitleRes hands the bare resource id to callers such as ElementResource, and getTitle
 * resolves it to text through a Context.
 */
package app.watchface.model;

import android.content.Context;

import androidx.annotation.StringRes;

import hu.selronia.tibowa.R;

public enum LocalizedLabel {
    sunday("sunday", R.string.label_sunday),
    monday("monday", R.string.label_monday),
    tuesday("tuesday", R.string.label_tuesday),
    wednesday("wednesday", R.string.label_wednesday),
    thursday("thursday", R.string.label_thursday),
    friday("friday", R.string.label_friday),
    saturday("saturday", R.string.label_saturday),
    percent_0("percent_0", R.string.label_percent_0),
    percent_10("percent_10", R.string.label_percent_10),
    percent_20("percent_20", R.string.label_percent_20),
    percent_30("percent_30", R.string.label_percent_30),
    percent_40("percent_40", R.string.label_percent_40),
    percent_50("percent_50", R.string.label_percent_50),
    percent_60("percent_60", R.string.label_percent_60),
    percent_70("percent_70", R.string.label_percent_70),
    percent_80("percent_80", R.string.label_percent_80),
    percent_90("percent_90", R.string.label_percent_90),
    percent_100("percent_100", R.string.label_percent_100),
    connected("connected", R.string.msg_connected),
    disconnected("disconnected", R.string.msg_disconnected),
    /**
     * The ids of digits and symbols are the literal characters. The constant names therefore take
     * an underscore prefix, because a Java identifier cannot start with a digit or consist of a
     * symbol.
     */
    _0("0", R.string._0),
    _1("1", R.string._1),
    _2("2", R.string._2),
    _3("3", R.string._3),
    _4("4", R.string._4),
    _5("5", R.string._5),
    _6("6", R.string._6),
    _7("7", R.string._7),
    _8("8", R.string._8),
    _9("9", R.string._9),
    _comma(",", R.string._comma),
    _dot(".", R.string._dot),
    _colon(":", R.string._colon),
    _hyphen("-", R.string._hyphen),
    _slash("/", R.string._slash),
    _percent("%", R.string._percent),
    _degree("°", R.string._degree),
    _celsius("℃", R.string._celsius),
    _fahrenheit("℉", R.string._fahrenheit);


    /**
     * Kept apart from name(): for _0, name() is "_0" while id is "0".
     */
    private final String id;

    @StringRes
    private final int uiResTitle;

    LocalizedLabel(String id, @StringRes int uiResTitle) {
        this.id = id;
        this.uiResTitle = uiResTitle;
    }

    public final String getId() {
        return id;
    }

    @StringRes
    public final int getTitleRes() {
        return uiResTitle;
    }

    /**
     * Resolves the text through the given Context, so it follows that context's resources and
     * locale.
     */
    public final String getTitle(Context context) {
        return context.getString(uiResTitle);
    }
}
