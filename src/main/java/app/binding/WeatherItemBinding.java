/*
 * Binds a PeriodViewModel to a forecast card of up to five day rows plus a header. Two LiveData
 * fields drive it: showContinueButton supplies the header prefix and wattsText supplies a list of
 * WeatherEntry. Their change callbacks (for_, onChangeShowContinueButton) and invalidateAll set
 * low bits in dirtyFlags and request a rebind. executeBindings snapshots those bits, adds derived
 * bits for the list size, reads only the entries whose rows will show, and then writes icons,
 * times, temperatures and visibilities.
 */
package app.binding;

import hu.selronia.tibowa.R;

import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import java.util.List;

import app.devices.PeriodViewModel;
import adapters.TextBindingAdapter;
import hu.selronia.tibowa.db.WeatherEntry;
import util.ViewInflater;
import drawables.ColorHelper;
import util.CalendarUtils;

public final class WeatherItemBinding extends StepRowsBinding {
  /**
   * These ids only map views into binding slots 27 to 32; executeBindings never writes to those
   * views.
   */
  public static final SparseIntArray sViewsWithIds;

  static  {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cellar_humidity, 27);
    sViewsWithIds.put(R.id.cellar_icon, 28);
    sViewsWithIds.put(R.id.bedroom_title, 29);
    sViewsWithIds.put(R.id.bedroom_value, 30);
    sViewsWithIds.put(R.id.bedroom_humidity, 31);
    sViewsWithIds.put(R.id.bedroom_icon, 32);
  }

  /**
   * Bit 0 means showContinueButton changed, bit 1 means wattsText changed, and bit 4 is set by
   * invalidateAll. The higher bits are only ORed into the local copy inside executeBindings.
   */
  public long dirtyFlags;

  // This binding's names for its base's views. The constructor takes them in the layout's field order: the card, then per
  // forecast day its icon, row and time, then the header and per day the max and min temperature (os[1], os[4]/os[5], ...).
  public final MaterialCardView forecastCard;
  public final AppCompatImageView iconDay1;
  public final LinearLayoutCompat rowDay1;
  public final MaterialTextView timeDay1;
  public final AppCompatImageView iconDay2;
  public final LinearLayoutCompat rowDay2;
  public final MaterialTextView timeDay2;
  public final AppCompatImageView iconDay3;
  public final LinearLayoutCompat rowDay3;
  public final MaterialTextView timeDay3;
  public final AppCompatImageView iconDay4;
  public final LinearLayoutCompat rowDay4;
  public final MaterialTextView timeDay4;
  public final AppCompatImageView iconDay5;
  public final LinearLayoutCompat rowDay5;
  public final MaterialTextView timeDay5;
  public final MaterialTextView header;
  public final MaterialTextView maxDay1;
  public final MaterialTextView minDay1;
  public final MaterialTextView maxDay2;
  public final MaterialTextView minDay2;
  public final MaterialTextView maxDay3;
  public final MaterialTextView minDay3;
  public final MaterialTextView maxDay4;
  public final MaterialTextView minDay4;
  public final MaterialTextView maxDay5;
  public final MaterialTextView minDay5;

  public WeatherItemBinding(Object root, View cellardetail,
      MaterialCardView cellartitle, AppCompatImageView cellarhumidity,
      LinearLayoutCompat livingvalue, MaterialTextView bathLabel,
      AppCompatImageView cellardetail2, LinearLayoutCompat bathtime,
      MaterialTextView livingicon, AppCompatImageView livingtitle,
      LinearLayoutCompat hall, MaterialTextView cellaricon,
      AppCompatImageView livingtime, LinearLayoutCompat gardendetail,
      MaterialTextView gardenvalue, AppCompatImageView hallLabel,
      LinearLayoutCompat humidity, MaterialTextView kitchenTitle,
      MaterialTextView kitchenValue, MaterialTextView kitchenHumidity,
      MaterialTextView livingTitle, MaterialTextView livingValue,
      MaterialTextView bathTitle, MaterialTextView bathValue,
      MaterialTextView bathHumidity, MaterialTextView cellarValue,
      MaterialTextView cellarTime, MaterialTextView gardenTitle,
      MaterialTextView gardenTime) {
    super(root, cellardetail, cellartitle, cellarhumidity, livingvalue, bathLabel, cellardetail2, bathtime, livingicon, livingtitle, hall, cellaricon, livingtime, gardendetail, gardenvalue, hallLabel, humidity, kitchenTitle, kitchenValue, kitchenHumidity, livingTitle, livingValue, bathTitle, bathValue, bathHumidity, cellarValue, cellarTime, gardenTitle, gardenTime);
    this.forecastCard = cardView;
    this.iconDay1 = leadingIcon;
    this.rowDay1 = leadingRow;
    this.timeDay1 = titleText;
    this.iconDay2 = trailingIcon;
    this.rowDay2 = trailingRow;
    this.timeDay2 = subtitleText;
    this.iconDay3 = startIcon;
    this.rowDay3 = startRow;
    this.timeDay3 = captionText;
    this.iconDay4 = endIcon;
    this.rowDay4 = endRow;
    this.timeDay4 = footerText;
    this.iconDay5 = tailIcon;
    this.rowDay5 = tailRow;
    this.timeDay5 = summaryText;
    this.header = primaryValue;
    this.maxDay1 = secondaryValue;
    this.minDay1 = tertiaryValue;
    this.maxDay2 = quaternaryValue;
    this.minDay2 = valueLabel;
    this.maxDay3 = unitLabel;
    this.minDay3 = extraLabel;
    this.maxDay4 = highlightText;
    this.minDay4 = noteText;
    this.maxDay5 = detailText;
    this.minDay5 = hintText;
  }

  @Override()
  public final void executeBindings() {
    long dirtyFlags;
    // Taking and clearing the flags under the lock means a LiveData change that arrives mid-bind
    // sets fresh bits, so it is picked up by a later pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    PeriodViewModel viewModel = this.viewModel;
    String emptyHeader = null;
    String continueButtonVisibility;
    List weatherData;
    int hasData;
    int hasFifth;
    int hasThird;
    int hasFourth;
    int hasSecond;
    boolean notEmpty;
    int firstVisibility;
    int secondVisibility;
    int thirdVisibility;
    int fourthVisibility;
    int fifthVisibility;
    // 0x1b covers bits 0, 1, 3 and 4, so any relevant change re-reads and re-registers both
    // LiveData fields.
    if ((dirtyFlags & 0x1bL) != 0L) {
      androidx.lifecycle.MutableLiveData showContinueButton;
      androidx.lifecycle.MutableLiveData wattsText;
      if (viewModel != null) {
        showContinueButton = viewModel.showContinueButton;
        wattsText = viewModel.wattsText;
      } else {
        wattsText = null;
        showContinueButton = null;
      }
      // The registration slots 0 and 1 are the localFieldId values for_ receives, which maps them
      // back to dirty bits 0 and 1.
      updateLiveDataRegistration(0, showContinueButton);
      updateLiveDataRegistration(1, wattsText);
      continueButtonVisibility = showContinueButton != null ? (String) showContinueButton.getValue() : null;
      if (wattsText != null) {
        weatherData = (List) wattsText.getValue();
      } else {
        weatherData = null;
      }
      // 0x1a leaves out bit 0, so a change to showContinueButton alone skips all list work and
      // refreshes only the header.
      long dataFlags = dirtyFlags & 0x1aL;
      if (dataFlags != 0L) {
        if (weatherData != null) {
          hasData = 1;
        } else {
          hasData = 0;
        }
        if (dataFlags != 0L) {
          dirtyFlags |= hasData != 0 ? 1048576L : 524288L;
        }
        int size;
        if (weatherData != null) {
          size = weatherData.size();
        } else {
          size = 0;
        }
        // Each threshold decides whether a row exists. For example, a list of 3 entries gives
        // hasSecond and hasThird 1 and hasFourth and hasFifth 0.
        if (size > 4) {
          hasFifth = 1;
        } else {
          hasFifth = 0;
        }
        if (size > 2) {
          hasThird = 1;
        } else {
          hasThird = 0;
        }
        if (size > 3) {
          hasFourth = 1;
        } else {
          hasFourth = 0;
        }
        if (size > 1) {
          hasSecond = 1;
        } else {
          hasSecond = 0;
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
          // Each size check ORs one of two bit groups into the local flags. The per-row blocks
          // below test bits from the 'present' group, so an entry is read only when its row will
          // show. For a three-entry list, the fourth- and fifth-row blocks are therefore skipped.
          dirtyFlags |= hasFifth != 0 ? 1152927002433425408L : 576463501216712704L;
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
          dirtyFlags |= hasThird != 0 ? 72057594042188096L : 36028797021094048L;
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
          dirtyFlags |= hasFourth != 0 ? 281750928637952L : 140875464318976L;
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
          dirtyFlags |= hasSecond != 0 ? 18084840284880896L : 9042420142440448L;
        }
        if (hasFifth != 0) {
          // 0 is View.VISIBLE and 8 is View.GONE.
          fifthVisibility = 0;
        } else {
          fifthVisibility = 8;
        }
        if (hasThird != 0) {
          thirdVisibility = 0;
        } else {
          thirdVisibility = 8;
        }
        if (hasFourth != 0) {
          fourthVisibility = 0;
        } else {
          fourthVisibility = 8;
        }
        if (hasSecond == 0) {
          secondVisibility = 8;
        } else {
          secondVisibility = 0;
        }
      } else {
        // These defaults are never shown, because the view writes below also require the 0x1a
        // bits, which are clear on this path.
        hasSecond = 0;
        hasData = 0;
        hasFifth = 0;
        hasThird = 0;
        hasFourth = 0;
        fifthVisibility = 0;
        thirdVisibility = 0;
        fourthVisibility = 0;
        secondVisibility = 0;
      }
      // A null list counts as not empty here. The card still hides because cardVisibility also
      // needs hasData.
      notEmpty = !(weatherData != null ? weatherData.isEmpty() : false);
      if ((dirtyFlags & 0x1aL) != 0L) {
        dirtyFlags |= notEmpty ? 292733993026061312L : 146366996513030656L;
      }
      if ((dirtyFlags & 0x1bL) != 0L) {
        // Bit 44 gates the current-condition text for the header. It is set only when the list is
        // not empty, so the text is built only when there is a first entry to describe.
        if (notEmpty) {
          dirtyFlags |= 0x100000000000L;
        } else {
          dirtyFlags |= 0x80000000000L;
        }
      }
      if ((dirtyFlags & 0x1aL) != 0L) {
        // The first row and its time use this visibility, while the later rows use the size
        // thresholds instead.
        firstVisibility = notEmpty ? 0 : 8;
      } else {
        firstVisibility = 0;
      }
    } else {
      weatherData = null;
      continueButtonVisibility = null;
      hasSecond = 0;
      hasData = 0;
      hasFifth = 0;
      hasThird = 0;
      hasFourth = 0;
      notEmpty = false;
      fifthVisibility = 0;
      thirdVisibility = 0;
      fourthVisibility = 0;
      secondVisibility = 0;
      firstVisibility = 0;
    }
    String currentConditionText;
    int firstMin;
    int firstMax;
    Drawable firstIcon;
    // Entry 0 is read with getFromList rather than get, so this block runs even when the list may be
    // shorter; a null entry falls back to zeros.
    if ((dirtyFlags & 0x10100404000000L) != 0L) {
      WeatherEntry entry;
      if (weatherData != null) {
        entry = (WeatherEntry) ViewDataBinding.getFromList(weatherData, 0);
      } else {
        entry = null;
      }
      if ((dirtyFlags & 0x4000000L) != 0L) {
        byte weatherId = entry != null ? entry.weatherId : (byte) 0;
        firstIcon = ColorHelper.getWeatherIcon(mRoot.getContext(), weatherId, 12);
      } else {
        firstIcon = null;
      }
      if ((dirtyFlags & 0x10000000000000L) != 0L) {
        firstMax = Math.round(entry != null ? entry.temperatureMax : 0.0F);
      } else {
        firstMax = 0;
      }
      if ((dirtyFlags & 0x100000000000L) != 0L) {
        String conditionDescription;
        float temperatureCurrent;
        if (entry != null) {
          conditionDescription = entry.conditionDescription;
          temperatureCurrent = entry.temperatureCurrent;
        } else {
          conditionDescription = null;
          temperatureCurrent = 0.0F;
        }
        // The rounded current temperature goes through CalendarUtils.concat with the separator,
        // and then the degree sign, another separator and the description are appended. A null
        // entry gives 0 and a null description.
        currentConditionText = (((CalendarUtils.concat(Math.round(temperatureCurrent),
            "\u30fb") + "\u00b0") + "\u30fb") + conditionDescription);
      } else {
        currentConditionText = null;
      }
      if ((0x400000000L & dirtyFlags) != 0L) {
        firstMin = Math.round(entry != null ? entry.temperatureMin : 0.0F);
      } else {
        firstMin = 0;
      }
    } else {
      currentConditionText = null;
      firstIcon = null;
      firstMin = 0;
      firstMax = 0;
    }
    String secondTime;
    if ((0x1000000L & dirtyFlags) != 0L) {
      WeatherEntry entry;
      if (weatherData != null) {
        // Bit 24 comes only from the hasSecond branch, so get(1) runs only when the list holds at
        // least two entries.
        entry = (WeatherEntry) weatherData.get(1);
      } else {
        entry = null;
      }
      long time = entry != null ? entry.time : 0L;
      // A null entry formats time 0 instead of skipping the call.
      secondTime = DateUtils.formatDateTime(mRoot.getContext(), time, 524290);
    } else {
      secondTime = null;
    }
    long cardFlags = dirtyFlags & 0x1aL;
    int cardVisibility;
    if (cardFlags != 0L) {
      boolean hasEntries;
      // The card is visible only for a non-null, non-empty list. An empty list yields GONE, while
      // the header is still set.
      if (hasData != 0) {
        hasEntries = notEmpty;
      } else {
        hasEntries = false;
      }
      if (cardFlags != 0L) {
        dirtyFlags |= hasEntries ? 1125899906842624L : 562949953421312L;
      }
      cardVisibility = hasEntries ? 0 : 8;
    } else {
      cardVisibility = 0;
    }
    int thirdMax;
    int thirdMin;
    Drawable thirdIcon;
    // All three tested bits (22, 16, 6) belong to hasThird's 'present' group, so this block runs
    // only when there are at least three entries.
    if ((0x410040L & dirtyFlags) != 0L) {
      WeatherEntry entry;
      if (weatherData != null) {
        entry = (WeatherEntry) ViewDataBinding.getFromList(weatherData, 2);
      } else {
        entry = null;
      }
      if ((dirtyFlags & 0x10000L) != 0L) {
        byte weatherId = entry != null ? entry.weatherId : (byte) 0;
        thirdIcon = ColorHelper.getWeatherIcon(mRoot.getContext(), weatherId, 12);
      } else {
        thirdIcon = null;
      }
      thirdMax = (0x400000L & dirtyFlags) != 0L ? Math.round(entry != null ? entry.temperatureMax : 0.0F) : 0;
      thirdMin = (dirtyFlags & 0x40L) != 0L ? Math.round(entry != null ? entry.temperatureMin : 0.0F) : 0;
    } else {
      thirdIcon = null;
      thirdMin = 0;
      thirdMax = 0;
    }
    String fifthTime;
    if ((dirtyFlags & 0x40000000000L) != 0L) {
      WeatherEntry entry;
      if (weatherData != null) {
        // Bit 42 comes only from the hasFifth branch, so index 4 exists whenever this runs.
        entry = (WeatherEntry) weatherData.get(4);
      } else {
        entry = null;
      }
      long time = entry != null ? entry.time : 0L;
      fifthTime = DateUtils.formatDateTime(mRoot.getContext(), time, 524290);
    } else {
      fifthTime = null;
    }
    String thirdTime;
    if ((dirtyFlags & 0x100L) != 0L) {
      WeatherEntry entry;
      if (weatherData != null) {
        // Bit 8 comes only from the hasThird branch, so get(2) is reached only with three or more
        // entries.
        entry = (WeatherEntry) weatherData.get(2);
      } else {
        entry = null;
      }
      long time = entry != null ? entry.time : 0L;
      thirdTime = DateUtils.formatDateTime(mRoot.getContext(), time, 524290);
    } else {
      thirdTime = null;
    }
    int fifthMax;
    int fifthMin;
    Drawable fifthIcon;
    // Bits 60, 40 and 28 all come from hasFifth's 'present' group.
    if ((0x1000010010000000L & dirtyFlags) != 0L) {
      WeatherEntry entry;
      if (weatherData != null) {
        entry = (WeatherEntry) ViewDataBinding.getFromList(weatherData, 4);
      } else {
        entry = null;
      }
      if ((dirtyFlags & 0x10000000L) != 0L) {
        fifthMax = Math.round(entry != null ? entry.temperatureMax : 0.0F);
      } else {
        fifthMax = 0;
      }
      if ((dirtyFlags & 0x10000000000L) != 0L) {
        byte weatherId;
        if (entry != null) {
          weatherId = entry.weatherId;
        } else {
          weatherId = 0;
        }
        fifthIcon = ColorHelper.getWeatherIcon(mRoot.getContext(), weatherId, 12);
      } else {
        fifthIcon = null;
      }
      if ((dirtyFlags & 0x1000000000000000L) != 0L) {
        fifthMin = Math.round(entry != null ? entry.temperatureMin : 0.0F);
      } else {
        fifthMin = 0;
      }
    } else {
      fifthIcon = null;
      fifthMin = 0;
      fifthMax = 0;
    }
    int secondMax;
    int secondMin;
    Drawable secondIcon;
    // Bits 54, 46 and 36 all come from hasSecond's 'present' group.
    if ((dirtyFlags & 0x40401000000000L) != 0L) {
      WeatherEntry entry;
      if (weatherData != null) {
        entry = (WeatherEntry) ViewDataBinding.getFromList(weatherData, 1);
      } else {
        entry = null;
      }
      if ((dirtyFlags & 0x400000000000L) != 0L) {
        secondMin = Math.round(entry != null ? entry.temperatureMin : 0.0F);
      } else {
        secondMin = 0;
      }
      if ((dirtyFlags & 0x40000000000000L) != 0L) {
        byte weatherId;
        if (entry != null) {
          weatherId = entry.weatherId;
        } else {
          weatherId = 0;
        }
        secondIcon = ColorHelper.getWeatherIcon(mRoot.getContext(), weatherId, 12);
      } else {
        secondIcon = null;
      }
      if ((0x1000000000L & dirtyFlags) != 0L) {
        secondMax = Math.round(entry != null ? entry.temperatureMax : 0.0F);
      } else {
        secondMax = 0;
      }
    } else {
      secondIcon = null;
      secondMin = 0;
      secondMax = 0;
    }
    String firstTime;
    if ((dirtyFlags & 0x400L) != 0L) {
      WeatherEntry entry;
      if (weatherData != null) {
        entry = (WeatherEntry) weatherData.get(0);
      } else {
        entry = null;
      }
      long time = entry != null ? entry.time : 0L;
      firstTime = DateUtils.formatDateTime(mRoot.getContext(), time, 524290);
    } else {
      firstTime = null;
    }
    int fourthMax;
    int fourthMin;
    Drawable fourthIcon;
    // Bits 48, 30 and 14 all come from hasFourth's 'present' group.
    if ((dirtyFlags & 0x1000040004000L) != 0L) {
      WeatherEntry entry;
      if (weatherData != null) {
        entry = (WeatherEntry) ViewDataBinding.getFromList(weatherData, 3);
      } else {
        entry = null;
      }
      if ((dirtyFlags & 0x1000000000000L) != 0L) {
        fourthMin = Math.round(entry != null ? entry.temperatureMin : 0.0F);
      } else {
        fourthMin = 0;
      }
      if ((dirtyFlags & 0x40000000L) != 0L) {
        byte weatherId;
        if (entry != null) {
          weatherId = entry.weatherId;
        } else {
          weatherId = 0;
        }
        fourthIcon = ColorHelper.getWeatherIcon(mRoot.getContext(), weatherId, 12);
      } else {
        fourthIcon = null;
      }
      if ((dirtyFlags & 0x4000L) != 0L) {
        fourthMax = Math.round(entry != null ? entry.temperatureMax : 0.0F);
      } else {
        fourthMax = 0;
      }
    } else {
      fourthIcon = null;
      fourthMax = 0;
      fourthMin = 0;
    }
    String fourthTime;
    if ((dirtyFlags & 0x40000L) != 0L) {
      WeatherEntry entry;
      if (weatherData != null) {
        // Bit 18 comes only from the hasFourth branch, so get(3) stays in range.
        entry = (WeatherEntry) weatherData.get(3);
      } else {
        entry = null;
      }
      long time = entry != null ? entry.time : 0L;
      fourthTime = DateUtils.formatDateTime(mRoot.getContext(), time, 524290);
    } else {
      fourthTime = null;
    }
    long bindFlags = dirtyFlags & 0x1aL;
    String firstMinText;
    String secondMaxText;
    String firstTimeText;
    String fifthMaxText;
    String fourthMaxText;
    String thirdMaxText;
    String fifthMinText;
    String secondMinText;
    String secondTimeText;
    String fourthMinText;
    String firstMaxText;
    String thirdMinText;
    if (bindFlags != 0L) {
      // Absent rows get 0, null or "" so their hidden views hold no leftover values. With two
      // entries, for example, every third-, fourth- and fifth-row value is reset, and each such
      // temperature text is built from 0 and the degree sign.
      if (hasThird == 0) {
        thirdMin = 0;
      }
      if (hasThird == 0) {
        thirdTime = "";
      }
      firstTimeText = notEmpty ? firstTime : "";
      if (hasFourth == 0) {
        fourthMax = 0;
      }
      if (hasThird == 0) {
        thirdIcon = null;
      }
      if (hasFourth == 0) {
        fourthTime = "";
      }
      if (hasThird == 0) {
        thirdMax = 0;
      }
      secondTimeText = hasSecond != 0 ? secondTime : "";
      if (!notEmpty) {
        firstIcon = null;
      }
      int fifthMaxShown = hasFifth != 0 ? fifthMax : 0;
      if (hasFourth == 0) {
        fourthIcon = null;
      }
      int firstMinShown = notEmpty ? firstMin : 0;
      int secondMaxShown = hasSecond != 0 ? secondMax : 0;
      if (hasFifth == 0) {
        fifthIcon = null;
      }
      if (hasFifth == 0) {
        fifthTime = "";
      }
      int secondMinShown = hasSecond != 0 ? secondMin : 0;
      if (hasFourth == 0) {
        fourthMin = 0;
      }
      if (!notEmpty) {
        firstMax = 0;
      }
      if (hasSecond == 0) {
        secondIcon = null;
      }
      if (hasFifth == 0) {
        fifthMin = 0;
      }
      // Each rounded temperature is passed with the degree sign to ViewInflater.append to form the
      // text shown.
      thirdMinText = ViewInflater.append(thirdMin, "\u00b0");
      fourthMaxText = ViewInflater.append(fourthMax, "\u00b0");
      thirdMaxText = ViewInflater.append(thirdMax, "\u00b0");
      fifthMaxText = ViewInflater.append(fifthMaxShown, "\u00b0");
      firstMinText = ViewInflater.append(firstMinShown, "\u00b0");
      secondMaxText = ViewInflater.append(secondMaxShown, "\u00b0");
      secondMinText = ViewInflater.append(secondMinShown, "\u00b0");
      fourthMinText = ViewInflater.append(fourthMin, "\u00b0");
      firstMaxText = ViewInflater.append(firstMax, "\u00b0");
      fifthMinText = ViewInflater.append(fifthMin, "\u00b0");
    } else {
      fourthTime = null;
      fourthIcon = null;
      thirdTime = null;
      firstTimeText = null;
      secondIcon = null;
      fifthIcon = null;
      secondTimeText = null;
      firstMaxText = null;
      fifthTime = null;
      firstIcon = null;
      thirdIcon = null;
      fifthMinText = null;
      fifthMaxText = null;
      fourthMinText = null;
      fourthMaxText = null;
      thirdMinText = null;
      thirdMaxText = null;
      secondMinText = null;
      secondMaxText = null;
      firstMinText = null;
    }
    long headerFlags = dirtyFlags & 0x1bL;
    // The header is the showContinueButton value followed by the condition text when the list is
    // not empty. Because its mask includes bit 0, it is the one output refreshed when only
    // showContinueButton changed.
    String headerText = headerFlags != 0L ? (continueButtonVisibility + (notEmpty ? currentConditionText : "")) : emptyHeader;
    // Every row view is written together, so partial updates never mix old and new entries across
    // rows.
    if (bindFlags != 0L) {
      forecastCard.setVisibility(cardVisibility);
      iconDay1.setImageDrawable(firstIcon);
      rowDay1.setVisibility(firstVisibility);
      TextBindingAdapter.setText(timeDay1, firstTimeText);
      timeDay1.setVisibility(firstVisibility);
      iconDay2.setImageDrawable(secondIcon);
      rowDay2.setVisibility(secondVisibility);
      TextBindingAdapter.setText(timeDay2, secondTimeText);
      timeDay2.setVisibility(secondVisibility);
      iconDay3.setImageDrawable(thirdIcon);
      rowDay3.setVisibility(thirdVisibility);
      TextBindingAdapter.setText(timeDay3, thirdTime);
      timeDay3.setVisibility(thirdVisibility);
      iconDay4.setImageDrawable(fourthIcon);
      rowDay4.setVisibility(fourthVisibility);
      TextBindingAdapter.setText(timeDay4, fourthTime);
      timeDay4.setVisibility(fourthVisibility);
      iconDay5.setImageDrawable(fifthIcon);
      rowDay5.setVisibility(fifthVisibility);
      TextBindingAdapter.setText(timeDay5, fifthTime);
      timeDay5.setVisibility(fifthVisibility);
      TextBindingAdapter.setText(maxDay1, firstMaxText);
      TextBindingAdapter.setText(minDay1, firstMinText);
      TextBindingAdapter.setText(maxDay2, secondMaxText);
      maxDay2.setVisibility(secondVisibility);
      TextBindingAdapter.setText(minDay2, secondMinText);
      TextBindingAdapter.setText(maxDay3, thirdMaxText);
      maxDay3.setVisibility(thirdVisibility);
      TextBindingAdapter.setText(minDay3, thirdMinText);
      TextBindingAdapter.setText(maxDay4, fourthMaxText);
      maxDay4.setVisibility(fourthVisibility);
      TextBindingAdapter.setText(minDay4, fourthMinText);
      TextBindingAdapter.setText(maxDay5, fifthMaxText);
      maxDay5.setVisibility(fifthVisibility);
      TextBindingAdapter.setText(minDay5, fifthMinText);
    }
    if (headerFlags != 0L) {
      TextBindingAdapter.setText(header, headerText);
    }
  }

  @Override()
  public final boolean for_(int localFieldId, int fieldId, Object object) {
    // localFieldId 1 is wattsText and marks bit 1; 0 goes to onChangeShowContinueButton. Any other
    // id, and any field id other than 0, reports no change.
    if (localFieldId != 0) {
      boolean changed = false;
      if (localFieldId != 1) {
        return false;
      }
      androidx.lifecycle.MutableLiveData wattsText = (androidx.lifecycle.MutableLiveData) object;
      if (fieldId == 0) {
        synchronized(this) {
          dirtyFlags |= 2L;
          changed = true;
        }
      }
      return changed;
    }
    androidx.lifecycle.MutableLiveData showContinueButton = (androidx.lifecycle.MutableLiveData) object;
    return onChangeShowContinueButton(fieldId);
  }

  @Override()
  public final boolean hasPendingBindings() {
    synchronized(this) {
      // Only this binding's own flags are checked, since it has no included bindings.
      if (dirtyFlags == 0L) {
        return false;
      }
    }
    return true;
  }

  @Override()
  public final void invalidateAll() {
    synchronized(this) {
      // Bit 4 lies inside both 0x1a and 0x1b, so the next pass recomputes the list views and the
      // header.
      dirtyFlags = 16L;
    }
    requestRebind();
  }

  public final boolean onChangeShowContinueButton(int fieldId) {
    // Only field id 0 marks bit 0; other field ids leave the flags unchanged and return false.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 1L;
        return true;
      }
    }
    return false;
  }
}
