/*
 * Compares list items for RecyclerView's DiffUtil, and each instance serves one item type fixed by
 * the kind given to the constructor. DiffUtil first asks areItemsTheSame whether an old and a new
 * item stand for the same entry. Only for pairs that pass does it ask areContentsTheSame whether
 * that entry must be rebound. Both methods switch on the same kind values, so a new list type
 * needs a matching case in each. Items are cast without checks, so a list whose elements do not
 * fit the kind throws ClassCastException.
 */
package app.stats;

import alerts.CardModel;

import androidx.recyclerview.widget.DiffUtil;

import app.bloodoxygen.BloodOxygenDailyData;
import app.bloodoxygen.BloodOxygenWeeklyData;
import app.bloodoxygen.BloodOxygenWeeklyData2;
import app.bloodoxygen.ChartData;
import app.bloodpressure.chart.BloodPressureChartData;
import app.bloodpressure.chart.BloodPressureDailyData;
import app.bloodpressure.chart.BloodPressureWeeklyData;
import app.bloodpressure.chart.BloodPressureWeeklyData2;
import core.ServiceLocator;
import app.devices.CardItemData;
import app.pulse.MonthlyPulseData;
import app.pulse.PulseDailyData;
import app.pulse.PulseWeeklyChartData;
import app.pulse.PulseWeeklyData;
import app.sleep.SleepChartData;
import app.sleep.SleepDailyData;
import app.sleep.SleepWeeklyChartData;
import app.sleep.SleepWeeklyData;
import app.watchface.model.ElementResource;
import app.watchface.model.LocalizedResource;
import app.watchface.model.WatchFaceImage;

import hu.selronia.tibowa.db.AlarmEntity;
import hu.selronia.tibowa.db.ContactEntity;
import hu.selronia.tibowa.db.DndEntity;
import hu.selronia.tibowa.db.ReminderEntity;
import hu.selronia.tibowa.model.WatchFaceColor;
import hu.selronia.tibowa.model.WatchFaceModel;

import java.util.Objects;

import java.io.File;
import java.util.Map;

/**
 * The type parameter is Object so that one class can serve every list; each branch casts both
 * arguments to its own element type.
 */
public final class ItemComparator extends DiffUtil.ItemCallback<Object> {
   // Selects which list item type this callback compares
   public final int kind;

   /**
    * kind is not validated. Any int is accepted, and values with no case fall through to the
    * default branches.
    */
   public ItemComparator(int kind) {
      super();
      this.kind = kind;
   }

