/*
 * Holds one record of a timed window: an id, an on/off flag, start and end times, a name, three
 * option flags and one flag per weekday from Sunday to Saturday. There are two constructors. One
 * leaves the id at 0 and the other sets every field. After that, setters change single fields in
 * place. Identity under equals and hashCode rests on the id alone, while matchesAllFields compares
 * every field so callers can detect a change in content.
 */
package hu.selronia.tibowa.db;

import androidx.annotation.NonNull;

import java.io.Serializable;

public final class DndEntity implements Serializable {
	/**
	 * No setter assigns this, and the first constructor leaves it at its default 0. Only the
	 * second constructor sets it, and equals and hashCode read nothing else.
	 */
	@NonNull
	private long id;

	@NonNull
	private boolean enabled;

	@NonNull
	private long timeStart;

	@NonNull
	private long timeEnd;

	@NonNull
	private String name;

	@NonNull
	private boolean enableCall;

	@NonNull
	private boolean enableNotification;

	@NonNull
	private boolean enableBluetooth;

	@NonNull
	private boolean daySunday;

	@NonNull
	private boolean dayMonday;

	@NonNull
	private boolean dayTuesday;

	@NonNull
	private boolean dayWednesday;

	@NonNull
	private boolean dayThursday;

	@NonNull
	private boolean dayFriday;

	@NonNull
	private boolean daySaturday;

	/**
	 * Builds a record without an id, so id stays 0. Two records built this way compare equal under
	 * equals whatever their other fields hold.
	 */
	public DndEntity(boolean enabled, long timeStart, long timeEnd, @NonNull String name, boolean enableCall, boolean enableNotification, boolean enableBluetooth, boolean daySunday, boolean dayMonday, boolean dayTuesday, boolean dayWednesday, boolean dayThursday, boolean dayFriday, boolean daySaturday) {
		this.enabled = enabled;
		this.timeEnd = timeEnd;
		this.timeStart = timeStart;
		this.name = name;
		this.enableCall = enableCall;
		this.enableNotification = enableNotification;
		this.enableBluetooth = enableBluetooth;
		this.daySunday = daySunday;
		this.dayMonday = dayMonday;
		this.dayTuesday = dayTuesday;
		this.dayWednesday = dayWednesday;
		this.dayThursday = dayThursday;
		this.dayFriday = dayFriday;
		this.daySaturday = daySaturday;
	}

	public final void setTimeEnd(long timeEnd) {
		this.timeEnd = timeEnd;
	}

	/**
	 * The home screen's DND card (CardItemBinding4) shows an icon for each of the window's two options.
	 * Guessed: the card's names (primary / secondary) are not explained anywhere; they are taken as the
	 * window's first two options, muting calls and muting notifications.
	 */
	public final boolean isPrimarySet() {
		return enableCall;
	}

	/**
	 * Returns the same flag as isEnableNotification, just as isPrimarySet returns the same flag as
	 * isEnableCall.
	 */
	public final boolean isSecondarySet() {
		return enableNotification;
	}

	public final boolean isEnableCall() {
		return enableCall;
	}

	/**
	 * Unlike equals, this compares every field, id included. Two records with the same id match
	 * only if their content also agrees. The other object must be exactly DndEntity, not a
	 * subclass.
	 */
	public final boolean matchesAllFields(Object o) {
		if (this == o) return true;
		if (o == null || DndEntity.class != o.getClass()) return false;

		DndEntity that = (DndEntity) o;

		if (id != that.id) return false;
		if (enabled != that.enabled) return false;
		if (timeEnd != that.timeEnd) return false;
		if (timeStart != that.timeStart) return false;
		if (enableCall != that.enableCall) return false;
		if (enableNotification != that.enableNotification) return false;
		if (enableBluetooth != that.enableBluetooth) return false;
		if (daySunday != that.daySunday) return false;
		if (dayMonday != that.dayMonday) return false;
		if (dayTuesday != that.dayTuesday) return false;
		if (dayWednesday != that.dayWednesday) return false;
		if (dayThursday != that.dayThursday) return false;
		if (dayFriday != that.dayFriday) return false;
		if (daySaturday != that.daySaturday) return false;
		// Name is checked last, after the primitive fields. It is read through this.name, so this
		// record's name must be non-null here, while setName itself accepts any value.
		return name.equals(that.name);
	}

	public final long getId() {
		return id;
	}

	public final String getName() {
		return name;
	}

