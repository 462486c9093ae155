/*
 * A MixerProvider whose one mixer is a proxy: each getLine call adds 1 to lines and then fails, so
 * tones are counted but never played.
 */
import java.lang.reflect.Proxy;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

// A sound device for the tests: counts the lines that tones ask for, and plays none.
public class ToneCounter extends MixerProvider {

	static int lines;

	/**
	 * An empty subclass, because Mixer.Info's constructor is protected.
	 */
	static final Mixer.Info INFO = new Mixer.Info("ToneCounter", "test", "", "") {
	};

	public Mixer.Info[] getMixerInfo() {
		return new Mixer.Info[] { INFO };
	}

	public Mixer getMixer(Mixer.Info info) {
		return (Mixer) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Mixer.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "getLine":
						lines++;
						throw new LineUnavailableException();
					case "getMaxLines":
						return AudioSystem.NOT_SPECIFIED;
					case "getMixerInfo":
						return INFO;
					default:
						// Boolean methods such as isLineSupported answer true, so callers go on to
						// getLine.
						return method.getReturnType() == boolean.class;
					}
				});
	}
}
