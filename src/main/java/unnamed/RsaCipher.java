/*
 * Encrypts bytes with RSA and PKCS#1 v1.5 padding, using a key supplied as encoded bytes.
 */
package unnamed;

import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class RsaCipher
{
	private final byte[] keyBytes;
	private final boolean isPrivateKey;
	
	public RsaCipher(byte[] keyBytes)
	{
		this.keyBytes = keyBytes;
		// This is always false here, so keyBytes must be an X.509 SubjectPublicKeyInfo encoding of
		// a public key.
		this.isPrivateKey = false;
	}
	
	public final byte[] encrypt(byte[] data)
	{
		byte[] ret = null;
		try
		{
			byte[] key = this.keyBytes;
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			Key rsaKey = null;
			if (this.isPrivateKey)
				rsaKey = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(key));
			else
				rsaKey = keyFactory.generatePublic(new X509EncodedKeySpec(key));

			Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, rsaKey);
			// Any failure, such as a malformed key or input longer than the key size minus 11
			// bytes, prints the error and returns null.
			ret = cipher.doFinal(data);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return ret;
	}
}
