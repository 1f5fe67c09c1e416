// Stand-in for net.ypresto.androidtranscoder.format.MediaFormatStrategy (video transcoder library, not
// available here): the output-format strategy interface only.
package net.ypresto.androidtranscoder.format;

import android.media.MediaFormat;

public interface MediaFormatStrategy {

    /** @return the video output format, or null to pass the track through. */
    MediaFormat createVideoOutputFormat(MediaFormat inputFormat);

    /** @return the audio output format, or null to pass the track through. */
    MediaFormat createAudioOutputFormat(MediaFormat inputFormat);
}
