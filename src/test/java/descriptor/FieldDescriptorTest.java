/*
 * Checks that FieldDescriptor equality and hash codes follow both the name and the properties map,
 * and how toString prints a descriptor.
 */
package descriptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Collections;
import org.junit.Test;

public class FieldDescriptorTest {
    @Test
    public void equalityFollowsNameAndProperties() {
        assertEquals(FieldDescriptor.ofName("a"), FieldDescriptor.ofName("a"));
        assertEquals(FieldDescriptor.ofName("a").hashCode(), FieldDescriptor.ofName("a").hashCode());
        assertNotEquals(FieldDescriptor.ofName("a"), FieldDescriptor.ofName("b"));
        FieldDescriptor tagged = new FieldDescriptor("a", Collections.<Class<?>, Object>singletonMap(String.class, "p"));
        assertNotEquals(FieldDescriptor.ofName("a"), tagged);
        // toString lists only the property values, so the String.class key shows up as just [p].
        assertEquals("FieldDescriptor{name=a, properties=[p]}", tagged.toString());
    }
}
