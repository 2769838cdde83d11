/*
 * Defines the Room schema for nine SQLite tables and hands out the DAO objects that read and write
 * them. createOpenHelper wires a RoomOpenHelper delegate that creates, drops and validates the
 * tables and records an identity hash, then lets the configured factory build the SQLite helper.
 * On each open the delegate stores the database handle and starts the invalidation tracker, whose
 * table list decides which tables notify observers of changes. clearAllTables empties the nine
 * data tables inside one transaction and then compacts the file. Each DAO accessor builds its
 * implementation once on first use and caches it in a volatile field shared by all callers.
 */
package com.gardavik.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.gardavik.dao.AssetDao;
import com.gardavik.dao.DieselIssueDao;
import com.gardavik.dao.DieselIssueDaoImpl;
import com.gardavik.dao.DieselSyncFileDaoImpl;
import com.gardavik.dao.DieselTankerDaoImpl;
import com.gardavik.dao.NotificationActionDao;
import com.gardavik.dao.NotificationActionDaoImpl;
import com.gardavik.dao.NotificationDaoImpl;
import com.gardavik.dao.NotificationItemDao;
import com.gardavik.dao.NotificationItemDaoImpl;
import com.gardavik.dao.Refreshable;
import com.gardavik.dao.RequestDao;
import com.gardavik.dao.StateDaoImpl;
import com.gardavik.dao.StatusDao;
import com.gardavik.dao.SyncItemDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete Database whose open helper, invalidation tracker and lazily built DAOs are all supplied
 * here; unchecked and deprecation warnings are silenced for the whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Database_Impl extends Database {
  // Cached NotificationDaoImpl returned by notificationDao(); null until the first call, and
  // volatile so a thread reading it outside the lock sees a fully constructed object.
  private volatile AssetDao notificationDao;

  // Cached NotificationActionDaoImpl for notificationActionDao(); set at most once, under the
  // instance lock.
  private volatile NotificationActionDao notificationActionDao;

  // Cached NotificationItemDaoImpl for notificationItemDao(), published the same once-only,
  // volatile way as the other DAO fields.
  private volatile NotificationItemDao notificationItemDao;

  // Cached StateDaoImpl handed out by stateDao() under the Refreshable type.
  private volatile Refreshable stateDao;

  // Cached DieselIssueDaoImpl for dieselDao(); the field and accessor names differ, so trace it by
  // type.
  private volatile DieselIssueDao dieselIssueDao;

  // Cached DieselTankerDaoImpl returned by dieselTankerDao() as a SyncItemDao.
  private volatile SyncItemDao dieselTankerDao;

  // Cached DieselSyncFileDaoImpl returned by dieselSyncFileDao() as a StatusDao.
  private volatile StatusDao dieselSyncFileDao;

  // Builds the SQLite open helper Room uses for every connection. The RoomOpenHelper callback
  // decides on open whether to create, migrate or validate the schema, so a table or column change
  // has to be reflected in createAllTables, dropAllTables, validateMigration and the identity hash
  // together, or opening an existing file fails the hash or validation check.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries schema version 46; RoomOpenHelper compares it with the version stored
    // in the file to choose creation or a migration path, and on open compares the first hash
    // string with the one saved in room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(46) {
      // Runs on a fresh file, before the onCreate callbacks, and lays out every table plus the
      // master row; statements run in order, so the state table exists before its index is
      // created.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // notifications is keyed by the supplied notificationId rather than an autoincrement id,
        // so two rows can never share an id; what a repeated insert does is left to the DAO's
        // conflict strategy. Items and actions are also kept here as TEXT columns alongside their
        // own tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`notificationId` INTEGER NOT NULL, `pushType` INTEGER NOT NULL, `pushLastStatus` TEXT, `pushNumber` INTEGER NOT NULL, `pushId` INTEGER NOT NULL, `departmentId` INTEGER NOT NULL, `departmentName` TEXT, `siteId` INTEGER NOT NULL, `siteName` TEXT, `statusUpdatedByName` TEXT, `statusUpdatedById` INTEGER NOT NULL, `statusUpdatedByDesig` TEXT, `statusUpdatedOnAt` TEXT, `timestampMillis` INTEGER NOT NULL, `newNotification` INTEGER NOT NULL, `notificationItems` TEXT, `notificationActions` TEXT, PRIMARY KEY(`notificationId`))");
        // notificationItems gets its own autoincrement id, and notificationId is a plain column
        // with no foreign key, so deleting a notification leaves its item rows in place unless a
        // DAO removes them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notificationItems` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notificationId` INTEGER NOT NULL, `itemId` INTEGER NOT NULL, `requisitionId` INTEGER NOT NULL, `materialId` INTEGER NOT NULL, `indentId` INTEGER NOT NULL, `isHrMaterial` INTEGER NOT NULL, `materialName` TEXT, `assetCode` TEXT, `category` TEXT, `quantity` REAL, `issuedQuantity` REAL, `unit` TEXT, `purpose` TEXT, `remarks` TEXT)");
        // notificationActions follows the same pattern: an autoincrement id and an unconstrained
        // notificationId pointing back to notifications.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notificationActions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notificationId` INTEGER NOT NULL, `employeeId` INTEGER NOT NULL, `name` TEXT, `designation` TEXT, `contact` TEXT)");
        // state rows get an autoincrement id; stateId is a separate column with no uniqueness
        // enforced by the database.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `state` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stateId` INTEGER NOT NULL, `stateName` TEXT, `stateColor` TEXT)");
        // The unique index rejects a second state row with an equal stateColor, for example two
        // rows holding the same color text; SQLite still allows several rows whose stateColor is
        // NULL. There is no IF NOT EXISTS guard, which holds because this runs only when state is
        // new or was just dropped together with its index.
        _db.execSQL("CREATE UNIQUE INDEX `index_state_stateColor` ON `state` (`stateColor`)");
        // dieselIssues has 82 columns keyed by autoGenerateId; every INTEGER and REAL column is
        // NOT NULL while TEXT columns accept NULL. Its last four columns (id, versionCode,
        // forceUpdate, maintenanceOngoing) also close dieselTanker, dieselIssueFiles and
        // dieselSyncFiles.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dieselIssues` (`viewHolderType` INTEGER NOT NULL, `autoGenerateId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createdOn` TEXT, `createdOnMillis` INTEGER NOT NULL, `registeredOn` TEXT, `siteId` INTEGER NOT NULL, `siteName` TEXT, `departmentId` INTEGER NOT NULL, `departmentName` TEXT, `hodId` INTEGER NOT NULL, `hodName` TEXT, `preparedById` INTEGER NOT NULL, `preparedByName` TEXT, `approvedById` INTEGER NOT NULL, `approvedByName` TEXT, `supervisorId` INTEGER NOT NULL, `supervisorName` TEXT, `approved` INTEGER NOT NULL, `status` INTEGER NOT NULL, `open` INTEGER NOT NULL, `regularIssue` INTEGER NOT NULL, `equipmentId` INTEGER NOT NULL, `nature` TEXT, `chassisNo` TEXT, `engineNo` TEXT, `serialNo` TEXT, `minRunning` REAL NOT NULL, `maxRunning` REAL NOT NULL, `gpsDeviceId` INTEGER NOT NULL, `assetCode` TEXT, `personDeptId` INTEGER NOT NULL, `personId` INTEGER NOT NULL, `personName` TEXT, `personType` INTEGER NOT NULL, `vehicleNo` TEXT, `vehicleDriverId` INTEGER NOT NULL, `vehicleDriverName` TEXT, `quantityRequested` REAL NOT NULL, `lastOdoReading` REAL NOT NULL, `lastFuelReading` REAL NOT NULL, `forTankerStock` INTEGER NOT NULL, `forContractor` INTEGER NOT NULL, `forEmployee` INTEGER NOT NULL, `odometerDamaged` INTEGER NOT NULL, `distanceCovered` REAL NOT NULL, `currentOdoReading` REAL NOT NULL, `currentFuelReading` REAL NOT NULL, `forceClosed` INTEGER NOT NULL, `rejected` INTEGER NOT NULL, `reasonId` INTEGER NOT NULL, `reasonStr` TEXT, `issueSlipId` INTEGER NOT NULL, `issueSlipNo` INTEGER NOT NULL, `fileUploaded` INTEGER NOT NULL, `faceImagePath` TEXT, `filesArrayStr` TEXT, `issuedQuantity` REAL NOT NULL, `issuedOnAt` TEXT, `issuedOnAtMillis` INTEGER NOT NULL, `runningThresholdEnum` INTEGER NOT NULL, `issuedOnSiteId` INTEGER NOT NULL, `issuedByEmpId` INTEGER NOT NULL, `issuedByTankerId` INTEGER NOT NULL, `issuedByTankerName` TEXT, `issuedAtLatitude` REAL NOT NULL, `issuedAtLongitude` REAL NOT NULL, `issueDistanceToEquipment` REAL NOT NULL, `appAvailableRam` REAL NOT NULL, `deviceTotalRam` REAL NOT NULL, `displayLabel` TEXT, `displayId` INTEGER NOT NULL, `displayName` TEXT, `databaseUniqueKey` TEXT, `synced` INTEGER NOT NULL, `type` INTEGER NOT NULL, `searchType` INTEGER NOT NULL, `searchText` TEXT, `loading` INTEGER NOT NULL, `id` INTEGER NOT NULL, `versionCode` TEXT, `forceUpdate` INTEGER NOT NULL, `maintenanceOngoing` INTEGER NOT NULL)");
        // dieselTanker uses tankerId as its primary key, so there is at most one stock row per
        // tanker.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dieselTanker` (`tankerId` INTEGER NOT NULL, `stock` REAL NOT NULL, `updateTimestamp` INTEGER NOT NULL, `pump` INTEGER NOT NULL, `assetCode` TEXT, `regNo` TEXT, `id` INTEGER NOT NULL, `versionCode` TEXT, `forceUpdate` INTEGER NOT NULL, `maintenanceOngoing` INTEGER NOT NULL, PRIMARY KEY(`tankerId`))");
        // dieselIssueFiles is keyed by issueSlipId, allowing one file record per issue slip.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dieselIssueFiles` (`siteId` INTEGER NOT NULL, `issueSlipId` INTEGER NOT NULL, `fileUploaded` INTEGER NOT NULL, `filesArrayStr` TEXT, `id` INTEGER NOT NULL, `versionCode` TEXT, `forceUpdate` INTEGER NOT NULL, `maintenanceOngoing` INTEGER NOT NULL, PRIMARY KEY(`issueSlipId`))");
        // dieselSyncFiles repeats the slip, site and file columns of dieselIssueFiles but keys on
        // its own autoincrement id, so several rows may share an issueSlipId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dieselSyncFiles` (`autoGenerateId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `equipmentId` INTEGER NOT NULL, `personId` INTEGER NOT NULL, `forEmployee` INTEGER NOT NULL, `forContractor` INTEGER NOT NULL, `issuedOnAt` TEXT, `issuedOnAtMillis` INTEGER NOT NULL, `siteId` INTEGER NOT NULL, `issueSlipId` INTEGER NOT NULL, `fileUploaded` INTEGER NOT NULL, `filesArrayStr` TEXT, `id` INTEGER NOT NULL, `versionCode` TEXT, `forceUpdate` INTEGER NOT NULL, `maintenanceOngoing` INTEGER NOT NULL)");
        // logs rows get an autoincrement logId; only type is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `logs` (`logId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `className` TEXT, `type` INTEGER NOT NULL, `log` TEXT)");
        // Room's bookkeeping table; it is absent from the drop, clear and invalidation lists, so
        // it survives dropAllTables and clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash in the row with id 42; INSERT OR REPLACE overwrites any earlier
        // row, and the string must equal the first hash handed to RoomOpenHelper or the next open
        // reports a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"fe899b99acf4964fd96cbac29621d427\")");
      }

      // Drops the nine data tables, as Room does in a destructive migration before calling
      // createAllTables again; dropping a table also removes its index, and IF EXISTS skips a
      // missing table instead of raising an error.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `notifications`");
        _db.execSQL("DROP TABLE IF EXISTS `notificationItems`");
        _db.execSQL("DROP TABLE IF EXISTS `notificationActions`");
        _db.execSQL("DROP TABLE IF EXISTS `state`");
        _db.execSQL("DROP TABLE IF EXISTS `dieselIssues`");
        _db.execSQL("DROP TABLE IF EXISTS `dieselTanker`");
        _db.execSQL("DROP TABLE IF EXISTS `dieselIssueFiles`");
        _db.execSQL("DROP TABLE IF EXISTS `dieselSyncFiles`");
        _db.execSQL("DROP TABLE IF EXISTS `logs`");
      }

      // Called after createAllTables on a new file; forwards the event to each registered
      // RoomDatabase.Callback in registration order.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when the builder received no callbacks, so the loop is guarded.
        if (mCallbacks != null) {
          // The size is read once before looping, so the loop visits the callbacks present when it
          // starts.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migrate step has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before the tracker and callbacks run, so code they trigger that
        // reaches mDatabase sees this open database.
        mDatabase = _db;
        // Lets the invalidation tracker set up change tracking on this connection, so table-change
        // notifications work from the first query.
        Database_Impl.this.internalInitInvalidationTracker(_db);
        // User onOpen callbacks run last, once the tracker is ready.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called after migrations run; rebuilds the expected shape of each table and compares it
      // with what the file actually contains, throwing at the first table that differs, so later
      // tables go unchecked once one fails.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column is (name, declared type, notNull, primary key position), where position 0
        // means not part of the key; the map's initial capacity of 17 equals this table's column
        // count.
        final HashMap<String, TableInfo.Column> _columnsNotifications = new HashMap<String, TableInfo.Column>(17);
        // notificationId is position 1 of the primary key, matching PRIMARY KEY(`notificationId`)
        // in the create statement.
        _columnsNotifications.put("notificationId", new TableInfo.Column("notificationId", "INTEGER", true, 1));
        _columnsNotifications.put("pushType", new TableInfo.Column("pushType", "INTEGER", true, 0));
        // TEXT columns are created without NOT NULL, so their notNull flag is false; changing a
        // flag here without changing the table makes validation fail.
        _columnsNotifications.put("pushLastStatus", new TableInfo.Column("pushLastStatus", "TEXT", false, 0));
        _columnsNotifications.put("pushNumber", new TableInfo.Column("pushNumber", "INTEGER", true, 0));
        _columnsNotifications.put("pushId", new TableInfo.Column("pushId", "INTEGER", true, 0));
        _columnsNotifications.put("departmentId", new TableInfo.Column("departmentId", "INTEGER", true, 0));
        _columnsNotifications.put("departmentName", new TableInfo.Column("departmentName", "TEXT", false, 0));
        _columnsNotifications.put("siteId", new TableInfo.Column("siteId", "INTEGER", true, 0));
        _columnsNotifications.put("siteName", new TableInfo.Column("siteName", "TEXT", false, 0));
        _columnsNotifications.put("statusUpdatedByName", new TableInfo.Column("statusUpdatedByName", "TEXT", false, 0));
        _columnsNotifications.put("statusUpdatedById", new TableInfo.Column("statusUpdatedById", "INTEGER", true, 0));
        _columnsNotifications.put("statusUpdatedByDesig", new TableInfo.Column("statusUpdatedByDesig", "TEXT", false, 0));
        _columnsNotifications.put("statusUpdatedOnAt", new TableInfo.Column("statusUpdatedOnAt", "TEXT", false, 0));
        _columnsNotifications.put("timestampMillis", new TableInfo.Column("timestampMillis", "INTEGER", true, 0));
        _columnsNotifications.put("newNotification", new TableInfo.Column("newNotification", "INTEGER", true, 0));
        _columnsNotifications.put("notificationItems", new TableInfo.Column("notificationItems", "TEXT", false, 0));
        _columnsNotifications.put("notificationActions", new TableInfo.Column("notificationActions", "TEXT", false, 0));
        // An empty set means the existing table must have no foreign keys; a migration that adds
        // one fails the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotifications = new HashSet<TableInfo.ForeignKey>(0);
        // Likewise no index is expected on notifications, so a migration that creates one fails
        // validation.
        final HashSet<TableInfo.Index> _indicesNotifications = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotifications = new TableInfo("notifications", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications);
        final TableInfo _existingNotifications = TableInfo.read(_db, "notifications");
        // TableInfo.equals compares columns, foreign keys and indices; the message prints both
        // sides so a failing migration shows which column or index differs.
        if (! _infoNotifications.equals(_existingNotifications)) {
          throw new IllegalStateException("Migration didn't properly handle notifications(com.gardavik.entities.Notification).\n"
                  + " Expected:\n" + _infoNotifications + "\n"
                  + " Found:\n" + _existingNotifications);
        }
        // Same check for notificationItems: 15 columns, with id as the only primary key column.
        final HashMap<String, TableInfo.Column> _columnsNotificationItems = new HashMap<String, TableInfo.Column>(15);
        _columnsNotificationItems.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNotificationItems.put("notificationId", new TableInfo.Column("notificationId", "INTEGER", true, 0));
        _columnsNotificationItems.put("itemId", new TableInfo.Column("itemId", "INTEGER", true, 0));
        _columnsNotificationItems.put("requisitionId", new TableInfo.Column("requisitionId", "INTEGER", true, 0));
        _columnsNotificationItems.put("materialId", new TableInfo.Column("materialId", "INTEGER", true, 0));
        _columnsNotificationItems.put("indentId", new TableInfo.Column("indentId", "INTEGER", true, 0));
        _columnsNotificationItems.put("isHrMaterial", new TableInfo.Column("isHrMaterial", "INTEGER", true, 0));
        _columnsNotificationItems.put("materialName", new TableInfo.Column("materialName", "TEXT", false, 0));
        _columnsNotificationItems.put("assetCode", new TableInfo.Column("assetCode", "TEXT", false, 0));
        _columnsNotificationItems.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        // quantity and issuedQuantity are nullable REAL here, unlike the REAL columns of
        // dieselIssues, which are all NOT NULL.
        _columnsNotificationItems.put("quantity", new TableInfo.Column("quantity", "REAL", false, 0));
        _columnsNotificationItems.put("issuedQuantity", new TableInfo.Column("issuedQuantity", "REAL", false, 0));
        _columnsNotificationItems.put("unit", new TableInfo.Column("unit", "TEXT", false, 0));
        _columnsNotificationItems.put("purpose", new TableInfo.Column("purpose", "TEXT", false, 0));
        _columnsNotificationItems.put("remarks", new TableInfo.Column("remarks", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationItems = new TableInfo("notificationItems", _columnsNotificationItems, _foreignKeysNotificationItems, _indicesNotificationItems);
        final TableInfo _existingNotificationItems = TableInfo.read(_db, "notificationItems");
        if (! _infoNotificationItems.equals(_existingNotificationItems)) {
          throw new IllegalStateException("Migration didn't properly handle notificationItems(com.gardavik.entities.NotificationItem).\n"
                  + " Expected:\n" + _infoNotificationItems + "\n"
                  + " Found:\n" + _existingNotificationItems);
        }
        // notificationActions expects six columns, with id at key position 1.
        final HashMap<String, TableInfo.Column> _columnsNotificationActions = new HashMap<String, TableInfo.Column>(6);
        _columnsNotificationActions.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNotificationActions.put("notificationId", new TableInfo.Column("notificationId", "INTEGER", true, 0));
        _columnsNotificationActions.put("employeeId", new TableInfo.Column("employeeId", "INTEGER", true, 0));
        _columnsNotificationActions.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsNotificationActions.put("designation", new TableInfo.Column("designation", "TEXT", false, 0));
        _columnsNotificationActions.put("contact", new TableInfo.Column("contact", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationActions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationActions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationActions = new TableInfo("notificationActions", _columnsNotificationActions, _foreignKeysNotificationActions, _indicesNotificationActions);
        final TableInfo _existingNotificationActions = TableInfo.read(_db, "notificationActions");
        if (! _infoNotificationActions.equals(_existingNotificationActions)) {
          throw new IllegalStateException("Migration didn't properly handle notificationActions(com.gardavik.entities.NotificationAction).\n"
                  + " Expected:\n" + _infoNotificationActions + "\n"
                  + " Found:\n" + _existingNotificationActions);
        }
        // state is the only table whose expected shape includes an index.
        final HashMap<String, TableInfo.Column> _columnsState = new HashMap<String, TableInfo.Column>(4);
        _columnsState.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsState.put("stateId", new TableInfo.Column("stateId", "INTEGER", true, 0));
        _columnsState.put("stateName", new TableInfo.Column("stateName", "TEXT", false, 0));
        _columnsState.put("stateColor", new TableInfo.Column("stateColor", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysState = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesState = new HashSet<TableInfo.Index>(1);
        // The expected index must be unique and cover exactly stateColor; a migration that creates
        // it non-unique, under another name or over other columns fails here.
        _indicesState.add(new TableInfo.Index("index_state_stateColor", true, Arrays.asList("stateColor")));
        final TableInfo _infoState = new TableInfo("state", _columnsState, _foreignKeysState, _indicesState);
        final TableInfo _existingState = TableInfo.read(_db, "state");
        if (! _infoState.equals(_existingState)) {
          throw new IllegalStateException("Migration didn't properly handle state(com.gardavik.entities.State).\n"
                  + " Expected:\n" + _infoState + "\n"
                  + " Found:\n" + _existingState);
        }
        // This map and the dieselIssues create statement must list the same columns with the same
        // types and nullability; a mismatch makes a correctly migrated file fail validation.
        final HashMap<String, TableInfo.Column> _columnsDieselIssues = new HashMap<String, TableInfo.Column>(82);
        _columnsDieselIssues.put("viewHolderType", new TableInfo.Column("viewHolderType", "INTEGER", true, 0));
        // autoGenerateId is declared second in the table but is still key position 1, since it is
        // the only key column.
        _columnsDieselIssues.put("autoGenerateId", new TableInfo.Column("autoGenerateId", "INTEGER", true, 1));
        _columnsDieselIssues.put("createdOn", new TableInfo.Column("createdOn", "TEXT", false, 0));
        _columnsDieselIssues.put("createdOnMillis", new TableInfo.Column("createdOnMillis", "INTEGER", true, 0));
        _columnsDieselIssues.put("registeredOn", new TableInfo.Column("registeredOn", "TEXT", false, 0));
        _columnsDieselIssues.put("siteId", new TableInfo.Column("siteId", "INTEGER", true, 0));
        _columnsDieselIssues.put("siteName", new TableInfo.Column("siteName", "TEXT", false, 0));
        _columnsDieselIssues.put("departmentId", new TableInfo.Column("departmentId", "INTEGER", true, 0));
        _columnsDieselIssues.put("departmentName", new TableInfo.Column("departmentName", "TEXT", false, 0));
        _columnsDieselIssues.put("hodId", new TableInfo.Column("hodId", "INTEGER", true, 0));
        _columnsDieselIssues.put("hodName", new TableInfo.Column("hodName", "TEXT", false, 0));
        _columnsDieselIssues.put("preparedById", new TableInfo.Column("preparedById", "INTEGER", true, 0));
        _columnsDieselIssues.put("preparedByName", new TableInfo.Column("preparedByName", "TEXT", false, 0));
        _columnsDieselIssues.put("approvedById", new TableInfo.Column("approvedById", "INTEGER", true, 0));
        _columnsDieselIssues.put("approvedByName", new TableInfo.Column("approvedByName", "TEXT", false, 0));
        _columnsDieselIssues.put("supervisorId", new TableInfo.Column("supervisorId", "INTEGER", true, 0));
        _columnsDieselIssues.put("supervisorName", new TableInfo.Column("supervisorName", "TEXT", false, 0));
        _columnsDieselIssues.put("approved", new TableInfo.Column("approved", "INTEGER", true, 0));
        _columnsDieselIssues.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsDieselIssues.put("open", new TableInfo.Column("open", "INTEGER", true, 0));
        _columnsDieselIssues.put("regularIssue", new TableInfo.Column("regularIssue", "INTEGER", true, 0));
        _columnsDieselIssues.put("equipmentId", new TableInfo.Column("equipmentId", "INTEGER", true, 0));
        _columnsDieselIssues.put("nature", new TableInfo.Column("nature", "TEXT", false, 0));
        _columnsDieselIssues.put("chassisNo", new TableInfo.Column("chassisNo", "TEXT", false, 0));
        _columnsDieselIssues.put("engineNo", new TableInfo.Column("engineNo", "TEXT", false, 0));
        _columnsDieselIssues.put("serialNo", new TableInfo.Column("serialNo", "TEXT", false, 0));
        _columnsDieselIssues.put("minRunning", new TableInfo.Column("minRunning", "REAL", true, 0));
        _columnsDieselIssues.put("maxRunning", new TableInfo.Column("maxRunning", "REAL", true, 0));
        _columnsDieselIssues.put("gpsDeviceId", new TableInfo.Column("gpsDeviceId", "INTEGER", true, 0));
        _columnsDieselIssues.put("assetCode", new TableInfo.Column("assetCode", "TEXT", false, 0));
        _columnsDieselIssues.put("personDeptId", new TableInfo.Column("personDeptId", "INTEGER", true, 0));
        _columnsDieselIssues.put("personId", new TableInfo.Column("personId", "INTEGER", true, 0));
        _columnsDieselIssues.put("personName", new TableInfo.Column("personName", "TEXT", false, 0));
        _columnsDieselIssues.put("personType", new TableInfo.Column("personType", "INTEGER", true, 0));
        _columnsDieselIssues.put("vehicleNo", new TableInfo.Column("vehicleNo", "TEXT", false, 0));
        _columnsDieselIssues.put("vehicleDriverId", new TableInfo.Column("vehicleDriverId", "INTEGER", true, 0));
        _columnsDieselIssues.put("vehicleDriverName", new TableInfo.Column("vehicleDriverName", "TEXT", false, 0));
        _columnsDieselIssues.put("quantityRequested", new TableInfo.Column("quantityRequested", "REAL", true, 0));
        _columnsDieselIssues.put("lastOdoReading", new TableInfo.Column("lastOdoReading", "REAL", true, 0));
        _columnsDieselIssues.put("lastFuelReading", new TableInfo.Column("lastFuelReading", "REAL", true, 0));
        _columnsDieselIssues.put("forTankerStock", new TableInfo.Column("forTankerStock", "INTEGER", true, 0));
        _columnsDieselIssues.put("forContractor", new TableInfo.Column("forContractor", "INTEGER", true, 0));
        _columnsDieselIssues.put("forEmployee", new TableInfo.Column("forEmployee", "INTEGER", true, 0));
        _columnsDieselIssues.put("odometerDamaged", new TableInfo.Column("odometerDamaged", "INTEGER", true, 0));
        _columnsDieselIssues.put("distanceCovered", new TableInfo.Column("distanceCovered", "REAL", true, 0));
        _columnsDieselIssues.put("currentOdoReading", new TableInfo.Column("currentOdoReading", "REAL", true, 0));
        _columnsDieselIssues.put("currentFuelReading", new TableInfo.Column("currentFuelReading", "REAL", true, 0));
        _columnsDieselIssues.put("forceClosed", new TableInfo.Column("forceClosed", "INTEGER", true, 0));
        _columnsDieselIssues.put("rejected", new TableInfo.Column("rejected", "INTEGER", true, 0));
        _columnsDieselIssues.put("reasonId", new TableInfo.Column("reasonId", "INTEGER", true, 0));
        _columnsDieselIssues.put("reasonStr", new TableInfo.Column("reasonStr", "TEXT", false, 0));
        _columnsDieselIssues.put("issueSlipId", new TableInfo.Column("issueSlipId", "INTEGER", true, 0));
        _columnsDieselIssues.put("issueSlipNo", new TableInfo.Column("issueSlipNo", "INTEGER", true, 0));
        _columnsDieselIssues.put("fileUploaded", new TableInfo.Column("fileUploaded", "INTEGER", true, 0));
        _columnsDieselIssues.put("faceImagePath", new TableInfo.Column("faceImagePath", "TEXT", false, 0));
        _columnsDieselIssues.put("filesArrayStr", new TableInfo.Column("filesArrayStr", "TEXT", false, 0));
        _columnsDieselIssues.put("issuedQuantity", new TableInfo.Column("issuedQuantity", "REAL", true, 0));
        _columnsDieselIssues.put("issuedOnAt", new TableInfo.Column("issuedOnAt", "TEXT", false, 0));
        _columnsDieselIssues.put("issuedOnAtMillis", new TableInfo.Column("issuedOnAtMillis", "INTEGER", true, 0));
        _columnsDieselIssues.put("runningThresholdEnum", new TableInfo.Column("runningThresholdEnum", "INTEGER", true, 0));
        _columnsDieselIssues.put("issuedOnSiteId", new TableInfo.Column("issuedOnSiteId", "INTEGER", true, 0));
        _columnsDieselIssues.put("issuedByEmpId", new TableInfo.Column("issuedByEmpId", "INTEGER", true, 0));
        _columnsDieselIssues.put("issuedByTankerId", new TableInfo.Column("issuedByTankerId", "INTEGER", true, 0));
        _columnsDieselIssues.put("issuedByTankerName", new TableInfo.Column("issuedByTankerName", "TEXT", false, 0));
        _columnsDieselIssues.put("issuedAtLatitude", new TableInfo.Column("issuedAtLatitude", "REAL", true, 0));
        _columnsDieselIssues.put("issuedAtLongitude", new TableInfo.Column("issuedAtLongitude", "REAL", true, 0));
        _columnsDieselIssues.put("issueDistanceToEquipment", new TableInfo.Column("issueDistanceToEquipment", "REAL", true, 0));
        _columnsDieselIssues.put("appAvailableRam", new TableInfo.Column("appAvailableRam", "REAL", true, 0));
        _columnsDieselIssues.put("deviceTotalRam", new TableInfo.Column("deviceTotalRam", "REAL", true, 0));
        _columnsDieselIssues.put("displayLabel", new TableInfo.Column("displayLabel", "TEXT", false, 0));
        _columnsDieselIssues.put("displayId", new TableInfo.Column("displayId", "INTEGER", true, 0));
        _columnsDieselIssues.put("displayName", new TableInfo.Column("displayName", "TEXT", false, 0));
        _columnsDieselIssues.put("databaseUniqueKey", new TableInfo.Column("databaseUniqueKey", "TEXT", false, 0));
        _columnsDieselIssues.put("synced", new TableInfo.Column("synced", "INTEGER", true, 0));
        _columnsDieselIssues.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsDieselIssues.put("searchType", new TableInfo.Column("searchType", "INTEGER", true, 0));
        _columnsDieselIssues.put("searchText", new TableInfo.Column("searchText", "TEXT", false, 0));
        _columnsDieselIssues.put("loading", new TableInfo.Column("loading", "INTEGER", true, 0));
        // This id column is NOT NULL but at position 0, so it is an ordinary column, not the key.
        _columnsDieselIssues.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsDieselIssues.put("versionCode", new TableInfo.Column("versionCode", "TEXT", false, 0));
        _columnsDieselIssues.put("forceUpdate", new TableInfo.Column("forceUpdate", "INTEGER", true, 0));
        _columnsDieselIssues.put("maintenanceOngoing", new TableInfo.Column("maintenanceOngoing", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDieselIssues = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDieselIssues = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDieselIssues = new TableInfo("dieselIssues", _columnsDieselIssues, _foreignKeysDieselIssues, _indicesDieselIssues);
        final TableInfo _existingDieselIssues = TableInfo.read(_db, "dieselIssues");
        if (! _infoDieselIssues.equals(_existingDieselIssues)) {
          throw new IllegalStateException("Migration didn't properly handle dieselIssues(com.gardavik.entities.Diesel).\n"
                  + " Expected:\n" + _infoDieselIssues + "\n"
                  + " Found:\n" + _existingDieselIssues);
        }
        // dieselTanker expects ten columns with tankerId at key position 1.
        final HashMap<String, TableInfo.Column> _columnsDieselTanker = new HashMap<String, TableInfo.Column>(10);
        _columnsDieselTanker.put("tankerId", new TableInfo.Column("tankerId", "INTEGER", true, 1));
        _columnsDieselTanker.put("stock", new TableInfo.Column("stock", "REAL", true, 0));
        _columnsDieselTanker.put("updateTimestamp", new TableInfo.Column("updateTimestamp", "INTEGER", true, 0));
        _columnsDieselTanker.put("pump", new TableInfo.Column("pump", "INTEGER", true, 0));
        _columnsDieselTanker.put("assetCode", new TableInfo.Column("assetCode", "TEXT", false, 0));
        _columnsDieselTanker.put("regNo", new TableInfo.Column("regNo", "TEXT", false, 0));
        _columnsDieselTanker.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsDieselTanker.put("versionCode", new TableInfo.Column("versionCode", "TEXT", false, 0));
        _columnsDieselTanker.put("forceUpdate", new TableInfo.Column("forceUpdate", "INTEGER", true, 0));
        _columnsDieselTanker.put("maintenanceOngoing", new TableInfo.Column("maintenanceOngoing", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDieselTanker = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDieselTanker = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDieselTanker = new TableInfo("dieselTanker", _columnsDieselTanker, _foreignKeysDieselTanker, _indicesDieselTanker);
        final TableInfo _existingDieselTanker = TableInfo.read(_db, "dieselTanker");
        if (! _infoDieselTanker.equals(_existingDieselTanker)) {
          throw new IllegalStateException("Migration didn't properly handle dieselTanker(com.gardavik.entities.Tanker).\n"
                  + " Expected:\n" + _infoDieselTanker + "\n"
                  + " Found:\n" + _existingDieselTanker);
        }
        final HashMap<String, TableInfo.Column> _columnsDieselIssueFiles = new HashMap<String, TableInfo.Column>(8);
        _columnsDieselIssueFiles.put("siteId", new TableInfo.Column("siteId", "INTEGER", true, 0));
        // issueSlipId, not siteId or id, is the key of dieselIssueFiles.
        _columnsDieselIssueFiles.put("issueSlipId", new TableInfo.Column("issueSlipId", "INTEGER", true, 1));
        _columnsDieselIssueFiles.put("fileUploaded", new TableInfo.Column("fileUploaded", "INTEGER", true, 0));
        _columnsDieselIssueFiles.put("filesArrayStr", new TableInfo.Column("filesArrayStr", "TEXT", false, 0));
        _columnsDieselIssueFiles.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsDieselIssueFiles.put("versionCode", new TableInfo.Column("versionCode", "TEXT", false, 0));
        _columnsDieselIssueFiles.put("forceUpdate", new TableInfo.Column("forceUpdate", "INTEGER", true, 0));
        _columnsDieselIssueFiles.put("maintenanceOngoing", new TableInfo.Column("maintenanceOngoing", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDieselIssueFiles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDieselIssueFiles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDieselIssueFiles = new TableInfo("dieselIssueFiles", _columnsDieselIssueFiles, _foreignKeysDieselIssueFiles, _indicesDieselIssueFiles);
        final TableInfo _existingDieselIssueFiles = TableInfo.read(_db, "dieselIssueFiles");
        if (! _infoDieselIssueFiles.equals(_existingDieselIssueFiles)) {
          throw new IllegalStateException("Migration didn't properly handle dieselIssueFiles(com.gardavik.entities.DieselDbFileModel).\n"
                  + " Expected:\n" + _infoDieselIssueFiles + "\n"
                  + " Found:\n" + _existingDieselIssueFiles);
        }
        // dieselSyncFiles is keyed by autoGenerateId, and issueSlipId is an ordinary NOT NULL
        // column.
        final HashMap<String, TableInfo.Column> _columnsDieselSyncFiles = new HashMap<String, TableInfo.Column>(15);
        _columnsDieselSyncFiles.put("autoGenerateId", new TableInfo.Column("autoGenerateId", "INTEGER", true, 1));
        _columnsDieselSyncFiles.put("equipmentId", new TableInfo.Column("equipmentId", "INTEGER", true, 0));
        _columnsDieselSyncFiles.put("personId", new TableInfo.Column("personId", "INTEGER", true, 0));
        _columnsDieselSyncFiles.put("forEmployee", new TableInfo.Column("forEmployee", "INTEGER", true, 0));
        _columnsDieselSyncFiles.put("forContractor", new TableInfo.Column("forContractor", "INTEGER", true, 0));
        _columnsDieselSyncFiles.put("issuedOnAt", new TableInfo.Column("issuedOnAt", "TEXT", false, 0));
        _columnsDieselSyncFiles.put("issuedOnAtMillis", new TableInfo.Column("issuedOnAtMillis", "INTEGER", true, 0));
        _columnsDieselSyncFiles.put("siteId", new TableInfo.Column("siteId", "INTEGER", true, 0));
        _columnsDieselSyncFiles.put("issueSlipId", new TableInfo.Column("issueSlipId", "INTEGER", true, 0));
        _columnsDieselSyncFiles.put("fileUploaded", new TableInfo.Column("fileUploaded", "INTEGER", true, 0));
        _columnsDieselSyncFiles.put("filesArrayStr", new TableInfo.Column("filesArrayStr", "TEXT", false, 0));
        _columnsDieselSyncFiles.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsDieselSyncFiles.put("versionCode", new TableInfo.Column("versionCode", "TEXT", false, 0));
        _columnsDieselSyncFiles.put("forceUpdate", new TableInfo.Column("forceUpdate", "INTEGER", true, 0));
        _columnsDieselSyncFiles.put("maintenanceOngoing", new TableInfo.Column("maintenanceOngoing", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDieselSyncFiles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDieselSyncFiles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDieselSyncFiles = new TableInfo("dieselSyncFiles", _columnsDieselSyncFiles, _foreignKeysDieselSyncFiles, _indicesDieselSyncFiles);
        final TableInfo _existingDieselSyncFiles = TableInfo.read(_db, "dieselSyncFiles");
        if (! _infoDieselSyncFiles.equals(_existingDieselSyncFiles)) {
          throw new IllegalStateException("Migration didn't properly handle dieselSyncFiles(com.gardavik.entities.DieselSyncFileModel).\n"
                  + " Expected:\n" + _infoDieselSyncFiles + "\n"
                  + " Found:\n" + _existingDieselSyncFiles);
        }
        // logs expects four columns keyed by logId.
        final HashMap<String, TableInfo.Column> _columnsLogs = new HashMap<String, TableInfo.Column>(4);
        _columnsLogs.put("logId", new TableInfo.Column("logId", "INTEGER", true, 1));
        _columnsLogs.put("className", new TableInfo.Column("className", "TEXT", false, 0));
        _columnsLogs.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsLogs.put("log", new TableInfo.Column("log", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLogs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLogs = new TableInfo("logs", _columnsLogs, _foreignKeysLogs, _indicesLogs);
        final TableInfo _existingLogs = TableInfo.read(_db, "logs");
        if (! _infoLogs.equals(_existingLogs)) {
          throw new IllegalStateException("Migration didn't properly handle logs(com.gardavik.entities.Log).\n"
                  + " Expected:\n" + _infoLogs + "\n"
                  + " Found:\n" + _existingLogs);
        }
      }
    }, "fe899b99acf4964fd96cbac29621d427", "f7b116784c01a840e55c01e70f7f4af1");
    // Builds the SupportSQLite configuration from the Room configuration's context and file name;
    // a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfig.name(configuration.name);
    // Installing the RoomOpenHelper as callback is what routes create, upgrade and open through
    // the delegate above.
    _sqliteConfig.callback(_openCallback);
    // The factory set on the Room builder turns the configuration into the helper; the file itself
    // is opened when a readable or writable database is first requested.
    final SupportSQLiteOpenHelper _db = configuration.sqliteOpenHelperFactory.create(_sqliteConfig.build());
    return _db;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The tracker watches only the nine listed tables; a table left off this list would never
    // notify LiveData, Flow or other observers of its changes.
    return new InvalidationTracker(this, "notifications","notificationItems","notificationActions","state","dieselIssues","dieselTanker","dieselIssueFiles","dieselSyncFiles","logs");
  }

  // Deletes every row from the nine data tables in one transaction, so either all are emptied or,
  // on an exception, none are.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // Obtaining the writable database opens the file if it is not open yet.
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      // Uses the RoomDatabase transaction methods rather than the raw handle so the invalidation
      // tracker can sync around the transaction.
      super.beginTransaction();
      // No foreign keys link these tables, so the delete order does not matter.
      _db.execSQL("DELETE FROM `notifications`");
      _db.execSQL("DELETE FROM `notificationItems`");
      _db.execSQL("DELETE FROM `notificationActions`");
      _db.execSQL("DELETE FROM `state`");
      _db.execSQL("DELETE FROM `dieselIssues`");
      _db.execSQL("DELETE FROM `dieselTanker`");
      _db.execSQL("DELETE FROM `dieselIssueFiles`");
      _db.execSQL("DELETE FROM `dieselSyncFiles`");
      _db.execSQL("DELETE FROM `logs`");
      // Marked successful only after all nine deletes; if any throws, endTransaction rolls every
      // delete back.
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction commits or rolls back and lets the tracker refresh and notify
      // observers of the cleared tables.
      super.endTransaction();
      // Forces a full WAL checkpoint so the changes are copied back into the main file; the
      // returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open, for example when clearAllTables is called from within one.
      if (!_db.inTransaction()) {
        // Rebuilds the file to release the space freed by the deletes.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Returns the shared DieselIssueDaoImpl, creating it on first call with double-checked locking.
  @Override
  public DieselIssueDao dieselDao() {
    // Fast path: once set, the volatile field is returned without taking the lock.
    if (dieselIssueDao != null) {
      return dieselIssueDao;
    } else {
      // Locking on the database instance serializes first-time creation across all seven
      // accessors, since they share this monitor.
      synchronized(this) {
        // Re-check inside the lock: two threads can both see null above, and only the first to
        // enter constructs the DAO, so every caller gets the same instance.
        if(dieselIssueDao == null) {
          dieselIssueDao = new DieselIssueDaoImpl(this);
        }
        // Returned from inside the lock, so the value is the one just written or found there.
        return dieselIssueDao;
      }
    }
  }

  // Same lazy single-instance pattern, yielding a DieselSyncFileDaoImpl typed as StatusDao.
  @Override
  public StatusDao dieselSyncFileDao() {
    if (dieselSyncFileDao != null) {
      return dieselSyncFileDao;
    } else {
      synchronized(this) {
        if(dieselSyncFileDao == null) {
          dieselSyncFileDao = new DieselSyncFileDaoImpl(this);
        }
        return dieselSyncFileDao;
      }
    }
  }

  // Same pattern, building one DieselTankerDaoImpl exposed as SyncItemDao.
  @Override
  public SyncItemDao dieselTankerDao() {
    if (dieselTankerDao != null) {
      return dieselTankerDao;
    } else {
      synchronized(this) {
        if(dieselTankerDao == null) {
          dieselTankerDao = new DieselTankerDaoImpl(this);
        }
        return dieselTankerDao;
      }
    }
  }

  // Same pattern; the NotificationActionDaoImpl receives this database to run its queries.
  @Override
  public NotificationActionDao notificationActionDao() {
    if (notificationActionDao != null) {
      return notificationActionDao;
    } else {
      synchronized(this) {
        if(notificationActionDao == null) {
          notificationActionDao = new NotificationActionDaoImpl(this);
        }
        return notificationActionDao;
      }
    }
  }

  // Same pattern for notificationItemDao, creating one NotificationItemDaoImpl.
  @Override
  public NotificationItemDao notificationItemDao() {
    if (notificationItemDao != null) {
      return notificationItemDao;
    } else {
      synchronized(this) {
        if(notificationItemDao == null) {
          notificationItemDao = new NotificationItemDaoImpl(this);
        }
        return notificationItemDao;
      }
    }
  }

  // Same pattern; notificationDao builds a NotificationDaoImpl but exposes it as an AssetDao.
  @Override
  public AssetDao notificationDao() {
    if (notificationDao != null) {
      return notificationDao;
    } else {
      synchronized(this) {
        if(notificationDao == null) {
          notificationDao = new NotificationDaoImpl(this);
        }
        return notificationDao;
      }
    }
  }

  // Same pattern; stateDao builds a StateDaoImpl exposed as Refreshable.
  @Override
  public Refreshable stateDao() {
    if (stateDao != null) {
      return stateDao;
    } else {
      synchronized(this) {
        if(stateDao == null) {
          stateDao = new StateDaoImpl(this);
        }
        return stateDao;
      }
    }
  }
}
