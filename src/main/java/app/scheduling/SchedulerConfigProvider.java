/*
 * Builds a new scheduler configuration on each get. It maps three priorities to config values and
 * pairs that map with a clock from the shared ClockProvider instance. DEFAULT gets b(30000) and
 * HIGHEST gets b(1000). VERY_LOW gets b(86400000) plus the NETWORK_UNMETERED and DEVICE_IDLE
 * flags. Every builder also has c() called before build. The finished map and clock go into an
 * AutoValue_SchedulerConfig.
 */
package app.scheduling;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.inject.Provider;

import jobscheduling.AutoValue_SchedulerConfig;
import jobscheduling.AutoValue_SchedulerConfig_ConfigValue;
import jobscheduling.SchedulerConfig;

import time.Clock;
import time.ClockProvider;

import transport.Priority;

public final class SchedulerConfigProvider implements Provider {
    public final Provider<Clock> clockProvider;

    public SchedulerConfigProvider() {
        // The clock source is fixed to this singleton instance rather than supplied by the caller.
        ClockProvider clockProvider = ClockProvider.InstanceHolder.INSTANCE;
        this.clockProvider = clockProvider;
    }

    @Override
    public final Object get() {
        SchedulerConfig configuration;
        Clock clock = clockProvider.get();
        Map<Priority, SchedulerConfig.ConfigValue> configValuesMap = new HashMap<>();
        Priority defaultPriority = Priority.DEFAULT;
        SchedulerConfig.ConfigValue.Builder builder = SchedulerConfig.ConfigValue.builder();
        builder.b(30000);
        builder.c();
        configValuesMap.put(defaultPriority, builder.build());
        Priority highestPriority = Priority.HIGHEST;
        builder = SchedulerConfig.ConfigValue.builder();
        builder.b(1000);
        builder.c();
        configValuesMap.put(highestPriority, builder.build());
        Priority veryLowPriority = Priority.VERY_LOW;
        builder = SchedulerConfig.ConfigValue.builder();
        builder.b(86400000);
        builder.c();
        // Only VERY_LOW gets a flag set. It is wrapped unmodifiable over a fresh HashSet that
        // nothing else keeps.
        SchedulerConfig.Flag[] flags = {SchedulerConfig.Flag.NETWORK_UNMETERED, SchedulerConfig.Flag.DEVICE_IDLE};
        Set flagSet = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(flags)));
        // The cast assumes builder() returns the AutoValue builder class, because flags is
        // assigned as a field of that class; any other builder type throws ClassCastException.
        AutoValue_SchedulerConfig_ConfigValue.Builder valueBuilder = (AutoValue_SchedulerConfig_ConfigValue.Builder) builder;
        Objects.requireNonNull(flagSet, "Null flags");
        valueBuilder.flags = flagSet;
        configValuesMap.put(veryLowPriority, valueBuilder.build());
        // A null clock throws NullPointerException here, before the size check and before any
        // configuration object exists.
        Objects.requireNonNull(clock, "missing required property: clock");
        // Throws unless the map has at least one key per Priority constant. With the three puts
        // above, a Priority enum with more constants makes every get throw IllegalStateException.
        if (configValuesMap.keySet().size() < Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        new HashMap<>();
        configuration = new AutoValue_SchedulerConfig(clock, configValuesMap);
        return configuration;
    }
}
