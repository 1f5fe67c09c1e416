/*
 * Decides output formats for a video transcode through MediaFormatStrategy.
 * createVideoOutputFormat returns an H.264 format with surface input at the configured bitrate, 30
 * frames per second and a key frame every 3 seconds. Only 16:9 inputs are resized, to 960x540 or
 * 540x960. createAudioOutputFormat returns an AAC format only when both an audio bitrate and a
 * channel count were given. Both methods return null in their opt-out cases.
 */
package com.pritetix.nddb.utils;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import net.ypresto.androidtranscoder.format.MediaFormatStrategy;

public class Android480pFormatStrategy implements MediaFormatStrategy {
    private static final String TAG = "480pFormatStrategy";

    /**
     * Sentinel -1 values. If either one is set, createAudioOutputFormat returns null.
     */
    public static final int AUDIO_BITRATE_AS_IS = -1;
    public static final int AUDIO_CHANNELS_AS_IS = -1;

    private static final int LONGER_LENGTH = 960;
    /**
     * 960 * 9 / 16 = 540, the short side of the 16:9 target.
     */
    private static final int SHORTER_LENGTH = LONGER_LENGTH * 9 / 16;

    /**
     * 8,000,000 bits per second, since KEY_BIT_RATE is in bits per second.
     */
    private static final int DEFAULT_VIDEO_BITRATE = 8000 * 1000;

    private final int mVideoBitrate;
    private final int mAudioBitrate;
    private final int mAudioChannels;

    public Android480pFormatStrategy() {
        this(DEFAULT_VIDEO_BITRATE);
    }

    public Android480pFormatStrategy(int videoBitrate) {
        this(videoBitrate, AUDIO_BITRATE_AS_IS, AUDIO_CHANNELS_AS_IS);
    }

    public Android480pFormatStrategy(int videoBitrate, int audioBitrate, int audioChannels) {
        mVideoBitrate = videoBitrate;
        mAudioBitrate = audioBitrate;
        mAudioChannels = audioChannels;
    }

    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    public MediaFormat createVideoOutputFormat(MediaFormat inputFormat) {
        int width = inputFormat.getInteger(MediaFormat.KEY_WIDTH);
        int height = inputFormat.getInteger(MediaFormat.KEY_HEIGHT);
        int longer, shorter, outWidth, outHeight;
        // A square input takes this landscape branch, with width and height equal.
        if (width >= height) {
            longer = width;
            shorter = height;
            outWidth = LONGER_LENGTH;
            outHeight = SHORTER_LENGTH;
        } else {
            shorter = width;
            longer = height;
            outWidth = SHORTER_LENGTH;
            outHeight = LONGER_LENGTH;
        }
        // Only 16:9 videos are scaled to the target size; others keep their resolution
        if (longer * 9 == shorter * 16) {
            width = outWidth;
            height = outHeight;
        }
        // Compares the input's short side, not the output's. For example, 960x540 or 640x480 give
        // null, while 1920x1080 passes (1920*9 = 1080*16) and is encoded at 960x540. A 1440x1080
        // input passes but is not 16:9, so it keeps 1440x1080.
        if (shorter <= SHORTER_LENGTH) {
            return null;
        }

        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_BIT_RATE, mVideoBitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        // KEY_I_FRAME_INTERVAL is in seconds.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3);
        // COLOR_FormatSurface makes the encoder take its frames from an input Surface rather than
        // from byte buffers.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        return format;
    }

    @Override
    public MediaFormat createAudioOutputFormat(MediaFormat inputFormat) {
        if (mAudioBitrate == AUDIO_BITRATE_AS_IS || mAudioChannels == AUDIO_CHANNELS_AS_IS)
            return null;

        // The sample rate is copied from the input, while the channel count and bitrate come from
        // the constructor.
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, inputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE), mAudioChannels);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, mAudioBitrate);
        return format;
    }
}
