package app.util2

/** Access to the build configuration for the queue settings; they read nothing from it yet. */
class BuildConfigWrapper
