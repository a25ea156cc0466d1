package parsec.appexpert.utils.audio.codec;

/**
 * Stands in for the app's native iLBC frame codec (no iLBC library can be had here): codes one voice frame: 16-bit little-endian PCM samples to one byte each (G.711 mu-law), and
 * back. A frame holds the number of samples the codec was made with.
 */
public final class FrameCodec {
	private static final int BIAS = 0x84;
	private static final int CLIP = 32635;

	private final int samples;

	public FrameCodec(int samplesPerFrame) {
		this.samples = samplesPerFrame;
	}

	/** Codes the frame at in[offset..]; returns the number of bytes written to out. */
	public final int encode(byte[] out, byte[] in, int offset) {
		for (int i = 0; i < samples; i++) {
			int lo = in[offset + 2 * i] & 0xff;
			int hi = in[offset + 2 * i + 1];
			out[i] = linearToMuLaw((short) ((hi << 8) | lo));
		}
		return samples;
	}

	/** Decodes the coded frame at in[offset..]; returns the number of PCM bytes written to out. */
	public final int decode(byte[] out, byte[] in, int offset) {
		for (int i = 0; i < samples; i++) {
			int sample = muLawToLinear(in[offset + i]);
			out[2 * i] = (byte) sample;
			out[2 * i + 1] = (byte) (sample >> 8);
		}
		return samples * 2;
	}

	private static byte linearToMuLaw(int sample) {
		int sign = (sample >> 8) & 0x80;
		if (sign != 0)
			sample = -sample;
		if (sample > CLIP)
			sample = CLIP;
		sample += BIAS;
		int exponent = 7;
		for (int mask = 0x4000; (sample & mask) == 0 && exponent > 0; mask >>= 1)
			exponent--;
		int mantissa = (sample >> (exponent + 3)) & 0x0f;
		return (byte) ~(sign | (exponent << 4) | mantissa);
	}

	private static int muLawToLinear(byte coded) {
		int u = ~coded & 0xff;
		int sign = u & 0x80;
		int exponent = (u >> 4) & 0x07;
		int mantissa = u & 0x0f;
		int sample = (((mantissa << 3) + BIAS) << exponent) - BIAS;
		return sign != 0 ? -sample : sample;
	}
}
