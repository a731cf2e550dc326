package audiofx;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;

import java.nio.ByteBuffer;
import java.util.Optional;

/**
 * Robolectric's audio effect for BassBoost, answering what the platform gives a new bass boost before
 * anything is set: strength is supported, and the strength is 0. Registered in robolectric.properties.
 */
@Implements(BassBoost.class)
public class ShadowBassBoost extends ShadowAudioEffect {
	@Override
	protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
		if (parameter.equals(ByteBuffer.wrap(AudioEffect.intToByteArray(BassBoost.PARAM_STRENGTH_SUPPORTED)))) return Optional.of(ByteBuffer.wrap(AudioEffect.intToByteArray(1)));
		if (parameter.equals(ByteBuffer.wrap(AudioEffect.intToByteArray(BassBoost.PARAM_STRENGTH)))) return Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray((short) 0)));
		return Optional.empty();
	}
}
