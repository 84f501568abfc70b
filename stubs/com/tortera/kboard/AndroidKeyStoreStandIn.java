/*
 * Stand-in for the device's Android key store ("AndroidKeyStore" provider), which the JVM that runs
 * the app here does not have. The start command and the tests install it (servers.StandIns.start).
 */
package com.tortera.kboard;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the platform's "AndroidKeyStore", which Robolectric, the app's host here, does not
 * have. It keeps generated AES keys in memory by alias and serves the two services the app uses:
 * KeyStore "AndroidKeyStore" (load, getKey) and KeyGenerator "AES" from "AndroidKeyStore" (init
 * with a KeyGenParameterSpec, generateKey). Encryption itself runs on the JVM's own AES/GCM. A run
 * installs it before the app starts: {@link #install()}.
 */
public final class AndroidKeyStoreStandIn extends Provider {

	/** Keys by alias; they live as long as the JVM. */
	static final Map<String, Key> KEYS = new ConcurrentHashMap<>();


	public AndroidKeyStoreStandIn() {
		super("AndroidKeyStore", "1.0", "In-memory stand-in for the Android key store");
		put("KeyStore.AndroidKeyStore", Store.class.getName());
		put("KeyGenerator.AES", Generator.class.getName());
	}


	/** Adds the stand-in once; later calls find it installed. */
	public static synchronized void install() {
		if (Security.getProvider("AndroidKeyStore") == null) {
			Security.addProvider(new AndroidKeyStoreStandIn());
		}
	}


	public static final class Store extends KeyStoreSpi {

		@Override
		public Key engineGetKey(String alias, char[] password) {
			return KEYS.get(alias);
		}

		@Override
		public Certificate[] engineGetCertificateChain(String alias) {
			return null;
		}

		@Override
		public Certificate engineGetCertificate(String alias) {
			return null;
		}

		@Override
		public Date engineGetCreationDate(String alias) {
			return null;
		}

		@Override
		public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
			KEYS.put(alias, key);
		}

		@Override
		public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void engineSetCertificateEntry(String alias, Certificate cert) {
			throw new UnsupportedOperationException();
		}

		@Override
		public void engineDeleteEntry(String alias) {
			KEYS.remove(alias);
		}

		@Override
		public Enumeration<String> engineAliases() {
			return Collections.enumeration(KEYS.keySet());
		}

		@Override
		public boolean engineContainsAlias(String alias) {
			return KEYS.containsKey(alias);
		}

		@Override
		public int engineSize() {
			return KEYS.size();
		}

		@Override
		public boolean engineIsKeyEntry(String alias) {
			return KEYS.containsKey(alias);
		}

		@Override
		public boolean engineIsCertificateEntry(String alias) {
			return false;
		}

		@Override
		public String engineGetCertificateAlias(Certificate cert) {
			return null;
		}

		@Override
		public void engineStore(OutputStream stream, char[] password) {
		}

		@Override
		public void engineLoad(InputStream stream, char[] password) {
		}
	}


	public static final class Generator extends KeyGeneratorSpi {

		private String alias;
		private SecureRandom random = new SecureRandom();

		@Override
		protected void engineInit(SecureRandom secureRandom) {
			throw new UnsupportedOperationException("A KeyGenParameterSpec is required");
		}

		// The spec is read by reflection: a run may load android classes in more than one sandbox.
		@Override
		protected void engineInit(AlgorithmParameterSpec params, SecureRandom secureRandom) {
			try {
				alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException("Not a KeyGenParameterSpec: " + params, e);
			}
			if (secureRandom != null) {
				random = secureRandom;
			}
		}

		@Override
		protected void engineInit(int keySize, SecureRandom secureRandom) {
			throw new UnsupportedOperationException("A KeyGenParameterSpec is required");
		}

		@Override
		protected SecretKey engineGenerateKey() {
			byte[] bytes = new byte[32];
			random.nextBytes(bytes);
			SecretKey key = new SecretKeySpec(bytes, "AES");
			KEYS.put(alias, key);
			return key;
		}
	}
}
