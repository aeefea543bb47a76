/*
 * Immutable value class describing a driver: name, description, author, library name, minimum API
 * level and path. Two instances are equal when all six fields match. The hash is built from those
 * same six fields, so equal instances hash alike. toString lists every field in declaration order.
 */
package unnamed;

public final class DriverMetadata {
    public final String name;
    public final String description;
    public final String author;
    public final String libraryName;
    public final int minApi;
    public final String path;

    public DriverMetadata(String name, String description, String author, String libraryName, int minApi, String path) {
        this.name = name;
        this.description = description;
        this.author = author;
        this.libraryName = libraryName;
        this.minApi = minApi;
        this.path = path;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof DriverMetadata) {
            DriverMetadata driverMetadata = (DriverMetadata) obj;
            // Compares the string fields through Assertions.areEqual and compares minApi directly,
            // so any nullable field can take part in the check.
            return Assertions.areEqual(this.name, driverMetadata.name) && Assertions.areEqual(this.description, driverMetadata.description) && Assertions.areEqual(this.author, driverMetadata.author) && Assertions.areEqual(this.libraryName, driverMetadata.libraryName) && this.minApi == driverMetadata.minApi && Assertions.areEqual(this.path, driverMetadata.path);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String name = this.name;
        // Each field's hash is folded in with a factor of 31, and a null field adds 0. For
        // example, with every string null and minApi 0 the result is 0. With minApi 1 instead it
        // is (1 + 0) * 31 + 0 = 31.
        int hash = (name == null ? 0 : name.hashCode()) * 31;
        String description = this.description;
        hash = (hash + (description == null ? 0 : description.hashCode())) * 31;
        String author = this.author;
        hash = (hash + (author == null ? 0 : author.hashCode())) * 31;
        String libraryName = this.libraryName;
        hash = (hash + (libraryName == null ? 0 : libraryName.hashCode())) * 31;
        // Integer.hashCode returns the int itself, so minApi adds its plain value before the final
        // multiply.
        hash = (Integer.hashCode(this.minApi) + hash) * 31;
        String path = this.path;
        return hash + (path != null ? path.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "DriverMetadata(name=" + this.name + ", description=" + this.description + ", author=" + this.author + ", libraryName=" + this.libraryName + ", minApi=" + this.minApi + ", path=" + this.path + ")";
    }
}
