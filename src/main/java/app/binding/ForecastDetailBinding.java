/*
 * Binds a weather view model to a forecast detail screen: a header with the current entry's icon,
 * rounded temperature, condition text and the String in useOfflineData as title, today's min and
 * max from forecast list index 0, and up to four more forecast rows from list indexes 1 to 4.
 * Three LiveData fields of statsState are observed on local slots 0, 1 and 2; a change reaches
 * for_, which sets bit 1, 2 or 4 in dirtyFlags. catch_ then takes and clears those bits,
 * recomputes only the values they affect and writes them to the views. static_ sets bit 32 and
 * requests a rebind, which the constructor does once after mapping 36 views. Each row's visibility
 * follows the list size.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import java.util.List;

import adapters.TextBindingAdapter;
import app.weather2.WeatherStartupViewModel;
import drawables.ColorHelper;
import util.ViewInflater;
import hu.selronia.tibowa.R;
import hu.selronia.tibowa.db.WeatherEntry;

public final class ForecastDetailBinding extends StatsCardsBinding {
    /**
     * Maps the ids of views without binding expressions to slots 27 to 35 of the array mapBindings
     * fills; the dividers at 29 and 31 to 34 are looked up but never handed to the base
     * constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Pending-change bits: 1, 2 and 4 mark slots 0, 1 and 2 as changed and 32 asks for a full
     * rebind; outside the constructor they are read and written only under synchronized(this), and
     * catch_ consumes them.
     */
    public long dirtyFlags;

    // This binding's own names for its views, by their slot in the layout (the base takes them by position): mboundViewN is
    // slot N; the header is title (1), icon (2), temperature (3), condition (4), today's min (5) and max (6); each forecast
    // item k then has icon, label, row (its min and max) at 7/8/9, 12/13/14, 17/18/19, 22/23/24, the max of one item sitting
    // beside the next one's label. The names firstLabel..fifthLabel etc. stand here for other slots than the base's fields
    // of those names (the base's names follow its constructor), so they are declared again; the base's fields are super.x.
    public final SwipeRefreshLayout mboundView0;
    public final MaterialTextView mTitle;
    public final AppCompatImageView mboundView2;
    public final MaterialTextView mTemp;
    public final MaterialTextView mEntry;
    public final MaterialTextView mEntryValue;
    public final MaterialTextView firstLabel;
    public final MaterialTextView firstValue;
    public final AppCompatImageView mboundView7;
    public final LinearLayoutCompat mboundView9;
    public final MaterialTextView firstNote;
    public final MaterialTextView secondLabel;
    public final MaterialTextView secondValue;
    public final AppCompatImageView mboundView12;
    public final MaterialTextView secondNote;
    public final LinearLayoutCompat mboundView14;
    public final MaterialTextView thirdLabel;
    public final MaterialTextView thirdValue;
    public final AppCompatImageView mboundView17;
    public final MaterialTextView thirdNote;
    public final LinearLayoutCompat mboundView19;
    public final MaterialTextView fourthLabel;
    public final MaterialTextView fourthValue;
    public final AppCompatImageView mboundView22;
    public final MaterialTextView fourthNote;
    public final LinearLayoutCompat mboundView24;
    public final MaterialTextView fifthLabel;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topDivider, 27);
        sViewsWithIds.put(R.id.primaryRow, 28);
        sViewsWithIds.put(R.id.firstRowDivider, 29);
        sViewsWithIds.put(R.id.firstRow, 30);
        sViewsWithIds.put(R.id.secondRowDivider, 31);
        sViewsWithIds.put(R.id.thirdRowDivider, 32);
        sViewsWithIds.put(R.id.fourthRowDivider, 33);
        sViewsWithIds.put(R.id.fifthRowDivider, 34);
        sViewsWithIds.put(R.id.shareBar, 35);
    }

    public ForecastDetailBinding(View view) {
        // mapBindings walks the view tree into a 36-element array, placing tagged views at their
        // tag index 0 to 26 and the views listed in sViewsWithIds at 27 to 35.
        this(view, androidx.databinding.ViewDataBinding.mapBindings(view, 36, null, sViewsWithIds));
    }

    private ForecastDetailBinding(View view, Object[] objArr) {
        // The base receives the views in its own parameter order; the assignments below then read
        // the base's fields back, so each local name ends up on the slot given in the comment
        // above the fields.
        super(null, view,
                (SwipeRefreshLayout) objArr[0],
                (MaterialCardView) objArr[27],
                (MaterialTextView) objArr[1],
                (AppCompatImageView) objArr[2],
                (MaterialTextView) objArr[3],
                (MaterialTextView) objArr[6],
                (MaterialTextView) objArr[4],
                (LinearLayoutCompat) objArr[28],
                (MaterialTextView) objArr[5],
                (MaterialTextView) objArr[8],
                (AppCompatImageView) objArr[7],
                (MaterialTextView) objArr[10],
                (LinearLayoutCompat) objArr[9],
                (MaterialTextView) objArr[11],
                (MaterialTextView) objArr[13],
                (AppCompatImageView) objArr[12],
                (MaterialTextView) objArr[15],
                (LinearLayoutCompat) objArr[14],
                (MaterialTextView) objArr[16],
                (MaterialTextView) objArr[18],
                (AppCompatImageView) objArr[17],
                (MaterialTextView) objArr[20],
                (LinearLayoutCompat) objArr[19],
                (MaterialTextView) objArr[21],
                (MaterialTextView) objArr[23],
                (AppCompatImageView) objArr[22],
                (MaterialTextView) objArr[25],
                (LinearLayoutCompat) objArr[24],
                (MaterialTextView) objArr[26],
                (ConstraintLayout) objArr[30],
                (AppCompatImageButton) objArr[35]);
        this.mboundView0 = super.refreshLayout;
        this.mTitle = super.firstLabel;
        this.mboundView2 = super.firstIcon;
        this.mTemp = super.firstNote;
        this.mEntry = super.unitText;
        this.mEntryValue = super.secondLabel;
        this.firstLabel = super.firstValue;
        this.firstValue = super.secondNote;
        this.mboundView7 = super.secondIcon;
        this.mboundView9 = super.secondRow;
        this.firstNote = super.secondValue;
        this.secondLabel = super.thirdLabel;
        this.secondValue = super.thirdNote;
        this.mboundView12 = super.thirdIcon;
        this.secondNote = super.thirdValue;
        this.mboundView14 = super.thirdRow;
        this.thirdLabel = super.fourthLabel;
        this.thirdValue = super.fourthNote;
        this.mboundView17 = super.fourthIcon;
        this.thirdNote = super.fourthValue;
        this.mboundView19 = super.fourthRow;
        this.fourthLabel = super.fifthLabel;
        this.fourthValue = super.fifthNote;
        this.mboundView22 = super.fifthIcon;
        this.fourthNote = super.fifthValue;
        this.mboundView24 = super.fifthRow;
        this.fifthLabel = super.titleText;
        // Replaced almost at once by static_() at the end of the constructor, which leaves only
        // bit 32 set.
        this.dirtyFlags = -1;
        // Clears the tags mapBindings used to locate the bound views; the root then gets this
        // binding's tag from setRootTag.
        this.mboundView0.setTag(null);
        this.mTitle.setTag(null);
        this.mboundView2.setTag(null);
        this.mTemp.setTag(null);
        this.mEntry.setTag(null);
        this.mEntryValue.setTag(null);
        this.firstLabel.setTag(null);
        this.firstValue.setTag(null);
        this.mboundView7.setTag(null);
        this.firstNote.setTag(null);
        this.mboundView9.setTag(null);
        this.secondLabel.setTag(null);
        this.secondValue.setTag(null);
        this.mboundView12.setTag(null);
        this.secondNote.setTag(null);
        this.mboundView14.setTag(null);
        this.thirdLabel.setTag(null);
        this.thirdValue.setTag(null);
        this.mboundView17.setTag(null);
        this.thirdNote.setTag(null);
        this.mboundView19.setTag(null);
        this.fourthLabel.setTag(null);
        this.fourthValue.setTag(null);
        this.mboundView22.setTag(null);
        this.fourthNote.setTag(null);
        this.mboundView24.setTag(null);
        this.fifthLabel.setTag(null);
        setRootTag(view);
        // Marks every value dirty and requests the first binding pass, so the views are filled
        // before any LiveData has changed.
        static_();
    }

    @Override
    public final void catch_() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // May be null; each LiveData read then falls back to null, each text to null and each
        // number to 0.
        WeatherStartupViewModel weatherStartupViewModel = this.statsState;
        WeatherEntry weatherEntry;
        boolean hasEntry;
        String conditionDescription;
        String title;
        MutableLiveData forecastData;
        List list;
        boolean atLeastTwo;
        boolean atLeastThree;
        boolean atLeastFour;
        boolean atLeastFive;
        int visibilityTwo;
        int visibilityThree;
        int visibilityFour;
        int visibilityFive;
        // Bits 0-2 mark the three observed live data fields as changed, bit 5 forces a full rebind.
        if ((j & 0x37L) != 0L) {
            // 0x35 also covers a forecast-only change (bit 4), because the first item's min and
            // max depend on hasEntry as well as on the list.
            if ((j & 0x35L) != 0L) {
                MutableLiveData entryData;
                if (weatherStartupViewModel != null) {
                    entryData = weatherStartupViewModel.unitSetting;
                } else {
                    entryData = null;
                }
                // Registers slot 0 on this LiveData, so its later changes reach for_ with local id
                // 0 and set bit 1.
                updateLiveDataRegistration(0, entryData);
                if (entryData != null) {
                    weatherEntry = (WeatherEntry) entryData.getValue();
                } else {
                    weatherEntry = null;
                }
                hasEntry = weatherEntry != null;
                // With an entry the true group asks for the header icon and the current
                // temperature; without one a disjoint group is set, neither is computed, and the
                // header gets a null icon and a text built from 0.
                if ((j & 0x31L) != 0L) {
                    if (hasEntry) {
                        j |= 2199023779840L;
                    } else {
                        j |= 1099511889920L;
                    }
                }
                // With an entry, bit 0x8000000 asks for hasForecast, which is computed from the
                // list further down.
                if ((j & 0x35L) != 0L) {
                    if (hasEntry) {
                        j |= 0x8000000L;
                    } else {
                        j |= 0x4000000L;
                    }
                }
                // On a forecast-only change (bit 4 without 0x31) this stays null, and the header
                // writes that would use it are skipped as well.
                if ((j & 0x31L) != 0L && weatherEntry != null) {
                    conditionDescription = weatherEntry.conditionDescription;
                } else {
                    conditionDescription = null;
                }
            } else {
                weatherEntry = null;
                conditionDescription = null;
                hasEntry = false;
            }
            // Title reload runs on bit 2 or a full rebind; any other change leaves the title view
            // untouched.
            if ((j & 0x32L) != 0L) {
                MutableLiveData titleData;
                if (weatherStartupViewModel != null) {
                    titleData = weatherStartupViewModel.useOfflineData;
                } else {
                    titleData = null;
                }
                // Slot 1 observes the title LiveData; its value is cast to String, so it must hold
                // a String or null.
                updateLiveDataRegistration(1, titleData);
                if (titleData != null) {
                    title = (String) titleData.getValue();
                } else {
                    title = null;
                }
            } else {
                title = null;
            }
            // Any change on slot 2 or a full rebind reloads the list and re-derives row visibility
            // from its size; a null list counts as size 0.
            long forecastDirty = j & 0x34L;
            if (forecastDirty != 0L) {
                if (weatherStartupViewModel != null) {
                    forecastData = weatherStartupViewModel.locationPermission;
                } else {
                    forecastData = null;
                }
                updateLiveDataRegistration(2, forecastData);
                if (forecastData != null) {
                    list = (List) forecastData.getValue();
                } else {
                    list = null;
                }
                int size;
                if (list != null) {
                    size = list.size();
                } else {
                    size = 0;
                }
                // Example: a list of 3 gives atLeastTwo and atLeastThree true and the other two
                // false, so rows 1 and 2 show and rows 3 and 4 become GONE.
                atLeastThree = size >= 3;
                atLeastFour = size >= 4;
                atLeastFive = size >= 5;
                atLeastTwo = size >= 2;
                // Each size test sets one of two bit groups: the true group requests that row's
                // label, icon, min and max, the false group requests none. So list.get(k) runs
                // only when the size read here is at least k+1.
                if (forecastDirty != 0L) {
                    if (atLeastThree) {
                        j |= 176095806619648L;
                    } else {
                        j |= 88047903309824L;
                    }
                }
                if ((j & 0x34L) != 0L) {
                    if (atLeastFour) {
                        j |= 9007199256848512L;
                    } else {
                        j |= 4503599628424256L;
                    }
                }
                if ((j & 0x34L) != 0L) {
                    if (atLeastFive) {
                        j |= 36028806187712512L;
                    } else {
                        j |= 18014403093856256L;
                    }
                }
                if ((j & 0x34L) != 0L) {
                    if (atLeastTwo) {
                        j |= 2823545860162048L;
                    } else {
                        j |= 1411772930081024L;
                    }
                }
                // A forecast row is only shown when the list holds an entry for it.
                if (atLeastThree) {
                    // 0 and 8 are View.VISIBLE and View.GONE.
                    visibilityThree = 0;
                } else {
                    visibilityThree = 8;
                }
                if (atLeastFour) {
                    visibilityFour = 0;
                } else {
                    visibilityFour = 8;
                }
                if (atLeastFive) {
                    visibilityFive = 0;
                } else {
                    visibilityFive = 8;
                }
                if (atLeastTwo) {
                    visibilityTwo = 0;
                } else {
                    visibilityTwo = 8;
                }
            } else {
                list = null;
                forecastData = null;
                atLeastTwo = false;
                atLeastThree = false;
                atLeastFour = false;
                atLeastFive = false;
                // These defaults are never applied, because the visibility writes are guarded by
                // 0x34 just like this block.
                visibilityTwo = 0;
                visibilityThree = 0;
                visibilityFour = 0;
                visibilityFive = 0;
            }
        } else {
            weatherEntry = null;
            conditionDescription = null;
            title = null;
            list = null;
            forecastData = null;
            hasEntry = false;
            atLeastTwo = false;
            atLeastThree = false;
            atLeastFour = false;
            atLeastFive = false;
            visibilityTwo = 0;
            visibilityThree = 0;
            visibilityFour = 0;
            visibilityFive = 0;
        }
        Drawable entryIcon;
        // The header icon comes from the current entry's weatherId and hour; a null entry cannot
        // reach this call, since this bit is set only when hasEntry holds.
        if ((j & 0x20000000000L) != 0L) {
            byte weatherId;
            int hour;
            if (weatherEntry != null) {
                hour = weatherEntry.hour;
                weatherId = weatherEntry.weatherId;
            } else {
                hour = 0;
                weatherId = 0;
            }
            entryIcon = ColorHelper.getIcon(mRoot.getContext(), weatherId, hour);
        } else {
            entryIcon = null;
        }
        int currentTemperature;
        // Math.round on the float gives the nearest int with halves rounded up, e.g. 21.5 becomes
        // 22 and -0.5 becomes 0.
        if ((0x80000L & j) != 0L) {
            currentTemperature = Math.round(weatherEntry != null ? weatherEntry.temperatureCurrent : 0.0F);
        } else {
            currentTemperature = 0;
        }
        Drawable item1Icon;
        int item1Max;
        int item1Min;
        Drawable item3Icon;
        Drawable item2Icon;
        boolean hasForecast;
        String item2Label;
        int item2Min;
        int item2Max;
        int item3Min;
        int item3Max;
        int item4Max;
        Drawable item4Icon;
        int item4Min;
        String item1Label;
        String item4Label;
        String item3Label;
        // The list is fetched again here because an entry-only change (bit 1) skips the forecast
        // block above yet still needs the list for hasForecast; registering the same LiveData on
        // slot 2 leaves that slot observing it.
        if ((0xa2a820aaa0a280L & j) != 0L) {
            if (weatherStartupViewModel != null) {
                forecastData = weatherStartupViewModel.locationPermission;
            }
            updateLiveDataRegistration(2, forecastData);
            if (forecastData != null) {
                list = (List) forecastData.getValue();
            }
            // Item 1 is list index 1, because index 0 feeds today's min and max in the header;
            // this block is entered only when the list holds at least two entries.
            if ((j & 0x2080000008200L) != 0L) {
                WeatherEntry entry;
                if (list != null) {
                    entry = (WeatherEntry) list.get(1);
                } else {
                    entry = null;
                }
                if ((j & 0x80000000000L) != 0L) {
                    byte weatherId;
                    if (entry != null) {
                        weatherId = entry.weatherId;
                    } else {
                        weatherId = 0;
                    }
                    // Forecast icons pass a fixed 12 where the header passes the entry's hour.
                    item1Icon = ColorHelper.getIcon(mRoot.getContext(), weatherId, 12);
                } else {
                    item1Icon = null;
                }
                if ((j & 0x200L) != 0L) {
                    item1Min = Math.round(entry != null ? entry.temperatureMin : 0.0F);
                } else {
                    item1Min = 0;
                }
                if ((j & 0x8000L) != 0L) {
                    String description;
                    long time;
                    if (entry != null) {
                        time = entry.time;
                        description = entry.conditionDescription;
                    } else {
                        description = null;
                        time = 0L;
                    }
                    // The label joins the formatted date of entry.time, the separator "・" and the
                    // condition description.
                    item1Label = ((DateUtils.formatDateTime(mRoot.getContext(),
                            time, 524290) + "・") + description);
                } else {
                    item1Label = null;
                }
                if ((0x2000000000000L & j) != 0L) {
                    item1Max = Math.round(entry != null ? entry.temperatureMax : 0.0F);
                } else {
                    item1Max = 0;
                }
            } else {
                item1Label = null;
                item1Icon = null;
                item1Max = 0;
                item1Min = 0;
            }
            // Item 3 reads list index 3 and is requested only when the list has at least four
            // entries.
            if ((0x20000000202080L & j) != 0L) {
                WeatherEntry entry;
                if (list != null) {
                    entry = (WeatherEntry) list.get(3);
                } else {
                    entry = null;
                }
                if ((j & 0x80L) != 0L) {
                    item3Min = Math.round(entry != null ? entry.temperatureMin : 0.0F);
                } else {
                    item3Min = 0;
                }
                if ((j & 0x20000000000000L) != 0L) {
                    byte weatherId;
                    if (entry != null) {
                        weatherId = entry.weatherId;
                    } else {
                        weatherId = 0;
                    }
                    item3Icon = ColorHelper.getIcon(mRoot.getContext(), weatherId, 12);
                } else {
                    item3Icon = null;
                }
                if ((j & 0x2000L) != 0L) {
                    String description;
                    long time;
                    if (entry != null) {
                        description = entry.conditionDescription;
                        time = entry.time;
                    } else {
                        description = null;
                        time = 0L;
                    }
                    item3Label = ((DateUtils.formatDateTime(mRoot.getContext(),
                            time, 524290) + "・") + description);
                } else {
                    item3Label = null;
                }
                if ((0x200000L & j) != 0L) {
                    item3Max = Math.round(entry != null ? entry.temperatureMax : 0.0F);
                } else {
                    item3Max = 0;
                }
            } else {
                item3Label = null;
                item3Icon = null;
                item3Max = 0;
                item3Min = 0;
            }
            // A null list yields true here; firstEntry below is then null, and both header values
            // are built from 0.
            if ((0x8000000L & j) != 0L) {
                hasForecast = !(list != null ? list.isEmpty() : false);
            } else {
                hasForecast = false;
            }
            // Item 2 reads list index 2 and is requested only when the list has at least three
            // entries.
            if ((j & 0xa02080000000L) != 0L) {
                WeatherEntry entry;
                if (list != null) {
                    entry = (WeatherEntry) list.get(2);
                } else {
                    entry = null;
                }
                if ((j & 0x800000000000L) != 0L) {
                    byte weatherId;
                    if (entry != null) {
                        weatherId = entry.weatherId;
                    } else {
                        weatherId = 0;
                    }
                    item2Icon = ColorHelper.getIcon(mRoot.getContext(), weatherId, 12);
                } else {
                    item2Icon = null;
                }
                if ((j & 0x2000000000L) != 0L) {
                    item2Min = Math.round(entry != null ? entry.temperatureMin : 0.0F);
                } else {
                    item2Min = 0;
                }
                if ((j & 0x200000000000L) != 0L) {
                    item2Max = Math.round(entry != null ? entry.temperatureMax : 0.0F);
                } else {
                    item2Max = 0;
                }
                if ((j & 0x80000000L) != 0L) {
                    long time;
                    String description;
                    if (entry != null) {
                        description = entry.conditionDescription;
                        time = entry.time;
                    } else {
                        description = null;
                        time = 0L;
                    }
                    item2Label = ((DateUtils.formatDateTime(mRoot.getContext(),
                            time, 524290) + "・") + description);
                } else {
                    item2Label = null;
                }
            } else {
                item2Label = null;
                item2Icon = null;
                item2Min = 0;
                item2Max = 0;
            }
            // Item 4 reads list index 4 and is requested only when the list has at least five
            // entries.
            if ((j & 0x80000022800000L) != 0L) {
                WeatherEntry entry;
                if (list != null) {
                    entry = (WeatherEntry) list.get(4);
                } else {
                    entry = null;
                }
                if ((j & 0x2000000L) != 0L) {
                    String description;
                    long time;
                    if (entry != null) {
                        description = entry.conditionDescription;
                        time = entry.time;
                    } else {
                        description = null;
                        time = 0L;
                    }
                    item4Label = ((DateUtils.formatDateTime(mRoot.getContext(),
                            time, 524290) + "・") + description);
                } else {
                    item4Label = null;
                }
                if ((0x800000L & j) != 0L) {
                    item4Max = Math.round(entry != null ? entry.temperatureMax : 0.0F);
                } else {
                    item4Max = 0;
                }
                if ((0x80000000000000L & j) != 0L) {
                    byte weatherId = entry != null ? entry.weatherId : (byte) 0;
                    item4Icon = ColorHelper.getIcon(mRoot.getContext(), weatherId, 12);
                } else {
                    item4Icon = null;
                }
                if ((j & 0x20000000L) != 0L) {
                    item4Min = Math.round(entry != null ? entry.temperatureMin : 0.0F);
                } else {
                    item4Min = 0;
                }
            } else {
                item4Label = null;
                item4Icon = null;
                item4Max = 0;
                item4Min = 0;
            }
        } else {
            item3Label = null;
            item4Label = null;
            item4Icon = null;
            item2Label = null;
            item1Label = null;
            item2Icon = null;
            item1Icon = null;
            item3Icon = null;
            item4Max = 0;
            item4Min = 0;
            item3Max = 0;
            item1Max = 0;
            item1Min = 0;
            item2Min = 0;
            hasForecast = false;
            item2Max = 0;
            item3Min = 0;
        }
        String item1MinText;
        String item2MinText;
        String item1MaxText;
        String item3MinText;
        String item2LabelText;
        String item4MaxText;
        String item4MinText;
        Drawable item4IconShown;
        Drawable item2IconShown;
        String item3MaxText;
        Drawable item1IconShown;
        Drawable item3IconShown;
        String item2MaxText;
        if ((j & 0x34L) != 0L) {
            // Rows past the end of the list are still written: label "", icon null and
            // temperatures 0. With a 3-entry list, rows 3 and 4 are GONE and hold "" and texts
            // built from 0, so no earlier, longer list's values remain in them.
            int item3MinShown = atLeastFour ? item3Min : 0;
            int item1MinShown = atLeastTwo ? item1Min : 0;
            if (!atLeastFour) {
                item3Label = "";
            }
            if (!atLeastTwo) {
                item1Label = "";
            }
            if (!atLeastFour) {
                item3Max = 0;
            }
            if (!atLeastFive) {
                item4Max = 0;
            }
            if (!atLeastFive) {
                item4Label = "";
            }
            if (!atLeastFive) {
                item4Min = 0;
            }
            // Item 2 follows the same rule with a threshold of three entries; a list of 2 blanks
            // its label, clears its icon and builds its min and max from 0.
            item2LabelText = !atLeastThree ? "" : item2Label;
            int item2MinShown = atLeastThree ? item2Min : 0;
            item1IconShown = !atLeastTwo ? null : item1Icon;
            int item2MaxShown = atLeastThree ? item2Max : 0;
            item2IconShown = !atLeastThree ? null : item2Icon;
            int item1MaxShown = atLeastTwo ? item1Max : 0;
            item3IconShown = !atLeastFour ? null : item3Icon;
            item4IconShown = !atLeastFive ? null : item4Icon;
            // Each temperature text comes from ViewInflater.append with the rounded integer and
            // "°".
            item3MinText = ViewInflater.append(item3MinShown, "°");
            item1MinText = ViewInflater.append(item1MinShown, "°");
            item3MaxText = ViewInflater.append(item3Max, "°");
            item4MaxText = ViewInflater.append(item4Max, "°");
            item4MinText = ViewInflater.append(item4Min, "°");
            item2MinText = ViewInflater.append(item2MinShown, "°");
            item2MaxText = ViewInflater.append(item2MaxShown, "°");
            item1MaxText = ViewInflater.append(item1MaxShown, "°");
        } else {
            item1MaxText = null;
            item3IconShown = null;
            item1MinText = null;
            item1IconShown = null;
            item3Label = null;
            item2IconShown = null;
            item2MinText = null;
            item2MaxText = null;
            item2LabelText = null;
            item1Label = null;
            item4MaxText = null;
            item4MinText = null;
            item4IconShown = null;
            item3MaxText = null;
            item3MinText = null;
            item4Label = null;
        }
        String currentTemperatureText;
        Drawable entryIconShown;
        if ((j & 0x31L) != 0L) {
            // Without a current entry the header icon is cleared and the temperature text is built
            // from 0, whatever the entry's fields last held.
            entryIconShown = !hasEntry ? null : entryIcon;
            currentTemperatureText = ViewInflater.append(hasEntry ? currentTemperature : 0, "°");
        } else {
            currentTemperatureText = null;
            entryIconShown = null;
        }
        // Today's min and max come from list index 0 only when there is a current entry and
        // hasForecast holds; otherwise both texts are built from 0.
        long entryDirty = j & 0x35L;
        if (entryDirty != 0L) {
            if (!hasEntry) {
                hasForecast = false;
            }
            if (entryDirty != 0L) {
                // Chooses whether list index 0 is read for the min (0x8000000000) and the max
                // (0x20000) below.
                if (hasForecast) {
                    j |= 0x8000020000L;
                } else {
                    j |= 0x4000010000L;
                }
            }
        } else {
            hasForecast = false;
        }
        int firstItemMin;
        int firstItemMax;
        if ((j & 0x8000020000L) != 0L) {
            // The list is fetched once more because this block can run on an entry-only change
            // where the list was not loaded above.
            if (weatherStartupViewModel != null) {
                forecastData = weatherStartupViewModel.locationPermission;
            }
            updateLiveDataRegistration(2, forecastData);
            if (forecastData != null) {
                list = (List) forecastData.getValue();
            }
            WeatherEntry firstEntry;
            if (list != null) {
                // Reached only with hasForecast set, so a non-null list here has at least one
                // entry.
                firstEntry = (WeatherEntry) list.get(0);
            } else {
                firstEntry = null;
            }
            firstItemMin = (j & 0x8000000000L) != 0L ? Math.round(firstEntry != null ? firstEntry.temperatureMin : 0.0F) : 0;
            firstItemMax = (j & 0x20000L) != 0L ? Math.round(firstEntry != null ? firstEntry.temperatureMax : 0.0F) : 0;
        } else {
            firstItemMax = 0;
            firstItemMin = 0;
        }
        long firstItemDirty = j & 0x35L;
        String firstMinText;
        String firstMaxText;
        if (firstItemDirty != 0L) {
            int firstItemMinShown = !hasForecast ? 0 : firstItemMin;
            firstMaxText = ViewInflater.append(!hasForecast ? 0 : firstItemMax, "°");
            firstMinText = ViewInflater.append(firstItemMinShown, "°");
        } else {
            firstMinText = null;
            firstMaxText = null;
        }
        // Each group of view writes runs only when one of its inputs changed: 0x32 the title, 0x31
        // the current entry, 0x35 today's min and max, 0x34 the forecast rows; bits 0x10 and 0x20
        // are part of every mask.
        if ((j & 0x32L) != 0L) {
            TextBindingAdapter.setText(this.mTitle, title);
        }
        if ((j & 0x31L) != 0L) {
            this.mboundView2.setImageDrawable(entryIconShown);
            TextBindingAdapter.setText(this.mTemp, currentTemperatureText);
            TextBindingAdapter.setText(this.mEntry, conditionDescription);
        }
        if (firstItemDirty != 0L) {
            // Today's min goes to mEntryValue at slot 5 and the max to firstLabel at slot 6.
            TextBindingAdapter.setText(this.mEntryValue, firstMinText);
            TextBindingAdapter.setText(this.firstLabel, firstMaxText);
        }
        if ((j & 0x34L) != 0L) {
            // Each row's label view, icon and row container share one visibility value; the min
            // and max text views get no visibility call of their own.
            TextBindingAdapter.setText(this.firstValue, item1Label);
            this.firstValue.setVisibility(visibilityTwo);
            this.mboundView7.setVisibility(visibilityTwo);
            this.mboundView7.setImageDrawable(item1IconShown);
            TextBindingAdapter.setText(this.firstNote, item1MinText);
            this.mboundView9.setVisibility(visibilityTwo);
            TextBindingAdapter.setText(this.secondLabel, item1MaxText);
            TextBindingAdapter.setText(this.secondValue, item2LabelText);
            this.secondValue.setVisibility(visibilityThree);
            this.mboundView12.setVisibility(visibilityThree);
            this.mboundView12.setImageDrawable(item2IconShown);
            TextBindingAdapter.setText(this.secondNote, item2MinText);
            this.mboundView14.setVisibility(visibilityThree);
            TextBindingAdapter.setText(this.thirdLabel, item2MaxText);
            TextBindingAdapter.setText(this.thirdValue, item3Label);
            this.thirdValue.setVisibility(visibilityFour);
            this.mboundView17.setVisibility(visibilityFour);
            this.mboundView17.setImageDrawable(item3IconShown);
            TextBindingAdapter.setText(this.thirdNote, item3MinText);
            this.mboundView19.setVisibility(visibilityFour);
            TextBindingAdapter.setText(this.fourthLabel, item3MaxText);
            TextBindingAdapter.setText(this.fourthValue, item4Label);
            this.fourthValue.setVisibility(visibilityFive);
            this.mboundView22.setVisibility(visibilityFive);
            this.mboundView22.setImageDrawable(item4IconShown);
            TextBindingAdapter.setText(this.fourthNote, item4MinText);
            this.mboundView24.setVisibility(visibilityFive);
            TextBindingAdapter.setText(this.fifthLabel, item4MaxText);
        }
    }

    /**
     * Slot 0 (current entry) changed: for field id 0 it sets bit 1 and returns true; any other
     * field id is ignored and returns false.
     */
    public final boolean onFieldChange0(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Slot 1 (title) changed: for field id 0 it sets bit 2 and returns true; any other field id
     * returns false.
     */
    public final boolean onFieldChange1(int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public final boolean for_(int i, int i2, Object obj) {
        boolean z = true;
        switch (i) {
            case 0:
                return onFieldChange0(i2);
            case 1:
                return onFieldChange1(i2);
            case 2:
                if (i2 == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 4;
                    }
                } else {
                    z = false;
                }
                return z;
            default:
                return false;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void static_() {
        synchronized (this) {
            this.dirtyFlags = 32;
        }
        requestRebind();
    }
}
