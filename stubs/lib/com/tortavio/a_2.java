// Stand-in for the Tortavio SSO SDK's entry class under its obfuscated name com.tortavio.a_2. There is no
// Tortavio app here: an authorization answers as the user would, with a fresh token for the Tortavio account
// the run chose in the system property "stubs.tortavio.user" (no name: the user cancels). The SDK remembers
// the tokens it gave out, so user info and follow requests work for a token it issued and has not expired.
// Every answer reaches its listener on the main thread.
package com.tortavio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tortavio.aidl.AccessToken;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class a_2 {
	public static final String USER_PROPERTY = "stubs.tortavio.user";
	static final long EXPIRES_IN = 2592000L;

	private static final class Session {
		final String user;
		final String uid;
		final long expiresAt;
		final Set<String> following = new HashSet<String>();

		Session(String user, String uid, long expiresAt) {
			this.user = user;
			this.uid = uid;
			this.expiresAt = expiresAt;
		}
	}

	private static final Map<String, Session> sessions = new HashMap<String, Session>();

	private final String appKey;
	private final String scope;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AccessToken token;

	public a_2(Context context, String appKey, String appSecret, String scope, String redirectUri) {
		this.appKey = appKey;
		this.scope = scope;
	}

	/** setAccessToken */
	public void a(AccessToken token) {
		this.token = token;
	}

	/** Forgets the current token, so the next authorization signs in afresh. */
	public void b() {
		this.token = null;
	}

	/** authorize */
	public void a(final com.tortavio.a.a_2 listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				String user = System.getProperty(USER_PROPERTY);
				if (TextUtils.isEmpty(user)) {
					listener.a("the user cancelled the sign-in");
					return;
				}
				if (TextUtils.isEmpty(appKey)) {
					listener.b("no app key");
					return;
				}
				try {
					String value = new BigInteger(130, new SecureRandom()).toString(32);
					synchronized (sessions) {
						sessions.put(value, new Session(user, uid(user),
								System.currentTimeMillis() + EXPIRES_IN * 1000L));
					}
					token = new AccessToken(value, String.valueOf(EXPIRES_IN), scope);
					listener.a(token);
				} catch (Exception e) {
					listener.b(e.getMessage());
				}
			}
		});
	}

	/** getUserInfo for the current token */
	public void a(final com.tortavio.a.e listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Session session = session();
				if (session == null) {
					listener.b("not authorized");
					return;
				}
				listener.a(new com.tortavio.b.a_2(session.uid, session.user, "", "", "", "", "", ""));
			}
		});
	}

	/** follow the Tortavio user uid as the signed-in user */
	public void a(final com.tortavio.a.c listener, final String uid) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Session session = session();
				if (session == null) {
					listener.b("not authorized");
					return;
				}
				if (TextUtils.isEmpty(uid)) {
					listener.b("no user to follow");
					return;
				}
				synchronized (sessions) {
					session.following.add(uid);
				}
				listener.a();
			}
		});
	}

	private Session session() {
		if (token == null || token.a() == null) {
			return null;
		}
		synchronized (sessions) {
			Session session = sessions.get(token.a());
			return session != null && System.currentTimeMillis() < session.expiresAt ? session : null;
		}
	}

	/** The same Tortavio account always has the same numeric uid. */
	private static String uid(String user) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(user.getBytes("UTF-8"));
		return new BigInteger(1, digest).mod(BigInteger.valueOf(900000000L)).add(BigInteger.valueOf(100000000L)).toString();
	}
}
