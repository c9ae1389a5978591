/*
 * Builds two lookup tables at class load that turn an enum constant's ordinal into a fixed case
 * number: one for 31 ElementType constants, numbered 1 to 31 in the order listed, and one for the
 * three WatchFaceShape constants. Code that switches on these enums can index a table with
 * ordinal() and branch on the number, so the case numbers hold even if the constants are
 * reordered. Slots for constants not listed keep 0.
 */
package app.options;

import app.watchface.model.ElementType;
import app.watchface.model.WatchFaceShape;

public abstract class EnumSwitchMappings {
   /**
    * Sized from ElementType.values(), so every ordinal indexes in range; e.g. if hourHand's
    * ordinal were 2, slot 2 would hold 3.
    */
   public static final int[] $SwitchMap$app$watchface$model$ElementType = new int[ElementType.values().length];
   /**
    * A blank final field, so it is given its one value in the static block, after the ElementType
    * table is filled.
    */
   public static final int[] $SwitchMap$app$watchface$model$WatchShape;

   static {
      // A NoSuchFieldError from a constant absent at run time skips only its own store, leaving
      // that slot 0, while the rest of the table still fills.
      try {
         $SwitchMap$app$watchface$model$ElementType[ElementType.preview.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$app$watchface$model$ElementType[ElementType.dial.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$app$watchface$model$ElementType[ElementType.hourHand.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$app$watchface$model$ElementType[ElementType.minuteHand.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$app$watchface$model$ElementType[ElementType.secondHand.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$app$watchface$model$ElementType[ElementType.batteryResource.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$app$watchface$model$ElementType[ElementType.connectionResource.ordinal()] = 7;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$app$watchface$model$ElementType[ElementType.weatherResource.ordinal()] = 8;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$app$watchface$model$ElementType[ElementType.stepResource.ordinal()] = 9;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$app$watchface$model$ElementType[ElementType.stepGoalProgressResource.ordinal()] = 10;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$app$watchface$model$ElementType[ElementType.calorieResource.ordinal()] = 11;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$app$watchface$model$ElementType[ElementType.distanceResource.ordinal()] = 12;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$app$watchface$model$ElementType[ElementType.heartRateResource.ordinal()] = 13;
      } catch (NoSuchFieldError e) {
      }
      // battery (14) and batteryResource (6) are separate constants with separate numbers, as are
      // step, calorie, distance and heartRate and their Resource forms.
      try {
         $SwitchMap$app$watchface$model$ElementType[ElementType.battery.ordinal()] = 14;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$app$watchface$model$ElementType[ElementType.weatherTemperature.ordinal()] = 15;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$app$watchface$model$ElementType[ElementType.timeSeparator.ordinal()] = 16;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$app$watchface$model$ElementType[ElementType.yearSeparator.ordinal()] = 17;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$app$watchface$model$ElementType[ElementType.dateSeparator.ordinal()] = 18;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$app$watchface$model$ElementType[ElementType.hour.ordinal()] = 19;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$app$watchface$model$ElementType[ElementType.minute.ordinal()] = 20;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$app$watchface$model$ElementType[ElementType.second.ordinal()] = 21;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$app$watchface$model$ElementType[ElementType.year.ordinal()] = 22;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$app$watchface$model$ElementType[ElementType.month.ordinal()] = 23;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$app$watchface$model$ElementType[ElementType.day.ordinal()] = 24;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$app$watchface$model$ElementType[ElementType.step.ordinal()] = 25;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$app$watchface$model$ElementType[ElementType.calorie.ordinal()] = 26;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$app$watchface$model$ElementType[ElementType.distance.ordinal()] = 27;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$app$watchface$model$ElementType[ElementType.heartRate.ordinal()] = 28;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$app$watchface$model$ElementType[ElementType.dayOfWeek.ordinal()] = 29;
      } catch (NoSuchFieldError e) {
      }
      try {
         // The two sign constants take the last numbers, 30 and 31, so the ElementType case
         // numbers run from 1 to 31 with no gaps.
         $SwitchMap$app$watchface$model$ElementType[ElementType.batteryPercentSign.ordinal()] = 30;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$app$watchface$model$ElementType[ElementType.weatherTemperatureUnitSign.ordinal()] = 31;
      } catch (NoSuchFieldError e) {
      }

      // Sized from WatchFaceShape.values() like the first table; round, square and rectangle get
      // 1, 2 and 3, any other shape 0.
      $SwitchMap$app$watchface$model$WatchShape = new int[WatchFaceShape.values().length];

      try {
         $SwitchMap$app$watchface$model$WatchShape[WatchFaceShape.round.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$app$watchface$model$WatchShape[WatchFaceShape.square.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         $SwitchMap$app$watchface$model$WatchShape[WatchFaceShape.rectangle.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
   }
}
