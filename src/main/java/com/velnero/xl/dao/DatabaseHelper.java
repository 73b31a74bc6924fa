/*
 * Keeps one ORMLite open helper per application context and creates the five tables listed in
 * TABLES. A schema version change drops every table and creates them again, so all stored rows are
 * lost.
 */
package com.velnero.xl.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.velnero.xl.domain.AlarmItem;
import com.velnero.xl.domain.City;
import com.velnero.xl.domain.DownloadItem;
import com.velnero.xl.domain.PlayListItem;
import com.velnero.xl.domain.User;

import java.sql.SQLException;

/**
 * The app database, one instance per process; an upgrade drops and recreates the tables.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "xl.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Both onCreate and onUpgrade walk this array, so a new entity needs an entry here to get a
     * table.
     */
    private static final Class<?>[] TABLES = {User.class, City.class, DownloadItem.class, PlayListItem.class,
            AlarmItem.class};

    private static DatabaseHelper instance;

    /**
     * Held only so getInstance can tell whether a later call passes the same application context.
     */
    private final Context context;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * A new application instance (as in tests) gets a new helper.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        // The check compares by identity against the application context, not the passed activity
        // or service, so different components of one app share the same helper.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            // Creation failures are rethrown unchecked because the override cannot declare
            // SQLException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // The true flag makes ORMLite ignore drop errors, so a table missing from the old
                // schema does not stop the upgrade.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        // Raising DATABASE_VERSION is what triggers this path.
        onCreate(database, connectionSource);
    }
}
