/*
 * Wraps an int of flag bits and compares and hashes it by value. isActive needs bit 1 together
 * with at least one of the bits 2, 4, 8, 16, 32 or 64. For example, flags 5 is active, while flags
 * 1 and flags 4 are not.
 */
package unnamed;

public final class DashboardStatus {
    public final int flags;

    public DashboardStatus(int flags) {
        this.flags = flags;
    }

    public final boolean isActive() {
        int flags = this.flags;
        return (flags & 1) != 0 &&
                ((flags & 2) != 0 || (flags & 4) != 0 || (flags & 8) != 0 || (flags & 16) != 0 || (flags & 32) != 0 || (flags & 64) != 0);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DashboardStatus)) {
            return false;
        }
        return flags == ((DashboardStatus) other).flags;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(flags);
    }

    @Override
    public final String toString() {
        return StringUtils.wrap(flags, "DashboardStatus(flags=", ")");
    }
}
