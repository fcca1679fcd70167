// Stand-in for the obfuscated assertion helper i.b.a of the shrunk build (an assert-not-null with the
// message first, as junit's Assert.assertNotNull(String, Object)): c(message, object) fails with the
// message when the object is null.
package i.b;

public class a {

    public static void c(String message, Object object) {
        if (object == null) {
            throw new IllegalStateException(message);
        }
    }
}
