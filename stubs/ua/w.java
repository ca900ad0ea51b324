// Stand-in for the obfuscated library type ua.w that metadata.loader.LoadFunctionReference calls: h takes a message.
package ua;

public interface w {
    Object h(ca.h_2 message);
}
