// Stand-in for the Alipay demo helper SignUtils: signs the order text with SHA1withRSA and a PKCS#8 Base64 private key.
package com.alipay.sdk.pay.demo;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

import android.util.Base64;

public class SignUtils {

	/** 返回Base64签名；密钥无效时返回null */
	public static String sign(String content, String privateKey) {
		try {
			byte[] der = Base64.decode(privateKey.replaceAll("\\s", ""), Base64.DEFAULT);
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
