/*
 * Parses the settings screen's navigation arguments from a Bundle into a map keyed by argument
 * name, and gives typed access, value equality, hashing and a readable string. fromBundle always
 * puts both keys, falling back to the action_settings string resource for label and null for
 * pref_screen_key. The getters and equals rely on both keys being present.
 */
package app.settings;

import android.os.Bundle;

import hu.selronia.tibowa.R;

import java.util.HashMap;

public final class SettingsFragmentArgs {

  public final HashMap arguments = new HashMap();

  public static SettingsFragmentArgs fromBundle(Bundle bundle) {
    SettingsFragmentArgs result = new SettingsFragmentArgs();
    // Sets the class loader before any read, as the Bundle API expects when values may need
    // unparceling.
    bundle.setClassLoader(SettingsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("label")) {
      result.arguments.put("label", bundle.getInt("label"));
    } else {
      result.arguments.put("label", R.string.action_settings);
    }
    if (bundle.containsKey("pref_screen_key")) {
      result.arguments.put("pref_screen_key", bundle.getString("pref_screen_key"));
    } else {
      result.arguments.put("pref_screen_key", null);
    }
    return result;
  }

  public int getLabel() {
    // Unboxes the stored Integer, so an instance whose map lacks label throws a
    // NullPointerException here.
    return (Integer) arguments.get("label");
  }

  public String getPrefScreenKey() {
    return (String) arguments.get("pref_screen_key");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    SettingsFragmentArgs that = (SettingsFragmentArgs) object;
    if (arguments.containsKey("label") != that.arguments.containsKey("label")) {
      return false;
    }
    if (getLabel() != that.getLabel()) {
      return false;
    }
    if (arguments.containsKey("pref_screen_key") != that.arguments.containsKey("pref_screen_key")) {
      return false;
    }
    // Compares the keys by value, treating two nulls as equal.
    if (getPrefScreenKey() != null ? !getPrefScreenKey().equals(that.getPrefScreenKey()) : that.getPrefScreenKey()
        != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int hashCode = 1;
    // Follows the same 31-multiplier scheme as List.hashCode; for example, label 5 with a null key
    // gives 31 * (31 + 5) + 0 = 1116.
    hashCode = 31 * hashCode + getLabel();
    hashCode = 31 * hashCode + (getPrefScreenKey() != null ? getPrefScreenKey().hashCode() : 0x00);
    return hashCode;
  }

  @Override
  public String toString() {
    return new StringBuilder("SettingsFragmentArgs{").append("label=").append(getLabel()).append(", ").append("prefScreenKey=").append(getPrefScreenKey()).append("}").toString();
  }
}
