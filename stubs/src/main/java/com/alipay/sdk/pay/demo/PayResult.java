// Stand-in for the Alipay demo helper PayResult: splits the pay answer "resultStatus={..};memo={..};result={..}".
package com.alipay.sdk.pay.demo;

public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		// Memo is dropped here; the Alipay demo class keeps it.
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus={")) {
				resultStatus = value(part, "resultStatus={");
			} else if (part.startsWith("result={")) {
				result = value(part, "result={");
			}
		}
	}

	private static String value(String part, String prefix) {
		return part.substring(prefix.length(), part.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
