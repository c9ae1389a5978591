/*
 * Holds one weather record as public fields: a timestamp with its year, week, month, day, hour and
 * minute stored alongside it, a city and coordinates, temperatures, humidity, condition codes and
 * texts, cloud, wind, rain and snow values with units and probabilities, sunrise, sunset and UV
 * index. The full constructor copies each argument into its field with no checks. The empty
 * constructor leaves numbers at zero and strings at null. toString gives a one-line dump of the
 * record.
 */
package hu.selronia.tibowa.db;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Ignore;

import java.util.Date;

/**
 * Weather entry
 */
public final class WeatherEntry {

    @NonNull
    public long id;
    /**
     * time and the split-out date fields are stored independently; nothing here keeps them in
     * agreement.
     */
    @NonNull
    public long time;
    @NonNull
    public int year;
    @NonNull
    public int week;
    @NonNull
    public int month;
    @NonNull
    public int day;
    @NonNull
    public int hour;
    @NonNull
    public int minute;
    @NonNull
    public String type;
    @NonNull
    public long cityId;
    @Nullable
    public String cityName;
    @NonNull
    public double locationLatitude;
    @NonNull
    public double locationLongitude;
    @NonNull
    public float temperatureCurrent;
    @NonNull
    public float temperatureMin;
    @NonNull
    public float temperatureMax;
    @NonNull
    public int humidity;
    /**
     * A byte, so only values from -128 to 127 fit here.
     */
    @NonNull
    public byte weatherId;
    @NonNull
    public int conditionId;
    @NonNull
    public String conditionMain;
    @NonNull
    public String conditionDescription;
    @NonNull
    public int cloudsAll;
    @NonNull
    public float windSpeed;
    @NonNull
    public float windDeg;
    @NonNull
    public float rainValue;
    @NonNull
    public String rainUnit;
    @NonNull
    public int rainProbability;
    @NonNull
    public float snowValue;
    @NonNull
    public String snowUnit;
    @NonNull
    public int snowProbability;
    @NonNull
    public long sunRise;
    @NonNull
    public long sunSet;
    @NonNull
    public int uvIndex;

    /**
     * Parameters map one to one onto fields in declaration order. Many neighbours share a type, so
     * swapping two adjacent floats or ints compiles but stores values in the wrong fields.
     */
    public WeatherEntry(long id, long time, int year, int week, int month, int day, int hour, int minute,
            String type, long cityId, String cityName, double locationLatitude, double locationLongitude,
            float temperatureCurrent, float temperatureMin, float temperatureMax, int humidity, byte weatherId,
            int conditionId, String conditionMain, String conditionDescription, int cloudsAll, float windSpeed,
            float windDeg, float rainValue, String rainUnit, int rainProbability, float snowValue, String snowUnit,
            int snowProbability, long sunRise, long sunSet, int uvIndex) {
        this.id = id;
        this.time = time;
        this.year = year;
        this.week = week;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.type = type;
        this.cityId = cityId;
        this.cityName = cityName;
        this.locationLatitude = locationLatitude;
        this.locationLongitude = locationLongitude;
        this.temperatureCurrent = temperatureCurrent;
        this.temperatureMin = temperatureMin;
        this.temperatureMax = temperatureMax;
        this.humidity = humidity;
        this.weatherId = weatherId;
        this.conditionId = conditionId;
        this.conditionMain = conditionMain;
        this.conditionDescription = conditionDescription;
        this.cloudsAll = cloudsAll;
        this.windSpeed = windSpeed;
        this.windDeg = windDeg;
        this.rainValue = rainValue;
        this.rainUnit = rainUnit;
        this.rainProbability = rainProbability;
        this.snowValue = snowValue;
        this.snowUnit = snowUnit;
        this.snowProbability = snowProbability;
        this.sunRise = sunRise;
        this.sunSet = sunSet;
        this.uvIndex = uvIndex;
    }

    /**
     * Leaves every field at its default, so numeric fields read 0 and the six String fields read
     * null until set.
     */
    public WeatherEntry() {}

    @Ignore
    @Override
    public String toString() {
        // time is shown through new Date(time), which reads it as milliseconds since the epoch and
        // prints it in the default time zone. sunRise, sunSet and uvIndex are printed as raw
        // numbers inside quotes. The last four entries are constants (0, 0, null and null)
        // whatever the object holds.
        return "WeatherEntry{" +
                "id=" + id +
                ", time=" + new Date(time) +
                ", year=" + year +
                ", week=" + week +
                ", month=" + month +
                ", day=" + day +
                ", hour=" + hour +
                ", minute=" + minute +
                ", type=" + type +
                ", cityId=" + cityId +
                ", cityName='" + cityName + '\'' +
                ", locationLatitude=" + locationLatitude +
                ", locationLongitude=" + locationLongitude +
                ", temperatureCurrent=" + temperatureCurrent +
                ", temperatureMin=" + temperatureMin +
                ", temperatureMax=" + temperatureMax +
                ", humidity=" + humidity +
                ", weatherId=" + weatherId +
                ", conditionId=" + conditionId +
                ", conditionMain='" + conditionMain + '\'' +
                ", conditionDescription='" + conditionDescription + '\'' +
                ", cloudsAll=" + cloudsAll +
                ", windSpeed=" + windSpeed +
                ", windDeg=" + windDeg +
                ", rainValue=" + rainValue +
                ", rainUnit='" + rainUnit + '\'' +
                ", rainProbability=" + rainProbability +
                ", snowValue=" + snowValue +
                ", snowUnit='" + snowUnit + '\'' +
                ", snowProbability=" + snowProbability +
                ", sunRise='" + sunRise + '\'' +
                ", sunSet='" + sunSet + '\'' +
                ", uvIndex='" + uvIndex + '\'' +
                ", weather2Id=" + 0 +
                ", weatherAvgId=" + 0 +
                ", conditionDescriptionAverage='" + null + '\'' +
                ", conditionDescriptionAmPm='" + null + '\'' +
                '}';
    }
}
