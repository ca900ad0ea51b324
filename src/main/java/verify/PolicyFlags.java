package verify;

import app.policy.FlagMask;

/** The mask that the stored privacy-policy flags are read into. */
public final class PolicyFlags {
    public static final FlagMask mask = new FlagMask();
}
