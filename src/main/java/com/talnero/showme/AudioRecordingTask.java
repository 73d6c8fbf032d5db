package com.talnero.showme;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Captures microphone audio for the encoder until its recording flag clears.
 */
class AudioRecordingTask implements Runnable {
    final TextureMovieEncoder recorder;

    AudioRecordingTask(TextureMovieEncoder recorder){
        this.recorder = recorder;
    }

    @Override
    public void run() {
        // Without a muxer there is nothing to drain audio into, so capture never starts.
        if (recorder.muxerWrapper == null) return;

        recorder.muxerWrapper.drainAudioEncoder(false /* endOfStream */);

        // Three times the minimum buffer for 44.1 kHz mono 16-bit PCM, which leaves slack if a
        // read runs late.
        int bufferSize = 3 * AudioRecord.getMinBufferSize(44100,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        recorder.audioBufferSize = bufferSize;
        try {
            recorder.audioRecord = new AudioRecord(
                    MediaRecorder.AudioSource.MIC, // source
                    44100,                                      // sample rate, hz
                    AudioFormat.CHANNEL_IN_MONO,                // channels
                    AudioFormat.ENCODING_PCM_16BIT,             // audio format
                    bufferSize);                              // buffer size (bytes)
        }catch (IllegalArgumentException e){
            // Parameters the device rejects end the task without recording; the video is kept
            // without sound.
            dropAudio();
            return;
        }

        try{
            recorder.audioRecord.startRecording();
        }catch(Exception e){
            // Released and cleared so that a recorder which failed to start neither holds the mic
            // nor is left on the encoder.
            recorder.audioRecord.release();
            recorder.audioRecord = null;
            dropAudio();
            return;
        }

        while (recorder.recording) {
            if (recorder.muxerWrapper != null)
                recorder.muxerWrapper.drainAudioEncoder(false /* endOfStream */);
            // Checked again after draining so that no input is offered once recording has stopped.
            if (!recorder.recording) break;
            recorder.offerAudioEncoder(false /* endOfStream */);
        }

        // End of stream lets the AAC encoder flush its last frames before the muxer stops.
        recorder.offerAudioEncoder(true /* endOfStream */);
        // Reached only after a successful start. The order is stop, release, then clear the field.
        recorder.audioRecord.stop();
        recorder.audioRecord.release();
        recorder.audioRecord = null;
    }

    private void dropAudio() {
        MediaEncoderCore core = recorder.muxerWrapper;
        if (core != null) {
            core.dropAudio();
        }
    }
}