   /**
    * DiffUtil calls this only for pairs that areItemsTheSame has matched. Returning false reports
    * a change for that row, while returning true leaves it alone.
    */
   @Override
   public final boolean areContentsTheSame(Object oldItem, Object newItem) {
      // Kind 1 has no case here or in areItemsTheSame, so it lands in the default ElementResource
      // branch, as do negative values and values above 28.
      switch (this.kind) {
         case 0:
            // Alarms use the same deep check in both methods. Any edited field therefore also
            // makes areItemsTheSame false, and DiffUtil reports a removal plus an insertion rather
            // than a change.
            return ((AlarmEntity)oldItem).equalsDeep((AlarmEntity)newItem);
         case 2:
            BloodOxygenDailyData oldData = (BloodOxygenDailyData)oldItem;
            BloodOxygenDailyData newData = (BloodOxygenDailyData)newItem;
            // Chart kinds 2 to 9, 15 to 18 and 20 to 23 compare only the period model, using ==,
            // which tests identity for reference types. They use the same test in both methods. No
            // other field is read, so two items with the same period model count as equal even if
            // their other values differ.
            return oldData.dailyPeriodModel == newData.dailyPeriodModel;
         case 3:
            ChartData oldChart = (ChartData)oldItem;
            ChartData newChart = (ChartData)newItem;
            return oldChart.monthlyPeriodModel == newChart.monthlyPeriodModel;
         case 4:
            BloodOxygenWeeklyData oldWeekly = (BloodOxygenWeeklyData)oldItem;
            BloodOxygenWeeklyData newWeekly = (BloodOxygenWeeklyData)newItem;
            return oldWeekly.weeklyPeriodModel == newWeekly.weeklyPeriodModel;
         case 5:
            BloodOxygenWeeklyData2 oldWeekly2 = (BloodOxygenWeeklyData2)oldItem;
            BloodOxygenWeeklyData2 newWeekly2 = (BloodOxygenWeeklyData2)newItem;
            return oldWeekly2.periodModel == newWeekly2.periodModel;
         case 6:
            BloodPressureDailyData oldBpDaily = (BloodPressureDailyData)oldItem;
            BloodPressureDailyData newBpDaily = (BloodPressureDailyData)newItem;
            return oldBpDaily.dailyPeriodModel == newBpDaily.dailyPeriodModel;
         case 7:
            BloodPressureChartData oldBpChart = (BloodPressureChartData)oldItem;
            BloodPressureChartData newBpChart = (BloodPressureChartData)newItem;
            return oldBpChart.monthlyPeriodModel == newBpChart.monthlyPeriodModel;
         case 8:
            BloodPressureWeeklyData2 oldBpWeekly2 = (BloodPressureWeeklyData2)oldItem;
            BloodPressureWeeklyData2 newBpWeekly2 = (BloodPressureWeeklyData2)newItem;
            return oldBpWeekly2.weeklyPeriodModel == newBpWeekly2.weeklyPeriodModel;
         case 9:
            BloodPressureWeeklyData oldBpWeekly = (BloodPressureWeeklyData)oldItem;
            BloodPressureWeeklyData newBpWeekly = (BloodPressureWeeklyData)newItem;
            return oldBpWeekly.weeklyPeriodModel == newBpWeekly.weeklyPeriodModel;
         case 10:
            // Kinds 10 and 11 both compare contacts with matchesAllFields here; they differ only
            // in areItemsTheSame.
            return ((ContactEntity)oldItem).matchesAllFields((ContactEntity)newItem);
         case 11:
            return ((ContactEntity)oldItem).matchesAllFields((ContactEntity)newItem);
         case 12:
            return ((DndEntity)oldItem).matchesAllFields((DndEntity)newItem);
         case 13:
            // Uses equals here but reference identity in areItemsTheSame, so only the very same
            // CardModel instance ever reaches this check.
            return ((CardModel)oldItem).equals((CardModel)newItem);
         case 14:
            CardItemData oldCardData = (CardItemData)oldItem;
            CardItemData newCardData = (CardItemData)newItem;
            // The identity test returns true when both items are null. A null new item then gives
            // false, while a null old item with a non-null new one throws when its id is read.
            if (oldCardData == newCardData) {
               return true;
            } else if (newCardData == null) {
               return false;
            } else {
               // Equal when the ids match and both checked values hold the same boolean.
               // getValue() is cast to Boolean and unboxed, so a null value throws
               // NullPointerException. Example: id 5 checked true against id 5 checked false gives
               // false, so that card is rebound.
               return oldCardData.id == newCardData.id
                  && ((Boolean)oldCardData.checked.getValue()).booleanValue() == ((Boolean)newCardData.checked.getValue()).booleanValue();
            }
         case 15:
            PulseDailyData oldPulseDaily = (PulseDailyData)oldItem;
            PulseDailyData newPulseDaily = (PulseDailyData)newItem;
            return oldPulseDaily.dailyPeriodModel == newPulseDaily.dailyPeriodModel;
         case 16:
            MonthlyPulseData oldPulseChart = (MonthlyPulseData)oldItem;
            MonthlyPulseData newPulseChart = (MonthlyPulseData)newItem;
            return oldPulseChart.monthlyPeriodModel == newPulseChart.monthlyPeriodModel;
         case 17:
            PulseWeeklyData oldPulseWeekly = (PulseWeeklyData)oldItem;
            PulseWeeklyData newPulseWeekly = (PulseWeeklyData)newItem;
            return oldPulseWeekly.weeklyPeriodModel == newPulseWeekly.weeklyPeriodModel;
         case 18:
            PulseWeeklyChartData oldPulseWeeklyChart = (PulseWeeklyChartData)oldItem;
            PulseWeeklyChartData newPulseWeeklyChart = (PulseWeeklyChartData)newItem;
            return oldPulseWeeklyChart.weeklyPeriodModel == newPulseWeeklyChart.weeklyPeriodModel;
         case 19:
            return ((ReminderEntity)oldItem).equalsDeep((ReminderEntity)newItem);
         case 20:
            SleepDailyData oldSleepDaily = (SleepDailyData)oldItem;
            SleepDailyData newSleepDaily = (SleepDailyData)newItem;
            return oldSleepDaily.dailyPeriodModel == newSleepDaily.dailyPeriodModel;
         case 21:
            SleepChartData oldSleepChart = (SleepChartData)oldItem;
            SleepChartData newSleepChart = (SleepChartData)newItem;
            return oldSleepChart.monthlyPeriodModel == newSleepChart.monthlyPeriodModel;
         case 22:
            SleepWeeklyChartData oldSleepWeeklyChart = (SleepWeeklyChartData)oldItem;
            SleepWeeklyChartData newSleepWeeklyChart = (SleepWeeklyChartData)newItem;
            return oldSleepWeeklyChart.weeklyPeriodModel == newSleepWeeklyChart.weeklyPeriodModel;
         case 23:
            SleepWeeklyData oldSleepWeekly = (SleepWeeklyData)oldItem;
            SleepWeeklyData newSleepWeekly = (SleepWeeklyData)newItem;
            return oldSleepWeekly.weeklyPeriodModel == newSleepWeekly.weeklyPeriodModel;
         case 24:
            // Colours use equals here but identity in areItemsTheSame.
            return ((WatchFaceColor)oldItem).equals((WatchFaceColor)newItem);
         case 25:
            Map.Entry oldEntry = (Map.Entry)oldItem;
            Map.Entry newEntry = (Map.Entry)newItem;
            // For entries keyed by File, contents match only when the absolute path, the file
            // length and the value are all equal; the value is compared with the null-safe
            // Objects.equals. length() queries the file system on each call and returns 0 for a
            // file that does not exist.
            return ((File)oldEntry.getKey()).getAbsolutePath().equals(((File)newEntry.getKey()).getAbsolutePath())
               && ((File)oldEntry.getKey()).length() == ((File)newEntry.getKey()).length()
               && Objects.equals(oldEntry.getValue(), newEntry.getValue());
         case 26:
            Map.Entry oldEntry2 = (Map.Entry)oldItem;
            Map.Entry newEntry2 = (Map.Entry)newItem;
            // Null-aware comparison of the WatchFaceModel values: both null gives true, exactly
            // one null gives false, and otherwise equals decides.
            if (oldEntry2.getValue() == null && newEntry2.getValue() == null) {
               return true;
            } else if (oldEntry2.getValue() != null || newEntry2.getValue() == null) {
               // Traced: with the old value set and the new one null, the inner test fails and
               // false is returned. With the old value null and the new one set, the outer test
               // fails and the else branch returns false.
               return oldEntry2.getValue() == null || newEntry2.getValue() != null ? ((WatchFaceModel)oldEntry2.getValue()).equals(newEntry2.getValue()) : false;
            } else {
               return false;
            }
         case 27:
            LocalizedResource oldResource = (LocalizedResource)oldItem;
            LocalizedResource newResource = (LocalizedResource)newItem;
            WatchFaceImage oldImage = oldResource.getResourceImage();
            WatchFaceImage newImage = newResource.getResourceImage();
            // Null-safe image comparison: two null images count as equal, and a null image against
            // a non-null one does not.
            return oldImage != null ? oldImage.equals(newImage) : newImage == null;
         case 28:
            // Strings compare by value in both methods. A changed string is therefore always a
            // removal plus an insertion, never a content change.
            return ((String)oldItem).equals((String)newItem);
         default:
            // Also serves kind 1 and every unlisted kind; the image check mirrors kind 27.
            ElementResource oldElement = (ElementResource)oldItem;
            ElementResource newElement = (ElementResource)newItem;
            WatchFaceImage oldElementImage = oldElement.getResourceImage();
            WatchFaceImage newElementImage = newElement.getResourceImage();
            return oldElementImage != null ? oldElementImage.equals(newElementImage) : newElementImage == null;
      }
   }

