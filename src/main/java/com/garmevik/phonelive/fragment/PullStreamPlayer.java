/*
 * Contract for fragments that play a live stream: play, pause, resume and release, with the stream
 * address and play-state flags in fields that subclasses keep up to date.
 */
package com.garmevik.phonelive.fragment;

public abstract class PullStreamPlayer extends AbsFragment {
    protected String mStreamUrl;
    protected boolean mStarted, mPaused, mPausePlay;

    public abstract void play(String streamUrl);

    public abstract void pausePlay();

    public abstract void resumePlay();

    public abstract void release();
}
