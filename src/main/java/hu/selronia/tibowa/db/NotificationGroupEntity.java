/*
 * Holds one notification group's settings as a flat record of booleans, ints and strings, plus the
 * table name and backtick-quoted column names that SQL text in this package can be built from.
 * There are two construction paths: one for a group that has no row yet, which takes LoadMode and
 * NotificationMatchMode values and stores their names, and one for a stored row, which takes the
 * id and the raw strings as they were saved. Strings go back to enums only when
 * getGroupDisplayEnum or getGroupOrderEnum is called. Identity (equals, hashCode) rests on the id
 * alone, while equalsDeep compares the settings and ignores the id.
 */
package hu.selronia.tibowa.db;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Locale;

public final class NotificationGroupEntity implements Serializable {
  /**
   * The constants are package-private, so only code in this package sees them; backticks are
   * SQLite identifier quoting, which lets each name be spliced into SQL text as it stands,
   * including names such as filter that are also SQL keywords.
   */
  static final String TABLE_NAME = "hh_notification_group";
  static final String NAME = "`name`";
  static final String MONITORING = "`monitoring`";
  static final String ALERT = "`alert`";
  static final String TEXT_APP_NAME = "`text_app_name`";
  static final String TEXT_NAME = "`text_name`";
  static final String TEXT_TITLE = "`text_title`";
  static final String TEXT_CONTENT = "`text_content`";
  static final String TEXT_BIG_CONTENT = "`text_big_content`";
  static final String TEXT_CONTENT_SIZE = "`text_content_size`";
  static final String DISPLAY_TIME = "`display_time`";
  static final String VIBRATION_TIMES = "`vibration_times`";
  static final String IMMEDIATE = "`immediate`";
  static final String CONNECTING = "`connecting`";
  static final String REMINDER = "`reminder`";
  static final String ONGOING = "`ongoing`";
  static final String SCREEN_OFF = "`screen_off`";
  static final String REPEAT = "`repeat`";
  static final String WAKELOCK = "`wakelock`";
  static final String GROUP_DISPLAY = "`group_display`";
  static final String GROUP_ORDER = "`group_order`";
  static final String REMOVE_DEVICE = "`remove_device`";
  /**
   * The column text here differs from the field name removeWatch, so SQL for this value must use
   * this constant rather than a name derived from the field.
   */
  static final String REMOVE_WATCH = "`remove_haylou`";
  static final String FILTER = "`filter`";
  static final String FILTER_TITLE = "`filter_title`";
  static final String FILTER_CONTENT = "`filter_content`";
  static final String FILTER_REGEX = "`filter_regex`";
  static final String FILTER_CONTAINS_TEXT = "`filter_contains_text`";
  static final String FILTER_NOT_CONTAINS_TEXT = "`filter_not_contains_text`";
  static final String CORRECTION = "`correction`";
  static final String CORRECTION_TITLE = "`correction_title`";
  static final String CORRECTION_CONTENT = "`correction_content`";
  static final String CORRECTION_REGEX = "`correction_regex`";
  static final String PREFIX = "`prefix`";
  static final String COUNTER = "`counter`";
  /**
   * The column and the field carry a leading underscore, while the public accessors are getOrder
   * and setOrder.
   */
  static final String ORDER = "`_order`";
  static final String PRE_ALERT = "`pre_alert`";
  static final String VIBRATION_INTENSITY = "`vibration_intensity`";
  static final String VIBRATION_PAUSE = "`vibration_pause`";
  static final String PRE_SIGNAL = "`pre_signal`";

  static final String PRE_VIBRATION = "`pre_vibration`";
  static final String PRE_VIBRATION_INTENSITY = "`pre_vibration_intensity`";
  static final String PRE_VIBRATION_PAUSE = "`pre_vibration_pause`";
  static final String PRE_VIBRATION_TIMES = "`pre_vibration_times`";

  /**
   * Stays 0 for an entity built with the id-less constructor until setId stores a row id; equals
   * and hashCode read nothing else, so changing it changes the object's identity.
   */
  @NonNull
  private long id;

  @NonNull
  private String name;

  @NonNull
  private boolean monitoring;

  /**
   * Kept as a plain string with no enum conversion and no check on its content.
   */
  @NonNull
  private String alert;

  @NonNull
  private boolean textAppName;

  @NonNull
  private boolean textName;

  @NonNull
  private boolean textTitle;

  @NonNull
  private boolean textContent;

