/*
 * Writes the Xbox Live DNS address into an Xbox HDD's config data and reports the result back to
 * the settings screen. The task first passes the DNS to native code for the HDD image. It then
 * patches the same four bytes into a separate config file, recomputing that file's checksum only
 * when a byte differed. Finally it reads the dashboard status and posts either that status or a
 * ResultFailure to the activity's UI thread.
 */
package com.velvanor.x1box;

import java.io.File;
import java.util.Arrays;

import unnamed.Assertions;
import unnamed.DashboardStatus;
import unnamed.FileUtils;
import unnamed.ResultFailure;
import unnamed.SettingsResultRunnable;

public final class HddDnsApplyTask implements Runnable {
    public final File configFile;
    public final SettingsActivity activity;
    public final File hddImage;

    public HddDnsApplyTask(SettingsActivity activity, File hddImage, File configFile) {
        this.activity = activity;
        this.hddImage = hddImage;
        this.configFile = configFile;
    }

    @Override
    public final void run() {
        Object result;
        try {
            byte[] dns = XboxLiveDns.address;
            if (!hddImage.isFile()) {
                throw new IllegalArgumentException("No local HDD image is configured.");
            }
            XboxInsigniaHelper$NativeBridge.INSTANCE.nativeApplyConfigSectorDns(hddImage.getAbsolutePath(), dns, XboxLiveDns.secondaryAddress);
            byte[] copy = Arrays.copyOf(dns, dns.length);
            // The copy must be exactly four bytes because the loop below writes one byte per
            // index, starting at DNS_OFFSET.
            if (copy.length != 4) {
                throw new IllegalArgumentException("Xbox Live DNS must be a 4-byte IPv4 address.");
            }
            byte[] sector = FileUtils.readBytes(configFile);
            // The sector bytes go through checkConfigSector before any offset is written into
            // them.
            Assertions.checkConfigSector(configFile, sector);
            boolean changed = false;
            // Bytes are compared one by one, so a file that already holds this DNS is left
            // untouched and never rewritten.
            for (int i = 0; i < copy.length; i++) {
                int index = XboxLiveDns.DNS_OFFSET + i;
                if (sector[index] != copy[i]) {
                    sector[index] = copy[i];
                    changed = true;
                }
            }
            if (changed) {
                // Checksum over 92 bytes from offset 100, stored at offset 96
                Assertions.putInt(sector, XboxLiveDns.CHECKSUM_OFFSET,
                        Assertions.checksum(sector, XboxLiveDns.CHECKSUM_START, XboxLiveDns.CHECKSUM_LENGTH));
                // The file is written only after the checksum is updated, so the stored sum covers
                // the new DNS bytes.
                FileUtils.writeBytes(configFile, sector);
            }
            Object status;
            try {
                status = XboxLiveDns.readStatus(hddImage);
            } catch (Throwable error) {
                status = new ResultFailure(error);
            }
            // If reading the status fails, the result is null rather than a failure, because the
            // DNS write itself has already succeeded.
            result = (DashboardStatus) (status instanceof ResultFailure ? null : status);
        } catch (Throwable th) {
            result = new ResultFailure(th);
        }
        // Runs on every path, so the UI always receives a status, null, or a ResultFailure.
        activity.runOnUiThread(new SettingsResultRunnable(this.activity, result, 0));
    }
}
