package com.moloco.sdk.internal.configs;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents configuration to enable operational metrics.
 */
@StabilityInferred(parameters = 0)
public final class OperationalMetricsConfig {

    /**
     * Whether operational metrics are enabled
     */
    public final boolean enabled;

    /**
     * Determines where to send operational metrics
     */
    @NotNull
    public final String reportingUrl;

    /**
     * Values are stored exactly as given. The reporting URL is not parsed or checked here.
     */
    public OperationalMetricsConfig(boolean enabled, @NotNull String reportingUrl) {
        this.enabled = enabled;
        this.reportingUrl = reportingUrl;
    }

    /**
     * Returns a human-readable string representation of this object.
     */
    @Override
    @NotNull
    public String  toString() {
    return "OperationalMetricsConfig(enabled=" + this.enabled + ", reportingUrl=" + this.reportingUrl + ')';
}

    /**
     * Returns a hash code value for the object.
     */
    @Override
    public int  hashCode() {
    // The flag counts as 1 or 0 and is weighted by 31. For example, enabled=true gives 31 plus the
    // URL hash.
    int enabledHash = enabled ? 1 : 0;
    return enabledHash * 31 + this.reportingUrl.hashCode();
}

    /**
     * Determines whether this object is equal to another object.
     *
     * @param other the other object
     * @return `true` if the objects are equal, `false` otherwise
     */
    @Override
    public boolean  equals(@Nullable Object other) {
    if (this == other) {
        return true;
    } else if (!(other instanceof OperationalMetricsConfig)) {
        return false;
    } else {
        OperationalMetricsConfig that = (OperationalMetricsConfig)other;
        // Equality needs both the flag and the URL to match, the same two fields hashCode uses.
        if (enabled != that.enabled) {
            return false;
        } else {
            if (!Intrinsics.areEqual(reportingUrl, that.reportingUrl)) {
                return false;
            }
            return true;
        }
    }
}
}
