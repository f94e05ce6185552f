/*
 * Builds the merchant's parameters from a Properties object in one static step. It fails with a
 * TrxException as soon as a required key is missing or the TrustPay certificate file cannot be
 * read. The settings choose how the merchant signs: key-store type "0" binds certificates and keys
 * from files through CertHelper, which stores them back through the setters. Any other type
 * instead needs the sign server's address, port and password. Apart from those setters, the object
 * is only read after fromSettings returns.
 */
package com.abc.sign;

import java.io.FileInputStream;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Properties;

/**
 * The merchant's settings: its IDs, how it signs (key-store type "0" certificate files, "1" sign server), its
 * certificates and keys, and the TrustPay certificate that answers are verified with.
 */
public class MerchantPara {

	private ArrayList<String> merchantIDList;
	private String merchantKeyStoreType;
	/**
	 * Filled through setMerchantCertificateList by CertHelper; raw lists whose key entries
	 * getMerchantKey casts to PrivateKey.
	 */
	private ArrayList merchantCertificateList;
	private ArrayList merchantKeyList;
	private Certificate trustpayCertificate;
	private String signServerIP;
	private String signServerPort;
	private String signServerPassword;

	/**
	 * Builds the parameters from the settings that both versions of MerchantConfig read.
	 */
	public static MerchantPara fromSettings(Properties aSettings) throws TrxException {
		// The object is built field by field here, so the private fields need no constructor.
		MerchantPara tPara = new MerchantPara();
		tPara.merchantIDList = getList(aSettings, "MerchantID");
		tPara.merchantKeyStoreType = getParameter(aSettings, "MerchantKeyStoreType");
		// Only the exact value "0" selects certificate files; "1" or any other non-empty value
		// takes the sign-server branch, which then needs all three sign-server keys.
		if ("0".equals(tPara.merchantKeyStoreType)) {
			CertHelper.bindMerchantCertificateByFile(tPara, getList(aSettings, "MerchantCertFile"),
					getList(aSettings, "MerchantCertPassword"));
		} else {
			tPara.signServerIP = getParameter(aSettings, "SignServerIP");
			tPara.signServerPort = getParameter(aSettings, "SignServerPort");
			tPara.signServerPassword = getParameter(aSettings, "SignServerPassword");
		}
		String tTrustPayCertFile = getParameter(aSettings, "TrustPayCertFile");
		try (FileInputStream tIn = new FileInputStream(tTrustPayCertFile)) {
			// The TrustPay certificate is read for both signing branches; any failure, including a
			// missing file, is reported as code 1002 with the path in brackets.
			tPara.trustpayCertificate = CertificateFactory.getInstance("X.509").generateCertificate(tIn);
		} catch (Exception e) {
			throw new TrxException(TrxException.TRX_EXC_CODE_1002, TrxException.TRX_EXC_MSG_1002, "[" + tTrustPayCertFile + "]");
		}
		return tPara;
	}

	private static String getParameter(Properties aSettings, String aName) throws TrxException {
		// A missing key and a key whose value is only spaces are treated alike and both fail with
		// code 1001, naming the key.
		String tValue = aSettings.getProperty(aName, "").trim();
		if (tValue.isEmpty()) {
			throw new TrxException(TrxException.TRX_EXC_CODE_1001, TrxException.TRX_EXC_MSG_1001, "[" + aName + "]");
		}
		return tValue;
	}

	private static ArrayList<String> getList(Properties aSettings, String aName) throws TrxException {
		ArrayList<String> tList = new ArrayList<String>();
		// Items are split on commas and trimmed, so "A, B" gives [A, B]; String.split drops
		// trailing empty items but keeps inner ones, so "A,,B" gives [A, "", B].
		for (String tItem : getParameter(aSettings, aName).split(",")) {
			tList.add(tItem.trim());
		}
		return tList;
	}

	public ArrayList<String> getMerchantIDList() {
		return merchantIDList;
	}

	public String getMerchantKeyStoreType() {
		return merchantKeyStoreType;
	}

	public void setMerchantCertificateList(ArrayList merchantCertificateList) {
		this.merchantCertificateList = merchantCertificateList;
	}

	public void setMerchantKeyList(ArrayList merchantKeyList) {
		this.merchantKeyList = merchantKeyList;
	}

	/**
	 * The index selects a key in the order CertHelper stored them; an index past the end throws
	 * IndexOutOfBoundsException.
	 */
	public PrivateKey getMerchantKey(int aIndex) {
		return (PrivateKey) merchantKeyList.get(aIndex);
	}

	public Certificate getTrustpayCertificate() {
		return trustpayCertificate;
	}

	public String getSignServerIP() {
		return signServerIP;
	}

	public String getSignServerPort() {
		return signServerPort;
	}

	public String getSignServerPassword() {
		return signServerPassword;
	}
}
