// Stand-in for the support library's media-session callback interface (obfuscated a_2) and its Binder stub a_3.
package android.support.v4.media.session;

import android.os.Binder;

public interface a_2 {
    abstract class a_3 extends Binder implements a_2 {
    }
}
