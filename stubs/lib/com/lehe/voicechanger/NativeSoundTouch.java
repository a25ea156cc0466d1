// Stand-in for the voice changer's SoundTouch binding com.lehe.voicechanger.NativeSoundTouch (a native
// library in the original). Done here in plain Java: the tempo is changed by overlap-add of windowed frames,
// each frame placed where it best continues the previous one (WSOLA), and the pitch by resampling.
package com.lehe.voicechanger;

public final class NativeSoundTouch {
	private static final NativeSoundTouch instance = new NativeSoundTouch();

	private float pitchSemiTones;
	private float tempoChange;

	public static NativeSoundTouch getSoundTouch() {
		return instance;
	}

	/** Pitch change in semitones: 12 is an octave up, -12 an octave down. */
	public synchronized void setPitchSemiTones(float semiTones) {
		this.pitchSemiTones = semiTones;
	}

	/** Tempo change in percent: 50 plays half again as fast, -50 at half speed. */
	public synchronized void setTempoChange(float percent) {
		this.tempoChange = percent;
	}

	/** Returns the 16-bit mono samples at the set pitch and tempo. */
	public short[] process(short[] samples, int sampleRate) {
		double pitch;
		double tempo;
		synchronized (this) {
			pitch = Math.pow(2.0, pitchSemiTones / 12.0);
			tempo = Math.max(0.1, 1.0 + tempoChange / 100.0);
		}
		// Stretch by pitch/tempo keeping the pitch, then resample by pitch: the length ends at 1/tempo,
		// the pitch at pitch.
		short[] stretched = stretch(samples, pitch / tempo, sampleRate);
		return resample(stretched, pitch);
	}

	static short[] stretch(short[] in, double factor, int sampleRate) {
		int outLength = (int) (in.length * factor);
		if (Math.abs(factor - 1.0) < 1e-6 || in.length == 0) {
			return in.clone();
		}
		int window = Math.max(64, sampleRate / 25) & ~1; // 40 ms
		int synthesisHop = window / 2;
		double analysisHop = synthesisHop / factor;
		int tolerance = window / 4;
		float[] hann = new float[window];
		for (int n = 0; n < window; n++) {
			hann[n] = (float) (0.5 - 0.5 * Math.cos(2.0 * Math.PI * n / window)); // sums to 1 at half overlap
		}
		float[] out = new float[outLength + window];
		int previous = 0;
		for (int k = 0; k * synthesisHop < outLength; k++) {
			int nominal = (int) Math.round(k * analysisHop);
			int chosen = nominal;
			if (k > 0) {
				chosen = bestOffset(in, previous + synthesisHop, nominal, tolerance, synthesisHop);
			}
			int outPos = k * synthesisHop;
			for (int n = 0; n < window; n++) {
				int index = chosen + n;
				if (index >= 0 && index < in.length) {
					out[outPos + n] += in[index] * hann[n];
				}
			}
			previous = chosen;
		}
		short[] result = new short[outLength];
		for (int i = 0; i < outLength; i++) {
			result[i] = clip(out[i]);
		}
		return result;
	}

	/** The start near nominal whose first overlap samples best match those after the previous frame. */
	private static int bestOffset(short[] in, int continuation, int nominal, int tolerance, int overlap) {
		int best = nominal;
		double bestScore = Double.NEGATIVE_INFINITY;
		for (int candidate = Math.max(0, nominal - tolerance); candidate <= nominal + tolerance; candidate++) {
			double score = 0;
			for (int n = 0; n < overlap; n += 2) {
				int a = continuation + n;
				int b = candidate + n;
				if (a >= in.length || b >= in.length) {
					break;
				}
				score += (double) in[a] * in[b];
			}
			if (score > bestScore) {
				bestScore = score;
				best = candidate;
			}
		}
		return best;
	}

	/** Reads the input ratio times as fast, with linear interpolation. */
	static short[] resample(short[] in, double ratio) {
		if (Math.abs(ratio - 1.0) < 1e-6 || in.length == 0) {
			return in;
		}
		int length = (int) (in.length / ratio);
		short[] out = new short[length];
		for (int i = 0; i < length; i++) {
			double position = i * ratio;
			int j = (int) position;
			double fraction = position - j;
			int a = in[Math.min(j, in.length - 1)];
			int b = in[Math.min(j + 1, in.length - 1)];
			out[i] = clip((float) (a + (b - a) * fraction));
		}
		return out;
	}

	private static short clip(float value) {
		return (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(value)));
	}
}