	public final void setTimeStart(long timeStart) {
		this.timeStart = timeStart;
	}

	/**
	 * Setters change one field in place. None of them touches id, so equals and hashCode stay the
	 * same while a record sits in a hash-based set or map.
	 */
	public final void setDaySunday(boolean daySunday) {
		this.daySunday = daySunday;
	}

	public final boolean isDaySunday() {
		return daySunday;
	}

	public final boolean isEnableNotification() {
		return enableNotification;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || DndEntity.class != o.getClass()) return false;

		DndEntity that = (DndEntity) o;

		// Only the id counts here, so any two records with the same id are equal even if their
		// names, times or days differ.
		return id == that.id;
	}

	public final void setDayThursday(boolean dayThursday) {
		this.dayThursday = dayThursday;
	}

	public final long getTimeEnd() {
		return timeEnd;
	}

	public final void setDayTuesday(boolean dayTuesday) {
		this.dayTuesday = dayTuesday;
	}

	public final boolean isDayTuesday() {
		return dayTuesday;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	@Override
	public final int hashCode() {
		// Folds the 64-bit id into an int by XOR-ing its high and low halves, giving the same
		// result as Long.hashCode. For example, id 0x100000002 gives 1 ^ 2 = 3. It uses only id,
		// which keeps it consistent with equals.
		return (int) (id ^ (id >>> 32));
	}

	public final boolean isDayThursday() {
		return dayThursday;
	}

	public final void setEnableNotification(boolean enableNotification) {
		this.enableNotification = enableNotification;
	}

	public final long getTimeStart() {
		return timeStart;
	}

	public final boolean isDayWednesday() {
		return dayWednesday;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final boolean isDayFriday() {
		return dayFriday;
	}

	public final boolean isDayMonday() {
		return dayMonday;
	}

	public final boolean isDaySaturday() {
		return daySaturday;
	}

	public final void setDayWednesday(boolean dayWednesday) {
		this.dayWednesday = dayWednesday;
	}

	public final void setDayMonday(boolean dayMonday) {
		this.dayMonday = dayMonday;
	}

	public final void setDayFriday(boolean dayFriday) {
		this.dayFriday = dayFriday;
	}

	public final void setEnableBluetooth(boolean enableBluetooth) {
		this.enableBluetooth = enableBluetooth;
	}

	public final void setDaySaturday(boolean daySaturday) {
		this.daySaturday = daySaturday;
	}

	@Override
	public final String toString() {
		// Lists every field in declaration order, with the name in single quotes. For example, an
		// id-less record starts with DndEntity{id=0, enabled=...
		return "DndEntity{" +
				"id=" + id +
				", enabled=" + enabled +
				", timeStart=" + timeStart +
				", timeEnd=" + timeEnd +
				", name='" + name + '\'' +
				", enableCall=" + enableCall +
				", enableNotification=" + enableNotification +
				", enableBluetooth=" + enableBluetooth +
				", daySunday=" + daySunday +
				", dayMonday=" + dayMonday +
				", dayTuesday=" + dayTuesday +
				", dayWednesday=" + dayWednesday +
				", dayThursday=" + dayThursday +
				", dayFriday=" + dayFriday +
				", daySaturday=" + daySaturday +
				'}';
	}

	public final boolean isEnableBluetooth() {
		return enableBluetooth;
	}

	public final void setEnableCall(boolean enableCall) {
		this.enableCall = enableCall;
	}

	/**
	 * Sets every field, id included, for records that already carry an id. Records built this way
	 * take part in id-based equality.
	 */
	public DndEntity(long id, boolean enabled, long timeStart, long timeEnd, @NonNull String name, boolean enableCall, boolean enableNotification, boolean enableBluetooth, boolean daySunday, boolean dayMonday, boolean dayTuesday, boolean dayWednesday, boolean dayThursday, boolean dayFriday, boolean daySaturday) {
		this.id = id;
		this.enabled = enabled;
		this.timeStart = timeStart;
		this.timeEnd = timeEnd;
		this.name = name;
		this.enableCall = enableCall;
		this.enableNotification = enableNotification;
		this.enableBluetooth = enableBluetooth;
		this.daySunday = daySunday;
		this.dayMonday = dayMonday;
		this.dayTuesday = dayTuesday;
		this.dayWednesday = dayWednesday;
		this.dayThursday = dayThursday;
		this.dayFriday = dayFriday;
		this.daySaturday = daySaturday;
	}
}
