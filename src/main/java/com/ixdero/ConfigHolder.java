package com.ixdero;

/**
 * Holds the SoundSample; setConfig returns this for chaining.
 */
class ConfigHolder
{
    SoundSample config = null;
    public final ConfigHolder setConfig(SoundSample config) {
        this.config = config;
        return this;
    }
}
