/*
 * Reads the audio tags of a stream. It turns the first tag's header byte into an output format and
 * forwards each payload to the track output as a sample. parseHeader reads the codec id from the
 * first header byte once, and on later calls only skips that byte. For MP3 and G.711 the format is
 * sent at once. For AAC it waits until processSample meets a config packet. processSample relies
 * on audioFormat and configSent, which parseHeader sets, so the header must be parsed first.
 */
package unnamed;

import java.util.Collections;

public final class AudioTrackReader extends ElementaryStreamReader {
    /**
     * Indexed by bits 2–3 of the header byte; e.g. header 0x2E gives (0x2E >> 2) & 3 = 3, so 44100
     * Hz.
     */
    public static final int[] AUDIO_SAMPLING_RATE_TABLE = new int[]{5512, 11025, 22050, 44100};
    private static final int AUDIO_TAG_TYPE_AAC = 10;
    private static final int AUDIO_TAG_TYPE_ALAW = 7;
    private static final int AUDIO_TAG_TYPE_MP3 = 2;
    private static final int AUDIO_TAG_TYPE_MULAW = 8;
    public int audioFormat;
    public boolean configSent;
    public boolean headerParsed;

    public AudioTrackReader(TrackOutput trackOutput) {
        super(trackOutput);
    }

    @Override
    public final boolean parseHeader(ParsableBytes parsableBytes) throws ParserException {
        if (!this.headerParsed) {
            int audioTagHeaderByte = parsableBytes.readUnsignedByte();
            // readUnsignedByte returns 0–255, so the shift alone leaves the top four bits; e.g.
            // 0x2E >> 4 = 2, the MP3 id.
            int formatId = audioTagHeaderByte >> 4;
            this.audioFormat = formatId;
            if (formatId == AUDIO_TAG_TYPE_MP3) {
                FormatBuilder formatBuilder = new FormatBuilder();
                formatBuilder.sampleMimeType = "audio/mpeg";
                formatBuilder.channelCount = 1;
                formatBuilder.sampleRate = AUDIO_SAMPLING_RATE_TABLE[(audioTagHeaderByte >> 2) & 3];
                Format format = new Format(formatBuilder);
                this.output.format(format);
                this.configSent = true;
            } else if (formatId == AUDIO_TAG_TYPE_ALAW || formatId == AUDIO_TAG_TYPE_MULAW) {
                String mimeType = this.audioFormat == AUDIO_TAG_TYPE_ALAW
                        ? "audio/g711-alaw"
                        : "audio/g711-mlaw";
                FormatBuilder formatBuilder2 = new FormatBuilder();
                formatBuilder2.sampleMimeType = mimeType;
                formatBuilder2.channelCount = 1;
                // The G.711 path uses a fixed 8000 Hz mono format and ignores the rate bits of the
                // header byte.
                formatBuilder2.sampleRate = 8000;
                Format format2 = new Format(formatBuilder2);
                this.output.format(format2);
                this.configSent = true;
            } else if (formatId != AUDIO_TAG_TYPE_AAC) {
                throw new ParserException("Audio format not supported: " + this.audioFormat);
            }
            // Reached only when no exception was thrown, so an unsupported header is parsed again
            // on the next call.
            this.headerParsed = true;
        } else {
            // Later tags still begin with the header byte; skipping it leaves the position at the
            // payload.
            parsableBytes.skipBytes(1);
        }
        return true;
    }

    @Override
    public final boolean processSample(ParsableBytes parsableBytes, long timestamp) throws ReadException {
        // An MP3 payload has no packet-type byte, so the whole remainder becomes one sample with
        // flag 1.
        if (this.audioFormat == AUDIO_TAG_TYPE_MP3) {
            int remaining = parsableBytes.bytesLeft();
            this.output.sampleData(parsableBytes, remaining);
            this.output.sampleMetadata(timestamp, 1, remaining, 0, null);
            return true;
        }

        // G.711 tags also reach this read, so one byte is consumed for them too; their remainder
        // is still forwarded, because the AAC check below does not apply.
        int aacPacketType = parsableBytes.readUnsignedByte();
        // Only the first type-0 packet builds the format; once configSent is true, later ones fall
        // through to the check below and are dropped.
        if (aacPacketType == 0 && !this.configSent) {
            int remaining = parsableBytes.bytesLeft();
            byte[] configData = new byte[remaining];
            // The bytes are copied straight from the backing array, so the position has to be
            // advanced by hand after the copy.
            System.arraycopy(parsableBytes.data, parsableBytes.position, configData, 0, remaining);
            parsableBytes.position += remaining;
            AacConfig config = AacUtil.parseAudioSpecificConfig(configData);
            FormatBuilder formatBuilder = new FormatBuilder();
            formatBuilder.sampleMimeType = "audio/mp4a-latm";
            formatBuilder.codecs = config.codecs;
            formatBuilder.channelCount = config.channelCount;
            formatBuilder.sampleRate = config.sampleRateHz;
            // The raw config bytes go along as initialization data, next to the values parsed from
            // them.
            formatBuilder.initializationData = Collections.singletonList(configData);
            Format format = new Format(formatBuilder);
            this.output.format(format);
            this.configSent = true;
            // false signals that no sample was written for this tag.
            return false;
        }
        // For AAC only packet type 1 carries a frame; repeated configs and any other types are
        // discarded.
        if (this.audioFormat == AUDIO_TAG_TYPE_AAC && aacPacketType != 1) {
            return false;
        }
        int remaining = parsableBytes.bytesLeft();
        this.output.sampleData(parsableBytes, remaining);
        this.output.sampleMetadata(timestamp, 1, remaining, 0, null);
        return true;
    }
}
