package de.calrotia.dsa.reise;

import android.app.backup.BackupManager;
import android.content.Context;

public class BackupManagerWrapper
{
    /**
     * Loading this class throws a RuntimeException when android.app.backup.BackupManager cannot be
     * found, so that failure surfaces at first use of the class.
     */
    static
    {
        try
        {
            Class.forName("android.app.backup.BackupManager");
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * Calling this triggers class initialization and so runs the availability check above.
     */
    public static void checkAvailable()
    {
        // Naught
    }

    private final BackupManager mBackupManager;

    public BackupManagerWrapper(Context context)
    {
        mBackupManager = new BackupManager(context);
    }

    public void dataChanged()
    {
        mBackupManager.dataChanged();
    }
}
