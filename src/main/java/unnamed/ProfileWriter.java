/*
 * Holds the inputs and results of installing a baseline profile: the constructor fixes the target
 * file and the format version for the running SDK, openAsset reads profile assets, and report
 * passes outcomes to the listener on the given executor.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * State of one baseline-profile install: where the profile goes (curProfile), the profile format
 * version this SDK reads (desiredVersion, null when the SDK has none), the profile read from the
 * APK and its transcoded bytes. Results go to listener through executor.
 */
public final class ProfileWriter {
    public final AssetManager assets;
    public final Executor executor;
    public final InstallListener listener;
    public final String apkName;
    public final File curProfile;
    public final byte[] desiredVersion;
    public boolean deviceSupportsAot;
    public DexEntry[] profile;
    public byte[] transcodedProfile;

    public ProfileWriter(AssetManager assets, Executor executor, InstallListener listener, String apkName, File curProfile) {
        this.assets = assets;
        this.executor = executor;
        this.listener = listener;
        this.apkName = apkName;
        this.curProfile = curProfile;
        // Computed once from the running SDK, so a device below Android 7 gets null.
        this.desiredVersion = versionFor(Build.VERSION.SDK_INT);
    }

    /** ART profile format version by SDK level: "001" N, "005" O, "009" O MR1, "010" P to R, "015" S on. */
    public static byte[] versionFor(int sdk) {
        // Checks run from newest to oldest: SDK 28 matches P and gives "010", 27 gives "009", and
        // 25 falls through to N for "001".
        if (sdk >= Build.VERSION_CODES.S) {
            // Each version is three ASCII digits followed by a zero byte.
            return new byte[]{'0', '1', '5', 0};
        }
        if (sdk >= Build.VERSION_CODES.P) {
            return new byte[]{'0', '1', '0', 0};
        }
        if (sdk == Build.VERSION_CODES.O_MR1) {
            return new byte[]{'0', '0', '9', 0};
        }
        if (sdk == Build.VERSION_CODES.O) {
            return new byte[]{'0', '0', '5', 0};
        }
        if (sdk >= Build.VERSION_CODES.N) {
            return new byte[]{'0', '0', '1', 0};
        }
        return null;
    }

    /** Opens an uncompressed asset; a missing asset gives null. */
    public FileInputStream openAsset(AssetManager assets, String name) throws IOException {
        try {
            // openFd also reports a compressed asset with FileNotFoundException, so that gives
            // null too; other I/O errors propagate.
            return assets.openFd(name).createInputStream();
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    /** Hands code and detail to the listener on the executor. */
    public void report(final int code, final Object detail) {
        // The listener runs on the executor's thread, not the caller's; code and detail are
        // captured by the lambda.
        executor.execute(() -> listener.onResult(code, detail));
    }
}
