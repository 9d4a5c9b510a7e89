/*
 * Checks, by reflection on private framework fields, that the backup agent named in the manifest
 * registers a shared-preferences helper under the key "supervegasbackup" that backs up exactly the
 * "prefs" file, the one the other tests read.
 */
package tormemex.Utils;

import static org.junit.Assert.assertArrayEquals;

import android.app.backup.BackupAgent;
import android.app.backup.SharedPreferencesBackupHelper;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BackupDeviceIdTest {

    @Test
    public void backupAgentBacksUpPrefsWhereTheInstallIdLives() throws Exception {
        String agentName = RuntimeEnvironment.getApplication().getApplicationInfo().backupAgentName;
        BackupAgent agent = Robolectric.buildBackupAgent(Class.forName(agentName).asSubclass(BackupAgent.class)).create().get();
        // mDispatcher and mHelpers are private framework fields, so this breaks if Android renames
        // them; helpers are keyed by the name given to addHelper.
        Map<String, ?> helpers = ReflectionHelpers.getField(ReflectionHelpers.getField(agent, "mDispatcher"), "mHelpers");
        SharedPreferencesBackupHelper helper = (SharedPreferencesBackupHelper) helpers.get("supervegasbackup");
        assertArrayEquals(new String[] {"prefs"}, ReflectionHelpers.getField(helper, "mPrefGroups"));
    }
}
