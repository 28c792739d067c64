/*
 * Checks MethodConstructor, which here wraps Unsafe.allocateInstance and the Unsafe instance as
 * its receiver, together with ConcurrentMapConstructor's construct and its static writeValue.
 * Probe's constructor sets its field, so a null field proves an instance was made without running
 * it. The JSON test parses a compact string with Gson and requires writeValue to reproduce it
 * exactly, including key order, a null inside an array and the number 2.5.
 */
package objectfactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.google.gson.stream.JsonWriter;

import org.junit.Before;
import org.junit.Test;

import java.io.StringWriter;
import java.lang.reflect.Field;
import java.util.AbstractList;
import java.util.concurrent.ConcurrentHashMap;

/** objectfactory: creating instances through Unsafe, the concurrent map supplier and JSON writing. */
public class ObjectFactoryTest {
    static class Probe {
        String made;

        Probe() {
            made = "constructor ran";
        }
    }

    private MethodConstructor unsafeConstructor;

    @Before
    public void setUp() throws Exception {
        // Looked up by name, so the test needs no compile-time reference to sun.misc.Unsafe.
        Class<?> unsafeType = Class.forName("sun.misc.Unsafe");
        Field theUnsafe = unsafeType.getDeclaredField("theUnsafe");
        // theUnsafe is a private static field, so it cannot be read without this.
        theUnsafe.setAccessible(true);
        // get(null) reads the static field, and that instance becomes the receiver on which
        // allocateInstance is invoked.
        unsafeConstructor = new MethodConstructor(unsafeType.getMethod("allocateInstance", Class.class), theUnsafe.get(null));
    }

    @Test
    public void unsafeAllocationCreatesAnInstanceWithoutRunningItsConstructor() throws Exception {
        Probe probe = unsafeConstructor.newInstance(Probe.class);
        assertNull(probe.made);
    }

    @Test
    public void interfacesAndAbstractClassesAreRefused() {
        // Runnable is an interface and AbstractList is abstract; neither can be allocated, and
        // both must raise UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class, () -> unsafeConstructor.newInstance(Runnable.class));
        assertThrows(UnsupportedOperationException.class, () -> unsafeConstructor.newInstance(AbstractList.class));
    }

    @Test
    public void concurrentMapConstructorGivesAConcurrentHashMap() {
        assertTrue(new ConcurrentMapConstructor().construct() instanceof ConcurrentHashMap);
    }

    @Test
    public void writeValueWritesTheJson() throws Exception {
        // Written without spaces, since JsonWriter's default output is compact and the check
        // compares the strings exactly.
        String json = "{\"name\":\"Ann\",\"tags\":[1,true,null],\"age\":2.5}";
        StringWriter out = new StringWriter();
        ConcurrentMapConstructor.writeValue(JsonParser.parseString(json), new JsonWriter(out));
        assertEquals(json, out.toString());
    }
}