  @NonNull
  private boolean textBigContent;

  /**
   * The first constructor fills this from its parameter textContentSlice, and toString prints it
   * under the label textContentSlice.
   */
  @NonNull
  private int textContentSize;

  @NonNull
  private int displayTime;

  @NonNull
  private int vibrationTimes;

  @NonNull
  private boolean immediate;

  @NonNull
  private boolean connecting;

  @NonNull
  private boolean reminder;

  @NonNull
  private boolean ongoing;

  @NonNull
  private boolean screenOff;

  @NonNull
  private int repeat;

  @NonNull
  private boolean wakelock;

  /**
   * Holds the name of a LoadMode constant, not the constant itself, so the record stays plain
   * strings; getGroupDisplayEnum parses it back.
   */
  @NonNull
  private String groupDisplay;

  /**
   * Holds the name of a NotificationMatchMode constant; getGroupOrderEnum parses it back.
   */
  @NonNull
  private String groupOrder;

  @NonNull
  private boolean removeDevice;

  @NonNull
  private boolean removeWatch;

  @NonNull
  private boolean filter;

  @NonNull
  private boolean filterTitle;

  @NonNull
  private boolean filterContent;

  @NonNull
  private boolean filterRegex;

  private String filterContainsText;

  private String filterNotContainsText;

  @NonNull
  private boolean correction;

  @NonNull
  private boolean correctionTitle;

  @NonNull
  private boolean correctionContent;

  @NonNull
  private boolean correctionRegex;

  /**
   * Sort position of the group; it can be set through the constructors as any int, but setOrder
   * only accepts a byte.
   */
  @NonNull
  private int _order;

  /**
   * Builds a group that has no row yet: id keeps its default 0, so until setId is called this
   * entity is equal to every other unsaved one. Passing null for groupDisplay or groupOrder throws
   * NullPointerException at the name() call.
   */
  public NotificationGroupEntity(
    final String name,
    final boolean monitoring,
    final String alert,
    final boolean textAppName,
    final boolean textName,
    final boolean textTitle,
    final boolean textContent,
    final boolean textBigContent,
    final int textContentSlice,
    final int displayTime,
    final int vibrationTimes,
    final boolean immediate,
    final boolean connecting,
    final boolean reminder,
    final boolean ongoing,
    final boolean screenOff,
    final int repeat,
    final boolean wakelock,
    final LoadMode groupDisplay,
    final NotificationMatchMode groupOrder,
    final boolean removeDevice,
    final boolean removeSmartwatch,
    final boolean filter,
    final boolean filterTitle,
    final boolean filterContent,
    final boolean filterRegex,
    final String filterContainsText,
    final String filterNotContainsText,
    final boolean correction,
    final boolean correctionTitle,
    final boolean correctionContent,
    final boolean correctionRegex,
    final int order) {
    this.name = name;
    this.monitoring = monitoring;
    this.alert = alert;
    this.textAppName = textAppName;
    this.textName = textName;
    this.textTitle = textTitle;
    this.textContent = textContent;
    this.textBigContent = textBigContent;
    // The parameter name differs from the field it fills; both carry the same int.
    this.textContentSize = textContentSlice;
    this.displayTime = displayTime;
    this.vibrationTimes = vibrationTimes;
    this.immediate = immediate;
    this.connecting = connecting;
    this.reminder = reminder;
    this.ongoing = ongoing;
    this.screenOff = screenOff;
    this.repeat = repeat;
    this.wakelock = wakelock;
    // name() stores the declared constant name, which is the exact text LoadMode.valueOf needs
    // later in getGroupDisplayEnum.
    this.groupDisplay = groupDisplay.name();
    this.groupOrder = groupOrder.name();
    this.removeDevice = removeDevice;
    // The parameter removeSmartwatch fills the field removeWatch.
    this.removeWatch = removeSmartwatch;
    this.filter = filter;
    this.filterTitle = filterTitle;
    this.filterContent = filterContent;
    this.filterRegex = filterRegex;
    this.filterContainsText = filterContainsText;
    this.filterNotContainsText = filterNotContainsText;
    this.correction = correction;
    this.correctionTitle = correctionTitle;
    this.correctionContent = correctionContent;
    this.correctionRegex = correctionRegex;
    this._order = order;
  }

