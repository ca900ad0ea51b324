// Stand-in for the obfuscated library type j9.t0_2 that predicates.* test for: b_5() gives the wrapped classifier.
package j9;

public interface t0_2 {
    Object b_5();
}
