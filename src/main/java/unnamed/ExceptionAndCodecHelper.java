/*
 * Joins three separate jobs. Static helpers build a message and throw. The instance methods
 * convert ChaCha20-Poly1305 keys and parameters to and from Tink's protobuf form. provide is a
 * container factory keyed by kind. parseKey reads back the type URL, key bytes, output prefix and
 * id requirement that serializeKey writes, while parseParameters and serializeParameters carry
 * only the output prefix variant. create turns a parsed key into a cipher object and falls back to
 * FallbackCipher when ChaCha20Poly1305Impl.getCipher throws. kind is read only by provide.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.room.support.AutoCloser;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import javax.crypto.Cipher;

public final class ExceptionAndCodecHelper implements PrimitiveCreator, ParametersWriter, KeyWriter, KeyReader, ParametersReader, ComponentRegistrarProcessor, AutoCloser.Watch, ValueProvider {

	public final int kind;

	public ExceptionAndCodecHelper(int kind) {

		this.kind = kind;
	}

	/**
	 * The message is the prefix, then the index, then ch as a character: (3, 'x', "bad at ") gives
	 * "bad at 3x".
	 */
	public static void throwIllegalArgumentWithChar(int index, int ch, String prefix) {
		String builtMessage = new StringBuilder(prefix)
				.append(index)
				.append((char) ch)
				.toString();
		throw new IllegalArgumentException(builtMessage.toString());
	}

	/**
	 * The message names the stream through its toString and gives the count n that read returned.
	 */
	public static void throwInvalidReadResult(int n, Object stream) {
		String message = stream + "#read(byte[]) returned invalid result: " + n + "\nThe InputStream implementation is buggy.";
		throw new IllegalStateException(message);
	}

	/**
	 * capacity only presizes the StringBuilder and does not appear in the message, which is first,
	 * second, third and fourth joined in that order.
	 */
	public static void throwIllegalArgumentFormatted(int capacity, Object first, int second, Object third, int fourth) {

		String message = new StringBuilder(capacity).append(first).append(second).append(third).append(fourth).toString();
		throw new IllegalArgumentException(message);
	}

	public static void throwIllegalArgumentWithInt(int value, String prefix) {
		String builtMessage = new StringBuilder(prefix)

				.append(value).toString();

		throw new IllegalArgumentException(builtMessage);
	}

	/**
	 * The message is s, then the fragment's toString, then a fixed suffix. A null fragment throws
	 * NullPointerException first.
	 */
	public static void throwFragmentAlreadyAttached(Fragment fragment, String s) {
		throw new IllegalStateException(new StringBuilder(s).append(fragment.toString()).append(" is already attached to a FragmentManager.").toString());
	}

	public static void throwAssertionError(Object cause) {
		throw new AssertionError(cause);
	}

	/**
	 * message.toString() is called directly, so a null message throws NullPointerException instead
	 * of ExceptionHolder.
	 */
	public static void throwWrapped(Object message, String prefix) {
		throw new ExceptionHolder(new StringBuilder(prefix).append(message.toString()).toString());
	}

	public static void throwIllegalArgument(String s) {
		throw new IllegalArgumentException(s);
	}

	/**
	 * Appends in the order value1, extra, value2, which is not parameter order: ("bad ", 1, 2,
	 * "-") gives "bad 1-2".
	 */
	public static void throwIllegalArgumentDetailed(String s, int value1, int value2, Object extra) {

		throw new IllegalArgumentException(
				new StringBuilder(s)

						.append(value1)
						.append(extra)
						.append(value2).toString()
		);
	}

	public static void throwIllegalState(String s, Object obj1, Object obj2, Object obj3) {
		throw new IllegalStateException(new StringBuilder(s)
				.append(obj1)
				.append(obj2)
				.append(obj3).toString());
	}

	/**
	 * value is appended last, as a char.
	 */
	public static void throwIllegalArgumentChar(String s, Object extra1, Object extra2, Object extra3, int value) {
		throw new IllegalArgumentException(new StringBuilder(s)
				.append(extra1)
				.append(extra2)
				.append(extra3)
				.append((char) value).toString()
		);
	}

	public static void throwIllegalStateWithInt(int value, String s) {

		throw new IllegalStateException(new StringBuilder(s)
				.append(value).toString().toString());

	}

	public static void throwIllegalArgumentObject(Object obj) {

		throw new IllegalArgumentException(obj.toString());

	}

	public static void throwIllegalStateMessage(String s) {
		throw new IllegalStateException(s);
	}

	public static void throwIndexOutOfBounds(String s) {
		throw new IndexOutOfBoundsException(s);
	}

	public static void throwNullPointer(String s) {
		throw new NullPointerException(s);
	}

	@Override
	public final KeyParameters parseParameters(TypeUtils serialization) throws GeneralSecurityException {
		KeyDataProto keyData = (KeyDataProto) serialization.activity;
		if (keyData.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {

			try {
				MessageProto.parseFrom(keyData.getValue(), GeneratedExtensionRegistry.getGlobalRegistry());
			} catch (ProtoParseException e) {
				ThrowHelper.throwProtoError("Parsing ChaCha20Poly1305Parameters failed: ", e);
				// The null returns after ThrowHelper calls are reached only if the helper returns
				// without throwing.
				return null;
			}

			Marker3 q = VariantConverter.fromProto(keyData.getOutputPrefixType());

			ChaChaParameters chaChaParameters = new ChaChaParameters(q);

			return chaChaParameters;

		}

		ThrowHelper.throwProtocolException(keyData.getTypeUrl(), "Wrong type URL in call to ChaCha20Poly1305ProtoSerialization.parseParameters: ");

		return null;
	}

	@Override
	public final Object create(CommonUtils keyObject) throws GeneralSecurityException {

		ChaChaKey key = (ChaChaKey) keyObject;

		try {

			ChaCha20Poly1305Impl.getCipher();

		} catch (GeneralSecurityException ignored) {

			// keyBytes.target holds the ByteKey, because parseKey stores the key in a kind 8
			// SwitchingCallback.
			byte[] bytes = ((ByteKey) key.keyBytes.target).toBytes();
			byte[] value = key.nonce.getValue();

			return new FallbackCipher(bytes, 1, value);

		}

		Cipher cipher = ChaCha20Poly1305Impl.getCipher();
		byte[] bytes = ((ByteKey) key.keyBytes.target).toBytes();
		byte[] value = key.nonce.getValue();

		ChaCha20Poly1305Impl chaCha20Poly1305Impl = new ChaCha20Poly1305Impl(bytes, value, cipher.getProvider());

		return chaCha20Poly1305Impl;

	}

	@Override
	public final CommonUtils parseKey(SerializedForm serialized) throws GeneralSecurityException {
		PrefixedKeyEntry k = (PrefixedKeyEntry) serialized;
		if (k.typeUrl.equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
			try {
				ChaCha20Poly1305KeyProto chaCha20Poly1305KeyFormat = ChaCha20Poly1305KeyProto.parseFrom(k.keyData, GeneratedExtensionRegistry.getGlobalRegistry());

				if (chaCha20Poly1305KeyFormat.getVersion() != 0) {

					throw new GeneralSecurityException("Only version 0 keys are accepted");

				}

				Marker3 q = VariantConverter.fromProto(k.outputPrefixType);

				byte[] bytesArray = chaCha20Poly1305KeyFormat.getKeyValue().toByteArray();

				// The key bytes are copied into a ByteKey and wrapped in a kind 8
				// SwitchingCallback, which create and serializeKey unwrap through its target.
				ByteKey arr = ByteKey.copyFrom(bytesArray);

				SwitchingCallback cb = new SwitchingCallback(arr, 8);

				Integer idRequirement = k.idRequirement;

				CommonUtils result = ChaChaKey.create(q, cb, idRequirement);

				return result;


			} catch (ProtoParseException e) {
				ThrowHelper.throwSecurityException("Parsing ChaCha20Poly1305Key failed");
				return null;
			}

		} else {
			throwIllegalArgument("Wrong type URL in call to ChaCha20Poly1305ProtoSerialization.parseKey");
		}

		return null;
	}

	@Override
	public final PrefixedKeyEntry serializeKey(CommonUtils keyObject) throws GeneralSecurityException {

		ChaChaKey key = (ChaChaKey) keyObject;

		MessageBuilder builder = ChaCha20Poly1305KeyProto.newBuilder();

		byte[] bytes = ((ByteKey) key.keyBytes.target).toBytes();

		ByteString3 oe = ByteStrings.copyFrom(bytes, 0, bytes.length);

		// copyOnWrite gives the builder its own instance before setKeyValue writes into it
		// directly.
		builder.copyOnWrite();
		((ChaCha20Poly1305KeyProto) builder.instance).setKeyValue(oe);

		ByteString3 serializedKey = ((ChaCha20Poly1305KeyProto) builder.build()).toByteString();

		OutputPrefixType2 ky = VariantConverter.toProto(key.parameters.variant);

		Integer idRequirement = key.idRequirement;

		PrefixedKeyEntry result = PrefixedKeyEntry.create("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key", serializedKey, KeyMaterialKind.SYMMETRIC, ky, idRequirement);

		return result;
	}

	@Override
	public final long getMillis() {
		return AutoCloser.a();
	}

	@Override
	public final List processRegistrar(ComponentRegistrar registrar) {
		// Hands back registrar.getComponents() unchanged.
		return registrar.getComponents();
	}

	@Override
	public Object provide() {

		// Each call returns a new empty container: 23 OrderedTreeMap(true), 24 LinkedHashMap, 25
		// TreeMap, 26 ConcurrentHashMap, 27 ConcurrentSkipListMap, 28 ArrayList, and any other
		// kind LinkedHashSet.
		switch (kind) {

			case 23: {

				return new OrderedTreeMap(true);

			}

			case 24: {

				return new LinkedHashMap();

			}

			case 25: {

				return new TreeMap<>();

			}

			case 26: {

				return new ConcurrentHashMap();

			}

			case 27: {

				return new ConcurrentSkipListMap();

			}

			case 28: {

				return new ArrayList<>();

			}

			default: {

				return new LinkedHashSet();

			}
		}
	}

	@Override
	public final TypeUtils serializeParameters(KeyParameters parameters) {

		ChaChaParameters chaChaParameters = (ChaChaParameters) parameters;

		KeyDataBuilder qk = KeyDataProto.newBuilder();
		qk.setTypeUrl("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key");

		qk.setValue(MessageProto.getDefaultInstance().toByteString());

		OutputPrefixType2 j = VariantConverter.toProto(chaChaParameters.variant);

		qk.setOutputPrefixType(j);

		KeyDataProto data = (KeyDataProto) qk.build();

		TypeUtils v = TypeUtils.of(data);

		return v;

	}
}