  /**
   * Rebuilds a stored row: groupDisplay and groupOrder are taken as raw strings without checking
   * that they name enum constants, so a bad stored value only fails later, when the matching enum
   * getter calls valueOf.
   */
  public NotificationGroupEntity(
    final long id,
    final String name,
    final boolean monitoring,
    final String alert,
    final boolean textAppName,
    final boolean textName,
    final boolean textTitle,
    final boolean textContent,
    final boolean textBigContent,
    final int textContentSize,
    final int displayTime,
    final int vibrationTimes,
    final boolean immediate,
    final boolean connecting,
    final boolean reminder,
    final boolean ongoing,
    final boolean screenOff,
    final int repeat,
    final boolean wakelock,
    final String groupDisplay,
    final String groupOrder,
    final boolean removeDevice,
    final boolean removeWatch,
    final boolean filter,
    final boolean filterTitle,
    final boolean filterContent,
    final boolean filterRegex,
    final String filterContainsText,
    final String filterNotContainsText,
    final boolean correction,
    final boolean correctionTitle,
    final boolean correctionContent,
    final boolean correctionRegex,
    final int order) {
    this.id = id;
    this.name = name;
    this.monitoring = monitoring;
    this.alert = alert;
    this.textAppName = textAppName;
    this.textName = textName;
    this.textTitle = textTitle;
    this.textContent = textContent;
    this.textBigContent = textBigContent;
    this.textContentSize = textContentSize;
    this.displayTime = displayTime;
    this.vibrationTimes = vibrationTimes;
    this.immediate = immediate;
    this.connecting = connecting;
    this.reminder = reminder;
    this.ongoing = ongoing;
    this.screenOff = screenOff;
    this.repeat = repeat;
    this.wakelock = wakelock;
    this.groupDisplay = groupDisplay;
    this.groupOrder = groupOrder;
    this.removeDevice = removeDevice;
    this.removeWatch = removeWatch;
    this.filter = filter;
    this.filterTitle = filterTitle;
    this.filterContent = filterContent;
    this.filterRegex = filterRegex;
    this.filterContainsText = filterContainsText;
    this.filterNotContainsText = filterNotContainsText;
    this.correction = correction;
    this.correctionTitle = correctionTitle;
    this.correctionContent = correctionContent;
    this.correctionRegex = correctionRegex;
    this._order = order;
  }

  /**
   * Compares only id, so two groups with different settings but the same id are equal, and an
   * unsaved group (id 0) equals any other unsaved one; this matches hashCode, which also reads
   * only id.
   */
  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    // The class is final, so the getClass comparison accepts exactly the same objects an
    // instanceof test would.
    if (o == null || getClass() != o.getClass()) return false;

    final NotificationGroupEntity that = (NotificationGroupEntity) o;

