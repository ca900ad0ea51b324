// Stand-in for the obfuscated library type ya.d1_2 that predicates.* test: I0() gives a holder whose c() is the classifier.
package ya;

public interface d1_2 {
    Holder I0();

    interface Holder {
        Object c();
    }
}
