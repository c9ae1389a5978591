/*
 * Writes one batch of fetched health data from a FetchServiceHelper into the Room database, with
 * the table chosen by type. Types 0 to 3 insert activities, pulses, blood oxygen and blood
 * pressures directly; 4 handles sleep, and any other value handles workouts. Sleep and workout
 * values point to a parent session, and each parent with id 0 first has its matching stored row
 * deleted. The parent is then inserted, and its new id is copied into the following values before
 * all values are inserted in one call. Failures inserting the values are logged with the fetch
 * type and the first parent instead of being thrown.
 */
package alerts;

import core.ServiceLocator;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import hu.selronia.tibowa.db.AppDatabase;
import hu.selronia.tibowa.db.HealthDao;
import hu.selronia.tibowa.db.SleepEntity;
import hu.selronia.tibowa.db.SleepValueEntity;
import hu.selronia.tibowa.db.WorkoutEntity;
import hu.selronia.tibowa.db.WorkoutValueEntity;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Iterator;

public final class DatabaseOperationTask implements Runnable
{
	public final int type;
	public final FetchServiceHelper helper;
	public final AppDatabase database;

	public DatabaseOperationTask(FetchServiceHelper helper, AppDatabase database, int type)
	{
		this.type = type;
		this.helper = helper;
		this.database = database;
	}

	@Override
	public final void run()
	{
		switch (this.type) {
			case 0 -> {
				FetchServiceHelper fetchHelper = this.helper;
				this.database.getHealthDao().insertActivities(fetchHelper.activityEntities);
			}
			case 1 -> {
				FetchServiceHelper fetchHelper = this.helper;
				this.database.getHealthDao().insertPulses(fetchHelper.pulseEntities);
			}
			case 2 -> {
				FetchServiceHelper fetchHelper = this.helper;
				this.database.getHealthDao().insert(fetchHelper.bloodOxygenEntities);
			}
			case 3 -> {
				FetchServiceHelper fetchHelper = this.helper;
				this.database.getHealthDao().insertBloodPressures(fetchHelper.bloodPressureEntities);
			}
			case 4 -> {
				FetchServiceHelper fetchHelper = this.helper;
				// A parent is handled when it differs by identity from the previous value's
				// parent. Because its id is set once it is inserted, a parent that shows up again
				// later is not inserted a second time.
				Iterator iterator = fetchHelper.sleepEntities.iterator();
				SleepEntity currentSleep = null;
				while (iterator.hasNext()) {
					SleepValueEntity sleepValue = (SleepValueEntity) iterator.next();
					SleepEntity sleep = sleepValue.sleepType;
					if (currentSleep != sleep) {
						// A new sleep session replaces the stored one for the same day before it is inserted.
						if (sleep.id == 0L) {
							HealthDao dao = this.database.getHealthDao();
							RoomDatabase roomDatabase = dao.database;
							// Room rejects this blocking write inside a suspending transaction, so
							// the check runs before the statement is used.
							roomDatabase.assertNotSuspendingTransaction();
							SharedSQLiteStatement sharedStatement = dao.deleteSleepsByDateStatement;
							// The shared statement is reused across calls; the outer finally
							// returns it even when the delete throws.
							SupportSQLiteStatement statement = sharedStatement.acquire();
							// Deletes the stored session for the same year, month and day, bound
							// to parameters 1 to 3.
							statement.bindLong(1, sleep.year);
							statement.bindLong(2, sleep.month);
							statement.bindLong(3, sleep.day);
							try {
								// The delete commits only if setTransactionSuccessful is reached;
								// an exception before it rolls the transaction back in
								// endTransaction.
								roomDatabase.beginTransaction();
								try {
									statement.executeUpdateDelete();
									roomDatabase.setTransactionSuccessful();
								} finally {
									roomDatabase.endTransaction();
								}
							} finally {
								sharedStatement.release(statement);
							}
							// The returned row id is stored on the shared parent object, so later
							// values with the same parent read it.
							sleep.id = this.database.getHealthDao().insertSleepSession(sleep);
						}
						currentSleep = sleep;
					}

					// Each value takes the id of the latest parent, which is never 0 after the
					// block above unless the insert itself returned 0.
					sleepValue.sleepId = currentSleep.id;
				}

				try {
					this.database.getHealthDao().insertSleepValues(fetchHelper.sleepEntities);
				} catch (Exception e) {
					String sleepText = "";
					// Guards the log text against an empty list and a value without a parent.
					if (!fetchHelper.sleepEntities.isEmpty() && ((SleepValueEntity) fetchHelper.sleepEntities.get(0)).sleepType != null) {
						sleepText = ((SleepValueEntity) fetchHelper.sleepEntities.get(0)).sleepType.toString();
					}

					((AppComponent) ServiceLocator.getAppComponent()).logError("FetchServiceHelperBase.save: " + fetchHelper.fetchType + ", " + sleepText, e);
				}
			}
			default -> {
				FetchServiceHelper fetchHelper = this.helper;
				Iterator iterator = fetchHelper.workoutEntities.iterator();
				WorkoutEntity currentWorkout = null;
				while (iterator.hasNext()) {
					WorkoutValueEntity workoutValue = (WorkoutValueEntity) iterator.next();
					WorkoutEntity workout = workoutValue.workout;
					if (currentWorkout != workout) {
						// A new workout replaces the stored one with the same day, start time and type before it is inserted.
						if (workout.id == 0L) {
							HealthDao dao = this.database.getHealthDao();
							String workoutType = workout.type;
							RoomDatabase roomDatabase = dao.database;
							roomDatabase.assertNotSuspendingTransaction();
							SharedSQLiteStatement sharedStatement = dao.deleteWorkoutStatement;
							SupportSQLiteStatement statement = sharedStatement.acquire();
							statement.bindLong(1, workout.year);
							statement.bindLong(2, workout.month);
							statement.bindLong(3, workout.day);
							// A workout also matches on start time and, as parameter 5, on type.
							statement.bindLong(4, workout.timeStart);
							// bindString does not accept null, so a missing type is bound as SQL
							// NULL.
							if (workoutType == null) {
								statement.bindNull(5);
							} else {
								statement.bindString(5, workoutType);
							}
							try {
								roomDatabase.beginTransaction();
								try {
									statement.executeUpdateDelete();
									roomDatabase.setTransactionSuccessful();
								} finally {
									roomDatabase.endTransaction();
								}
							} finally {
								sharedStatement.release(statement);
							}
							// The same pattern as for sleep: the new row id goes on the shared
							// workout object.
							workout.id = this.database.getHealthDao().insertWorkout(workout);
						}

						currentWorkout = workout;
					}

					workoutValue.workoutId = currentWorkout.id;
				}

				try {
					// Values already carry their workoutId, so one batch insert covers every
					// workout in this fetch.
					this.database.getHealthDao().insertWorkoutValues(fetchHelper.workoutEntities);
				} catch (Exception e) {
					String workoutText = "";
					if (!fetchHelper.workoutEntities.isEmpty() && ((WorkoutValueEntity) fetchHelper.workoutEntities.get(0)).workout != null) {
						workoutText = ((WorkoutValueEntity) fetchHelper.workoutEntities.get(0)).workout.toString();
					}

					((AppComponent) ServiceLocator.getAppComponent()).logError("FetchServiceHelperBase.save: " + fetchHelper.fetchType + ", " + workoutText, e);
				}
			}
		}
	}
}
