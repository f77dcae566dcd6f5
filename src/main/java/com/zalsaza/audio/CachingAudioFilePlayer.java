/*
 * Plays a 44.1 kHz stereo PCM stream from an audio file within a wall-clock window, and keeps a
 * copy of decoded non-WAV audio in a cache file. Calls go prepare, then startPlayback, then
 * repeated read calls, with stop, seek and release as needed. Until the cache is complete,
 * readSource decodes through mSource and appends each chunk to the cache file. Once a full pass
 * has been written, finishCache switches all later reads and seeks to the cache file and rebases
 * the offsets to it. mCurrentOffset is shared by every path and is advanced from the byte count
 * that was read.
 */
package com.zalsaza.audio;

import app.log3.Logger2;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class CachingAudioFilePlayer extends AbstractAudioPlayer
{
    public AudioSource mSource;

    public long mTotalLength; // value in millisecond
    public long mCurrentOffset; // value in millisecond
    /**
     * Millisecond positions in the source file; finishCache rebases them so they count from the
     * start of the cache file.
     */
    public long mStartOffset = 0;
    public long mEndOffset;

    /**
     * mStartTime and mStopTime bound the wall-clock window in which read returns data.
     */
    public long mStartTime; // in ms
    public long mStopTime;  // in ms
    public boolean mReachedStop;

    public boolean mLooping;
    public boolean mEnded;

    /**
     * mCacheFinished selects the cache file as the data source; mWritingCache turns off whenever
     * the cache would get a gap.
     */
    public boolean mCacheEnabled;
    public boolean mWritingCache;
    public String mCachePath;
    public RandomAccessFile mCacheFile;
    public boolean mCacheFinished;
    private long mOffsetRemainder; // read bytes * 1000 not yet counted in mCurrentOffset

    public CachingAudioFilePlayer(int playerId)
    {
        super(playerId);
    }

    public void prepare(String path, long startOffset, long endOffset, boolean looping)
    {
        Logger2.infoFormat(TAG, "audio prepare path %s", path);
        mStartOffset = startOffset;
        mEndOffset = endOffset;
        mLooping = looping;
        mEnded = false;

        // The extension match is case-sensitive: only a lowercase "wav" is read directly without a
        // cache, and every other path is decoded and cached.
        if (path.substring(path.lastIndexOf(".") + 1).equals("wav"))
        {
            mSource = new WavFileReader();
            mCacheEnabled = false;
        } else
        {
            mSource = new CompressedDecoder();
            mCacheEnabled = true;
        }
        // The byte rate 176400 used below assumes this format with 2-byte samples.
        mSource.setTargetFormat(44100, 2);
        try
        {
            mTotalLength = mSource.open(path);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Example: with a length of 30000 ms, a start of 5000 and an end of 0, the end becomes
        // 30000 and the total length becomes 25000. If open failed, the length stays 0, so both
        // offsets fall back to 0.
        if (mStartOffset < 0 || mStartOffset >= mTotalLength)
        {
            mStartOffset = 0;
        }
        if (mEndOffset <= 0 || mEndOffset >= mTotalLength)
        {
            mEndOffset = mTotalLength;
        }
        if (mEndOffset != 0)
        {
            mTotalLength = mEndOffset - mStartOffset;
        }

        mCurrentOffset = mStartOffset;
        if (mStartOffset != 0)
        {
            mSource.requestSeek(mStartOffset);
        }

        if (mCacheEnabled)
        {
            mWritingCache = true;
            mCacheFinished = false;
            mCachePath = AudioCacheManager.getInstance().getCachePath(path, 0, 0);
            try
            {
                mCacheFile = new RandomAccessFile(mCachePath, "rw");
            } catch (Exception e)
            {
                // Without a cache file, playback continues straight from the source.
                mCacheEnabled = false;
                e.printStackTrace();
            }
        }
        Logger2.infoFormat(TAG, "prepare %d", mTotalLength);
    }

    @Override
    public int read(byte[] buffer, int size, long nowInMs)
    {
        if (mEnded)
        {
            return 0;
        }
        int result = 0;
        if (!mEnded && nowInMs >= mStartTime && nowInMs < mStopTime)
        {
            result = readSource(buffer, size);
            if (result <= 0)
            {
                // seekOffset(0) rewinds to mStartOffset, or to the cache start, and one more read
                // fills the buffer. A second failure is returned as it is.
                if (mLooping)
                {
                    seekOffset(0);
                    result = readSource(buffer, size);
                } else
                {
                    // The stop time becomes now, so reachedStop reports true from this call on.
                    stop(nowInMs);
                }
            }
        }
        return result;
    }

    public final int readSource(byte[] buffer, int size)
    {
        int result = 0;
        if (mCacheFinished)
        {
            try
            {
                // RandomAccessFile.read returns -1 at end of file, which sends read into looping
                // or stop.
                result = mCacheFile.read(buffer, 0, size);
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        } else
        {
            try
            {
                result = mSource.readFrames(buffer, size);
            } catch (Exception e)
            {
                e.printStackTrace();
                // Cache writing stops here, so this pass's partial cache is never finished.
                mWritingCache = false;
                result = 0;
            }
            // Once the end offset is reached, the result is forced to -1, even if bytes were
            // decoded.
            if (mCurrentOffset >= mEndOffset)
            {
                result = -1;
            }
            if (result > 0)
            {
                if (mCacheEnabled && !mCacheFinished && mWritingCache)
                {
                    try
                    {
                        mCacheFile.write(buffer, 0, result);
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                        mWritingCache = false;
                    }
                }
            } else
            {
                // The end of the data after an unbroken write means the cache holds the full
                // range, so playback switches to it.
                if (mCacheEnabled && !mCacheFinished && mWritingCache)
                {
                    finishCache();
                }
            }
        }
        if (result > 0)
        {
            // 44100 Hz * 2 channels * 2 bytes per sample
            mOffsetRemainder += result * 1000L;
            long incrementInMs = mOffsetRemainder / 176400;
            mOffsetRemainder %= 176400;
            mCurrentOffset += incrementInMs;
        }
        return result;
    }

    public void startPlayback(long startTime)
    {
        mWritingCache = true;
        mReachedStop = false;
        mStartTime = startTime;
        // The window lasts 600000 ms, that is ten minutes, unless stop shortens it.
        mStopTime = startTime + 600000L;
        mCurrentOffset = mStartOffset;
        if (mCacheFinished)
        {
            try
            {
                mCacheFile.seek(0);
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        } else if (mStartOffset != 0 || mCacheEnabled)
        {
            mSource.requestSeek(mStartOffset);
            if (mCacheEnabled)
            {
                try
                {
                    mCacheFile.setLength(0);
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void stop(long stopTime)
    {
        // Only the first call records a stop time, until startPlayback clears mReachedStop.
        if (!mReachedStop)
        {
            mStopTime = stopTime;
            mReachedStop = true;

            // Compares the elapsed wall time with the position that was actually read. Example:
            // start offset 0, start time 1000, stop 6000 and current offset 5100 give |0 + 6000 −
            // 1000 − 5100| = 100 ≤ 200, so the cache is finished.
            if (Math.abs(mStartOffset + stopTime - mStartTime - mCurrentOffset) <= 200)
            {
                if (mCacheEnabled && !mCacheFinished && mWritingCache)
                {
                    finishCache();
                }
            }
        }
        Logger2.info(TAG, "stop + mStopPlayPositionInMS " + mStopTime);
    }

    public final void finishCache()
    {
        Logger2.info(TAG, "finishCache");
        mCacheFinished = true;
        mWritingCache = false;
        // Cache byte 0 holds the old start offset, so the offsets now run from 0 to the cached
        // length.
        long cachedLength = mEndOffset - mStartOffset;
        mStartOffset = 0;
        mEndOffset = cachedLength;
        mCurrentOffset = 0;
        try
        {
            mCacheFile.seek(0);
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public boolean reachedStop(long nowMS)
    {
        return (nowMS >= mStopTime);
    }

    @Override
    public void release()
    {
        // The cache file is deleted, so it is never reused after release.
        mSource.release();
        if (mCacheEnabled)
        {
            try
            {
                mCacheFile.close();
                new File(mCachePath).delete();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void seek(long time)
    {
        // A time before the window restarts from offset 0. A time at or past mStopTime changes
        // nothing.
        if (time < mStartTime)
        {
            seekOffset(0);
        }
        if (time >= mStartTime && time < mStopTime)
        {
            // The elapsed time wraps at the clip length for looping. Example: start 1000, time
            // 71000 and length 30000 give 70000 % 30000 = 10000.
            long offset = time - mStartTime;
            if (mTotalLength > 0)
            {
                offset = offset % mTotalLength;
            }
            seekOffset(offset);
        }
    }

    public final void seekOffset(final long offset)
    {
        if (mStartOffset + offset == mCurrentOffset)
        {
            return;
        }
        Logger2.infoFormat(TAG, "seek %d >> %d", offset, mCurrentOffset);
        if (mCacheFinished)
        {
            // Example: 3 ms gives 529 bytes, which rounds down to 528, a whole 4-byte frame.
            long offsetInBytes = 176400L * offset / (1000);
            // align to a whole 16-bit stereo frame
            offsetInBytes = offsetInBytes / 4 * 4;
            try
            {
                mCacheFile.seek(offsetInBytes);
            } catch (IOException e)
            {
                e.printStackTrace();
            }
            mCurrentOffset = offset;
        } else
        {
            long target = mStartOffset + offset;
            mSource.requestSeek(target);
            mCurrentOffset = target;
            if (mCacheEnabled)
            {
                // A jump away from the start leaves a gap in the cache, so caching stops.
                // Returning to offset 0 empties the cache and starts writing it again.
                if (offset != 0)
                {
                    mWritingCache = false;
                } else
                {
                    if (!mCacheFinished)
                    {
                        mWritingCache = true;

                        // Cancel previous cache
                        try
                        {
                            mCacheFile.setLength(0);
                        } catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
