package app.param

/** A config parameter a listener watches. */
class ConfigParam
