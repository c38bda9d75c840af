/*
 * Hands out one lazily created xUtils DbManager for the app database file at version 5, with
 * write-ahead logging switched on each time the database opens. Instance fields are initialised in
 * declaration order when the singleton is built, so daoConfig is ready before db is created from
 * it.
 */
package net.nordetec.wzj.utils;

import java.io.File;

import net.nordetec.wzj.ui.cityActivity.UnifiedBase;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class XDbManager {

    private static XDbManager xDbManager;
    private XDbManager(){
    }

    public static DbManager getDb(){
        if (xDbManager==null){
            xDbManager = new XDbManager();
        }
        return xDbManager.db;
    }


    DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName(AssetUtils.DB_FILENAME)
            .setDbDir(new File(Constant.DB_Path))
            .setDbVersion(5)
            .setDbOpenListener(new DbManager.DbOpenListener() {
                @Override
                public void onDbOpened(DbManager db) {

                    db.getDatabase().enableWriteAheadLogging();
                }
            })
            .setDbUpgradeListener(new org.xutils.DbManager.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                    try {
                        // Every upgrade, from any old version, tries to add the "type" column to
                        // UnifiedBase's table. A DbException is only printed.
                        db.addColumn(UnifiedBase.class,"type");

                    } catch (DbException e1) {
                        e1.printStackTrace();
                    }
                }
            });

    private DbManager db = x.getDb(daoConfig);


}
