package com.velvanor.x1box;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

import unnamed.Assertions;
import unnamed.DashboardStatus;

/**
 * The Xbox Live DNS addresses that Insignia needs, and the reader of how far an HDD image is set up
 * for them. The HDD image keeps a config sector laid out like the EEPROM's: the checksum at
 * CHECKSUM_OFFSET over CHECKSUM_LENGTH bytes from CHECKSUM_START, the DNS address at DNS_OFFSET and
 * the secondary DNS address at SECONDARY_DNS_OFFSET. HddDnsApplyTask writes the same offsets into
 * the EEPROM.
 */
public final class XboxLiveDns {
    // The two DNS addresses, 4 bytes each: the ones the Insignia status line names.
    public static byte[] address = {46, 101, 64, (byte) 175};
    public static byte[] secondaryAddress = {8, 8, 8, 8};

    // Byte offset of the config sector in the HDD image (sector 4).
    public static final long CONFIG_SECTOR_OFFSET = 4 * 512;
    public static final int CONFIG_SECTOR_SIZE = 256;
    public static final int CHECKSUM_OFFSET = 96;
    public static final int CHECKSUM_START = 100;
    public static final int CHECKSUM_LENGTH = 92;
    public static final int DNS_OFFSET = 172;
    public static final int SECONDARY_DNS_OFFSET = 176;

    // DashboardStatus flags.
    public static final int SECTOR_VALID = 1;
    public static final int DNS_SET = 2;
    public static final int SECONDARY_DNS_SET = 4;

    private XboxLiveDns() {
    }

    /**
     * Reads the config sector of the HDD image: SECTOR_VALID when its checksum matches, plus
     * DNS_SET when the DNS address equals the one wanted and, only then, SECONDARY_DNS_SET when the
     * secondary does too. A sector with a wrong checksum gives 0.
     */
    public static DashboardStatus readStatus(File hddImage) throws IOException {
        byte[] sector = new byte[CONFIG_SECTOR_SIZE];
        try (RandomAccessFile file = new RandomAccessFile(hddImage, "r")) {
            if (file.length() < CONFIG_SECTOR_OFFSET + CONFIG_SECTOR_SIZE) {
                throw new IOException(hddImage.getName() + " is too small to be an HDD image.");
            }
            file.seek(CONFIG_SECTOR_OFFSET);
            file.readFully(sector);
        }
        int checksum = Assertions.checksum(sector, CHECKSUM_START, CHECKSUM_LENGTH);
        if (Assertions.getInt(sector, CHECKSUM_OFFSET) != checksum) {
            return new DashboardStatus(0);
        }
        int flags = SECTOR_VALID;
        if (matches(sector, DNS_OFFSET, address)) {
            flags |= DNS_SET;
            if (matches(sector, SECONDARY_DNS_OFFSET, secondaryAddress)) {
                flags |= SECONDARY_DNS_SET;
            }
        }
        return new DashboardStatus(flags);
    }

    private static boolean matches(byte[] sector, int offset, byte[] wanted) {
        return wanted != null && wanted.length == 4
                && Arrays.equals(Arrays.copyOfRange(sector, offset, offset + 4), wanted);
    }
}
