package unnamed;

public final class DashboardStatus {
    public final int flags;

    public DashboardStatus(int flags) {
        this.flags = flags;
    }

    /**
     * Needs bit 1 plus at least one of bits 2 through 64. Flags 3 is active; flags 1 or 2 alone is
     * not.
     */
    public final boolean isActive() {
        int i = this.flags;
        return (i & 1) != 0 &&
                ((i & 2) != 0 || (i & 4) != 0 || (i & 8) != 0 || (i & 16) != 0 || (i & 32) != 0 || (i & 64) != 0);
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
