package reflect;

import java.util.HashMap;

/** Whether a class name was found on the class path, by name. */
public final class ClassCache {
    public static final HashMap<String, Boolean> exists = new HashMap<>();
}
