package com.ixdero;

/**
 * A loaded sound: holds the SoundSample; setSample returns this for chaining.
 */
class Sound
{
    SoundSample sample = null;
    public final Sound setSample(SoundSample sample) {
        this.sample = sample;
        return this;
    }
}
