/*
 * Groups the conditions that decide when a custom layout object is shown: an optional time range
 * plus sound and playback conditions.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class CustomLayoutCondition {
    @Nullable
    public final TimeRange timeRange;
    // nullのときは常に表示する
    @NonNull
    public final SoundCondition soundCondition;
    @NonNull
    public final PlaybackCondition playbackCondition;
    /**
     * The sound and playback arguments may be null. The constructor swaps null for ALWAYS, so
     * after construction only timeRange can be null.
     */
    public CustomLayoutCondition(@Nullable TimeRange timeRange,
                                 @Nullable SoundCondition soundCondition,
                                 @Nullable PlaybackCondition playbackCondition) {
        this.timeRange = timeRange;
        if (Objects.nonNull(soundCondition)) {
            this.soundCondition = soundCondition;
        } else {
            // Replacing null here lets callers read soundCondition without a null check, which its
            // NonNull annotation promises.
            this.soundCondition = SoundCondition.ALWAYS;
        }
        if (Objects.nonNull(playbackCondition)) {
            this.playbackCondition = playbackCondition;
        } else {
            this.playbackCondition = PlaybackCondition.ALWAYS;
        }
    }

    @Override
    public String toString() {
        return "CustomLayoutCondition{" +
                "timeRange=" + this.timeRange +
                ", soundCondition=" + this.soundCondition +
                ", playbackCondition=" + this.playbackCondition +
                '}';
    }
}
