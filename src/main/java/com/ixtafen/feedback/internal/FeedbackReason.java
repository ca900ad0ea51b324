/*
 * Models a three-level tree of feedback choices: a reason holds scenes, and each scene holds
 * subtypes. Every level carries an id, a terminal flag and a string-keyed map of descriptions. The
 * select controller labels its buttons from these maps through ViewUtils.getLocalizedText. When a
 * scene or subtype is chosen, its id and terminal flag are written into the session.
 */
package com.ixtafen.feedback.internal;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import java.util.ArrayList;

public final class FeedbackReason {
    public final String id;
    public final ArrayMap<String, String> descriptions;
    public final ArrayList<Scene> scenes;
    public final boolean terminal;

    /**
     * All collections start empty; callers fill descriptions and scenes after construction.
     */
    public FeedbackReason(@NonNull String id, boolean terminal) {
        descriptions = new ArrayMap<>();
        scenes = new ArrayList<>();
        this.id = id;
        this.terminal = terminal;
    }

    @Override
    @NonNull
    public String toString() {
        // The terminal flag is left out of the text, and the same holds for Scene and Subtype.
        return "FeedbackReason{" +
                "id=" + id +
                ", descriptions=" + descriptions +
                ", scenes=" + scenes +
                '}';
    }

    /**
     * A middle-level node. When the select controller sees terminal set, choosing it goes straight
     * to the submit page and skips the subtype list.
     */
    public static final class Scene {
        public final String id;
        public final boolean terminal;
        public final ArrayMap<String, String> descriptions;
        public final ArrayList<Subtype> subtypes;

        public Scene(@NonNull String id, boolean terminal) {
            descriptions = new ArrayMap<>();
            subtypes = new ArrayList<>();
            this.id = id;
            this.terminal = terminal;
        }

        @Override
        @NonNull
        public String toString() {
            return "Scene{" +
                    "id=" + id +
                    ", descriptions=" + descriptions +
                    ", subtypes=" + subtypes +
                    '}';
        }
    }

    /**
     * A leaf node. Its terminal flag, with a fixed scene-id check, decides whether choosing it
     * opens the submit page or the finish page.
     */
    public static final class Subtype {
        public final String id;
        public final boolean terminal;
        public final ArrayMap<String, String> descriptions;

        public Subtype(@NonNull String id, boolean terminal) {
            descriptions = new ArrayMap<>();
            this.id = id;
            this.terminal = terminal;
        }

        @Override
        @NonNull
        public String toString() {
            return "Subtype{" +
                    "id=" + id +
                    ", descriptions=" + descriptions +
                    '}';
        }
    }
}