   /**
    * Decides whether two items are the same entry, which lets DiffUtil pair them as moves or
    * changes. Pairs that fail are reported as removals and insertions.
    */
   @Override
   public final boolean areItemsTheSame(Object oldItem, Object newItem) {
      switch (this.kind) {
         case 0:
            return ((AlarmEntity)oldItem).equalsDeep((AlarmEntity)newItem);
         case 2:
            BloodOxygenDailyData oldData = (BloodOxygenDailyData)oldItem;
            BloodOxygenDailyData newData = (BloodOxygenDailyData)newItem;
            return oldData.dailyPeriodModel == newData.dailyPeriodModel;
         case 3:
            ChartData oldChart = (ChartData)oldItem;
            ChartData newChart = (ChartData)newItem;
            return oldChart.monthlyPeriodModel == newChart.monthlyPeriodModel;
         case 4:
            BloodOxygenWeeklyData oldWeekly = (BloodOxygenWeeklyData)oldItem;
            BloodOxygenWeeklyData newWeekly = (BloodOxygenWeeklyData)newItem;
            return oldWeekly.weeklyPeriodModel == newWeekly.weeklyPeriodModel;
         case 5:
            BloodOxygenWeeklyData2 oldWeekly2 = (BloodOxygenWeeklyData2)oldItem;
            BloodOxygenWeeklyData2 newWeekly2 = (BloodOxygenWeeklyData2)newItem;
            return oldWeekly2.periodModel == newWeekly2.periodModel;
         case 6:
            BloodPressureDailyData oldBpDaily = (BloodPressureDailyData)oldItem;
            BloodPressureDailyData newBpDaily = (BloodPressureDailyData)newItem;
            return oldBpDaily.dailyPeriodModel == newBpDaily.dailyPeriodModel;
         case 7:
            BloodPressureChartData oldBpChart = (BloodPressureChartData)oldItem;
            BloodPressureChartData newBpChart = (BloodPressureChartData)newItem;
            return oldBpChart.monthlyPeriodModel == newBpChart.monthlyPeriodModel;
         case 8:
            BloodPressureWeeklyData2 oldBpWeekly2 = (BloodPressureWeeklyData2)oldItem;
            BloodPressureWeeklyData2 newBpWeekly2 = (BloodPressureWeeklyData2)newItem;
            return oldBpWeekly2.weeklyPeriodModel == newBpWeekly2.weeklyPeriodModel;
         case 9:
            BloodPressureWeeklyData oldBpWeekly = (BloodPressureWeeklyData)oldItem;
            BloodPressureWeeklyData newBpWeekly = (BloodPressureWeeklyData)newItem;
            return oldBpWeekly.weeklyPeriodModel == newBpWeekly.weeklyPeriodModel;
         case 10:
            return ((ContactEntity)oldItem).matchesAllFields((ContactEntity)newItem);
         case 11:
            // Kind 11 pairs contacts by equals, while kind 10 pairs them by matchesAllFields, so
            // for kind 10 any field change breaks the pairing.
            return ((ContactEntity)oldItem).equals((ContactEntity)newItem);
         case 12:
            // DnD entries and reminders pair by id and leave field changes to areContentsTheSame.
            // For example, two entries with id 3 but different other fields pair up and are then
            // rebound.
            long oldId = ((DndEntity)oldItem).getId();
            long newId = ((DndEntity)newItem).getId();
            return oldId == newId;
         case 13:
            // Cards and colours pair only by reference identity, so an equal but newly created
            // object counts as a different item.
            return (CardModel)oldItem == (CardModel)newItem;
         case 14:
            CardItemData oldCardData = (CardItemData)oldItem;
            CardItemData newCardData = (CardItemData)newItem;
            // Pairs by id alone; a toggled checked value is caught afterwards by the content
            // check.
            return oldCardData.id == newCardData.id;
         case 15:
            PulseDailyData oldPulseDaily = (PulseDailyData)oldItem;
            PulseDailyData newPulseDaily = (PulseDailyData)newItem;
            return oldPulseDaily.dailyPeriodModel == newPulseDaily.dailyPeriodModel;
         case 16:
            MonthlyPulseData oldPulseChart = (MonthlyPulseData)oldItem;
            MonthlyPulseData newPulseChart = (MonthlyPulseData)newItem;
            return oldPulseChart.monthlyPeriodModel == newPulseChart.monthlyPeriodModel;
         case 17:
            PulseWeeklyData oldPulseWeekly = (PulseWeeklyData)oldItem;
            PulseWeeklyData newPulseWeekly = (PulseWeeklyData)newItem;
            return oldPulseWeekly.weeklyPeriodModel == newPulseWeekly.weeklyPeriodModel;
         case 18:
            PulseWeeklyChartData oldPulseWeeklyChart = (PulseWeeklyChartData)oldItem;
            PulseWeeklyChartData newPulseWeeklyChart = (PulseWeeklyChartData)newItem;
            return oldPulseWeeklyChart.weeklyPeriodModel == newPulseWeeklyChart.weeklyPeriodModel;
         case 19:
            long oldReminderId = ((ReminderEntity)oldItem).getId();
            long newReminderId = ((ReminderEntity)newItem).getId();
            return oldReminderId == newReminderId;
         case 20:
            SleepDailyData oldSleepDaily = (SleepDailyData)oldItem;
            SleepDailyData newSleepDaily = (SleepDailyData)newItem;
            return oldSleepDaily.dailyPeriodModel == newSleepDaily.dailyPeriodModel;
         case 21:
            SleepChartData oldSleepChart = (SleepChartData)oldItem;
            SleepChartData newSleepChart = (SleepChartData)newItem;
            return oldSleepChart.monthlyPeriodModel == newSleepChart.monthlyPeriodModel;
         case 22:
            SleepWeeklyChartData oldSleepWeeklyChart = (SleepWeeklyChartData)oldItem;
            SleepWeeklyChartData newSleepWeeklyChart = (SleepWeeklyChartData)newItem;
            return oldSleepWeeklyChart.weeklyPeriodModel == newSleepWeeklyChart.weeklyPeriodModel;
         case 23:
            SleepWeeklyData oldSleepWeekly = (SleepWeeklyData)oldItem;
            SleepWeeklyData newSleepWeekly = (SleepWeeklyData)newItem;
            return oldSleepWeekly.weeklyPeriodModel == newSleepWeekly.weeklyPeriodModel;
         case 24:
            return (WatchFaceColor)oldItem == (WatchFaceColor)newItem;
         case 25:
            Map.Entry oldEntry = (Map.Entry)oldItem;
            Map.Entry newEntry = (Map.Entry)newItem;
            // Pairs by file name only, so files with the same name in two folders pair up, and the
            // content check then sees the differing absolute path. Example: a/x.png and b/x.png
            // pair up, then differ in contents.
            return ((File)oldEntry.getKey()).getName().equals(((File)newEntry.getKey()).getName());
         case 26:
            Map.Entry oldEntry2 = (Map.Entry)oldItem;
            Map.Entry newEntry2 = (Map.Entry)newItem;
            // Pairs by the String key. A null old key throws, while a null new key just gives
            // false.
            return ((String)oldEntry2.getKey()).equals(newEntry2.getKey());
         case 27:
            LocalizedResource oldResource = (LocalizedResource)oldItem;
            LocalizedResource newResource = (LocalizedResource)newItem;
            // Pairs by the names each resource returns for the context from ServiceLocator,
            // compared with equals; a null old name throws NullPointerException.
            Object oldName = oldResource.getLocalizedName(ServiceLocator.getContext());
            Object newName = newResource.getLocalizedName(ServiceLocator.getContext());
            return oldName.equals(newName);
         case 28:
            return ((String)oldItem).equals((String)newItem);
         default:
            // Elements pair by section kind alone, so two elements sharing a section kind count as
            // the same entry and only their images are then compared.
            ElementResource oldElement = (ElementResource)oldItem;
            ElementResource newElement = (ElementResource)newItem;
            int oldSectionKind = oldElement.getSectionKind();
            int newSectionKind = newElement.getSectionKind();
            return oldSectionKind == newSectionKind;
      }
   }
}