    return id == that.id;
  }

  /**
   * Compares every settings field but not id, so it answers whether two groups hold the same
   * configuration even when they belong to different rows; string fields use a null-safe
   * comparison in which two nulls match. The primitive fields are checked first and the strings
   * come last.
   */
  public boolean equalsDeep(final Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    final NotificationGroupEntity that = (NotificationGroupEntity) o;

    if (monitoring != that.monitoring) return false;
    if (textAppName != that.textAppName) return false;
    if (textName != that.textName) return false;
    if (textTitle != that.textTitle) return false;
    if (textContent != that.textContent) return false;
    if (textBigContent != that.textBigContent) return false;
    if (textContentSize != that.textContentSize) return false;
    if (displayTime != that.displayTime) return false;
    if (vibrationTimes != that.vibrationTimes) return false;
    if (immediate != that.immediate) return false;
    if (connecting != that.connecting) return false;
    if (reminder != that.reminder) return false;
    if (ongoing != that.ongoing) return false;
    if (screenOff != that.screenOff) return false;
    if (repeat != that.repeat) return false;
    if (wakelock != that.wakelock) return false;
    // Null-safe pattern: when this side is null, the other side must also be null; otherwise
    // String.equals decides.
    if (groupDisplay != null ? !groupDisplay.equals(that.groupDisplay) : that.groupDisplay != null)
      return false;
    if (groupOrder != null ? !groupOrder.equals(that.groupOrder) : that.groupOrder != null)
      return false;
    if (removeDevice != that.removeDevice) return false;
    if (removeWatch != that.removeWatch) return false;
    if (filter != that.filter) return false;
    if (filterTitle != that.filterTitle) return false;
    if (filterContent != that.filterContent) return false;
    if (filterRegex != that.filterRegex) return false;
    if (correction != that.correction) return false;
    if (correctionTitle != that.correctionTitle) return false;
    if (correctionContent != that.correctionContent) return false;
    if (correctionRegex != that.correctionRegex) return false;
    if (name != null ? !name.equals(that.name) : that.name != null) return false;
    if (alert != null ? !alert.equals(that.alert) : that.alert != null) return false;
    if (filterContainsText != null
      ? !filterContainsText.equals(that.filterContainsText)
      : that.filterContainsText != null) return false;
    // The last field's comparison is returned directly instead of going through one more if and a
    // final return true.
    return filterNotContainsText != null
      ? filterNotContainsText.equals(that.filterNotContainsText)
      : that.filterNotContainsText == null;
  }

  @Override
  public int hashCode() {
    // Folds the 64-bit id into 32 bits by XOR-ing its high half into its low half, as
    // Long.hashCode does; for example, id 5 gives 5, and id 4294967297 (high half 1, low half 1)
    // gives 1 ^ 1 = 0.
    return (int) (id ^ (id >>> 32));
  }

  public long getId() {
    return id;
  }

  public void setId(final long id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public boolean isMonitoring() {
    return monitoring;
  }

  public void setMonitoring(final boolean monitoring) {
    this.monitoring = monitoring;
  }

  public String getAlert() {
    return alert;
  }

  public void setAlert(final String alert) {
    this.alert = alert;
  }

  public boolean isTextAppName() {
    return textAppName;
  }

  public void setTextAppName(final boolean textAppName) {
    this.textAppName = textAppName;
  }

  public boolean isTextName() {
    return textName;
  }

  public void setTextName(final boolean textName) {
    this.textName = textName;
  }

  public boolean isTextTitle() {
    return textTitle;
  }

  public void setTextTitle(final boolean textTitle) {
    this.textTitle = textTitle;
  }

  public boolean isTextContent() {
    return textContent;
  }

  public void setTextContent(final boolean textContent) {
    this.textContent = textContent;
  }

  public boolean isTextBigContent() {
    return textBigContent;
  }

  public void setTextBigContent(final boolean textBigContent) {
    this.textBigContent = textBigContent;
  }

  public int getTextContentSize() {
    return textContentSize;
  }

  public void setTextContentSize(final int textContentSize) {
    this.textContentSize = textContentSize;
  }

  public int getDisplayTime() {
    return displayTime;
  }

  public void setDisplayTime(final int displayTime) {
    this.displayTime = displayTime;
  }

  public int getVibrationTimes() {
    return vibrationTimes;
  }

  public void setVibrationTimes(final int vibrationTimes) {
    this.vibrationTimes = vibrationTimes;
  }

  public boolean isImmediate() {
    return immediate;
  }

  public void setImmediate(final boolean immediate) {
    this.immediate = immediate;
  }

  public boolean isConnecting() {
    return connecting;
  }

  public void setConnecting(final boolean connecting) {
    this.connecting = connecting;
  }

  public boolean isReminder() {
    return reminder;
  }

  public void setReminder(final boolean reminder) {
    this.reminder = reminder;
  }

  public boolean isOngoing() {
    return ongoing;
  }

  public void setOngoing(final boolean ongoing) {
    this.ongoing = ongoing;
  }

  public boolean isScreenOff() {
    return screenOff;
  }

  public void setScreenOff(final boolean screenOff) {
    this.screenOff = screenOff;
  }

  public int getRepeat() {
    return repeat;
  }

  public void setRepeat(final int repeat) {
    this.repeat = repeat;
  }

  public boolean isWakelock() {
    return wakelock;
  }

  public void setWakelock(final boolean wakelock) {
    this.wakelock = wakelock;
  }

  public String getGroupDisplay() {
    return groupDisplay;
  }

  public void setGroupDisplay(final String groupDisplay) {
    this.groupDisplay = groupDisplay;
  }

  /**
   * valueOf needs an exact, case-sensitive constant name; it throws IllegalArgumentException for
   * unknown text and NullPointerException if groupDisplay is null.
   */
  public LoadMode getGroupDisplayEnum() {
    return LoadMode.valueOf(groupDisplay);
  }

  public String getGroupOrder() {
    return groupOrder;
  }

  public void setGroupOrder(final String groupOrder) {
    this.groupOrder = groupOrder;
  }

  /**
   * Overloads the String setter; a literal null argument does not compile because both overloads
   * fit, and a null LoadMode variable throws NullPointerException at name().
   */
  public void setGroupDisplay(final LoadMode loadMode) {
    this.groupDisplay = loadMode.name();
  }

  /**
   * Stores the constant's name so that getGroupOrderEnum can parse it back; a null argument throws
   * NullPointerException.
   */
  public void setGroupOrder(final NotificationMatchMode matchMode) {
    this.groupOrder = matchMode.name();
  }

  /**
   * Parses the stored name with valueOf, which throws IllegalArgumentException for text that names
   * no NotificationMatchMode constant.
   */
  public NotificationMatchMode getGroupOrderEnum() {
    return NotificationMatchMode.valueOf(groupOrder);
  }

  public boolean isRemoveDevice() {
    return removeDevice;
  }

  public void setRemoveDevice(final boolean removeDevice) {
    this.removeDevice = removeDevice;
  }

  public boolean isRemoveWatch() {
    return removeWatch;
  }

  public void setRemoveWatch(final boolean removeWatch) {
    this.removeWatch = removeWatch;
  }

  public boolean isFilter() {
    return filter;
  }

  public void setFilter(final boolean filter) {
    this.filter = filter;
  }

  public boolean isFilterTitle() {
    return filterTitle;
  }

  public void setFilterTitle(final boolean filterTitle) {
    this.filterTitle = filterTitle;
  }

  public boolean isFilterContent() {
    return filterContent;
  }

  public void setFilterContent(final boolean filterContent) {
    this.filterContent = filterContent;
  }

  public boolean isFilterRegex() {
    return filterRegex;
  }

  public void setFilterRegex(final boolean filterRegex) {
    this.filterRegex = filterRegex;
  }

  public String getFilterContainsText() {
    return filterContainsText;
  }

  public void setFilterContainsText(final String filterContainsText) {
    this.filterContainsText = filterContainsText;
  }

  public String getFilterNotContainsText() {
    return filterNotContainsText;
  }

  public void setFilterNotContainsText(final String filterNotContainsText) {
    this.filterNotContainsText = filterNotContainsText;
  }

  public boolean isCorrection() {
    return correction;
  }

  public void setCorrection(final boolean correction) {
    this.correction = correction;
  }

  public boolean isCorrectionTitle() {
    return correctionTitle;
  }

  public void setCorrectionTitle(final boolean correctionTitle) {
    this.correctionTitle = correctionTitle;
  }

  public boolean isCorrectionContent() {
    return correctionContent;
  }

  public void setCorrectionContent(final boolean correctionContent) {
    this.correctionContent = correctionContent;
  }

  public boolean isCorrectionRegex() {
    return correctionRegex;
  }

  public void setCorrectionRegex(final boolean correctionRegex) {
    this.correctionRegex = correctionRegex;
  }

  public int getOrder() {
    return _order;
  }

  /**
   * The byte argument is widened to int, so through this setter the order can only be set in the
   * range -128 to 127, although the constructors accept any int.
   */
  public void setOrder(final byte order) {
    this._order = order;
  }

  @Override
  public String toString() {
    // Locale.ROOT keeps the %d numbers in ASCII digits whatever the device locale is; null strings
    // print as 'null', and each %b prints true or false.
    return String.format(
      Locale.ROOT,
      "NotificationGroupEntity{id=%d, name='%s', monitoring=%b, alert='%s', textAppName=%b, textName=%b, textTitle=%b, textContent=%b, textBigContent=%b, textContentSlice=%d, displayTime=%d, vibrationTimes=%d, immediate=%b, connecting=%b, reminder=%b, ongoing=%b, screenOff=%b, repeat=%d, wakelock=%b, groupDisplay=%s, groupOrder=%s, removeDevice=%b, removeWatch%b, filter=%b, filterTitle=%b, filterContent=%b, filterRegex=%b, filterContainsText='%s', filterNotContainsText='%s', correction=%b, correctionTitle=%b, correctionContent=%b, correctionRegex=%b, _order=%d}",
      id,
      name,
      monitoring,
      alert,
      textAppName,
      textName,
      textTitle,
      textContent,
      textBigContent,
      textContentSize,
      displayTime,
      vibrationTimes,
      immediate,
      connecting,
      reminder,
      ongoing,
      screenOff,
      repeat,
      wakelock,
      groupDisplay,
      groupOrder,
      removeDevice,
      removeWatch,
      filter,
      filterTitle,
      filterContent,
      filterRegex,
      filterContainsText,
      filterNotContainsText,
      correction,
      correctionTitle,
      correctionContent,
      correctionRegex,
      _order);
  }
}
