/*
 * Names a field and carries a map of properties keyed by class. equals and hashCode both use the
 * name and the property map, so descriptors with the same name but different maps are distinct.
 */
package descriptor;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;

    /**
     * The properties of this field descriptor.
     */
    public final Map<Class<?>, Object> properties;

    /**
     * Constructs a new {@link FieldDescriptor} with the given
     * {@code name} and {@code properties}.
     *
     * @param name The name of the field.
     * @param properties The properties of the field.
     */
    public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    public static FieldDescriptor ofName(String name) {
        // Uses the shared immutable empty map, so a descriptor built this way has no properties to
        // add to.
        return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }

        if (!(o instanceof FieldDescriptor)) { return false; }

        FieldDescriptor fd = (FieldDescriptor) o;
        return this.name.equals(fd.name) && this.properties.equals(fd.properties);
    }

    @Override
    public int hashCode() {
        // Name hash times 31 plus map hash; two equal maps hash equally whatever their iteration
        // order.
        return this.name.hashCode() * 31 + this.properties.hashCode();
    }

    @Override
    public String toString() {
        // Only the map's values are printed, not its class keys.
        return "FieldDescriptor{name="
                + this.name
                + ", properties="
                + this.properties.values()
                + '}';
    }

}
