/*
 * Runs one batch write of entries through the database's health DAO: action 0 inserts, 1 updates,
 * and any other value deletes. The whole list goes to a single DAO call, on whichever thread runs
 * the task.
 */
package app.bloodoxygen;

import hu.selronia.tibowa.db.AppDatabase;

import java.util.List;

public final class DatabaseWriteTask implements Runnable {
   public final int action;
   public final AppDatabase database;
   public final List entries;

   public DatabaseWriteTask(AppDatabase database, List entries, int action) {
      this.action = action;
      this.database = database;
      this.entries = entries;
   }

   public void run() {
      switch(this.action) {
      case 0:
         this.database.getHealthDao().insert(this.entries);
         break;
      case 1:
         this.database.getHealthDao().update(this.entries);
         break;
      default:
         this.database.getHealthDao().delete(this.entries);
      }

   }
}
