package registry;

import java.util.HashMap;

/** Callbacks by owner name; IxtafenAdCard.destroy sends its token to those under "IxtafenAdCard". */
public final class ListenerRegistry {
    public static final HashMap<String, java.util.List<ListenerCallback>> listeners = new HashMap<>();
}
