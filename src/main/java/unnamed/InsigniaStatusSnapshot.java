/*
 * Immutable value holding local disk, EEPROM, dashboard and setup assistant state. equals,
 * hashCode and toString each cover all six fields.
 */
package unnamed;

public final class InsigniaStatusSnapshot {
    public final boolean hasLocalHdd;
    public final boolean hasEeprom;
    public final DashboardStatus dashboardStatus;
    public final String dashboardError;
    public final String setupAssistantName;
    public final boolean setupAssistantReady;

    public InsigniaStatusSnapshot(boolean hasLocalHdd, boolean hasEeprom, DashboardStatus dashboardStatus, String dashboardError, String setupAssistantName, boolean setupAssistantReady) {
        this.hasLocalHdd = hasLocalHdd;
        this.hasEeprom = hasEeprom;
        this.dashboardStatus = dashboardStatus;
        this.dashboardError = dashboardError;
        this.setupAssistantName = setupAssistantName;
        this.setupAssistantReady = setupAssistantReady;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof InsigniaStatusSnapshot)) return false;

        InsigniaStatusSnapshot snapshot = (InsigniaStatusSnapshot) object;
        // Booleans are compared directly, and the object fields go through Assertions.areEqual
        // instead of calling equals on a possibly null field.
        return this.hasLocalHdd == snapshot.hasLocalHdd &&
                this.hasEeprom == snapshot.hasEeprom &&
                Assertions.areEqual(this.dashboardStatus, snapshot.dashboardStatus) &&
                Assertions.areEqual(this.dashboardError, snapshot.dashboardError) &&
                Assertions.areEqual(this.setupAssistantName, snapshot.setupAssistantName) &&
                this.setupAssistantReady == snapshot.setupAssistantReady;
    }

    @Override
    public int hashCode() {
        // The usual multiply-by-31 chaining is used. The first boolean's hash times 31 goes to
        // HashCodes.addBoolean together with 31 and hasEeprom. Each later field's hash is then
        // added and the running sum multiplied by 31. The last boolean is added without a final
        // multiply.
        int result = HashCodes.addBoolean(Boolean.hashCode(this.hasLocalHdd) * 31, 31, this.hasEeprom);

        DashboardStatus status = this.dashboardStatus;
        // A null status contributes 0. Otherwise only its flags value is hashed.
        result = (result + (status == null ? 0 : Integer.hashCode(status.flags))) * 31;

        String error = this.dashboardError;
        // A null error contributes 0 before the multiply, and the same holds for the name below.
        result = (result + (error == null ? 0 : error.hashCode())) * 31;

        String name = this.setupAssistantName;
        result = (result + (name != null ? name.hashCode() : 0)) * 31;

        return Boolean.hashCode(this.setupAssistantReady) + result;
    }

    @Override
    public String toString() {
        return "InsigniaStatusSnapshot(hasLocalHdd=" + this.hasLocalHdd + ", hasEeprom=" + this.hasEeprom + ", dashboardStatus=" + this.dashboardStatus + ", dashboardError=" + this.dashboardError + ", setupAssistantName=" + this.setupAssistantName + ", setupAssistantReady=" + this.setupAssistantReady + ")";
    }
}
