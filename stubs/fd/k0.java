// Stand-in for the obfuscated library interface fd.k0 that app.pipeline.Pipeline implements: a marker, no members are used.
package fd;

public interface k0 {
}
