package tormemex.Utils;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;

public class BackupDeviceId extends BackupAgentHelper {
    // A key to uniquely identify the set of backup data
    static final String PREFS_BACKUP_KEY = "supervegasbackup";
    // Allocate a helper and add it to the backup agent
    @Override
    public void onCreate() {

        // File name "prefs" must equal Constants.PREFERENCE_NAME so the stored unique id is
        // included in backups.
        SharedPreferencesBackupHelper helper = new SharedPreferencesBackupHelper(this,"prefs");
        addHelper(PREFS_BACKUP_KEY, helper);
    }
}
