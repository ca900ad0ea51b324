// Stand-in for the obfuscated library type j9.s0_2 that predicates.* test for: only the type is used.
package j9;

public interface s0_2 {
}
