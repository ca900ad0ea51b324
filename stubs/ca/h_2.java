// Stand-in for the obfuscated library type ca.h_2 (the message LoadFunctionReference passes on): only the type is used.
package ca;

public interface h_2 {
}
