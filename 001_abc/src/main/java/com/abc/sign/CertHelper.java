/*
 * Loads merchant PKCS12 key stores, one per entry of a file-path list or a byte-array list, and
 * stores each certificate's encoded text and private key on the MerchantPara passed in. Both
 * public methods run the same steps: check that the file and password lists are non-empty and
 * equal in length, then for each index load the store with its password, take the first alias,
 * encode its certificate, check its validity window and read its key. Failures are gathered as
 * messages rather than thrown at once, and filler entries keep both output lists aligned by index
 * with the inputs. Only a single-certificate call turns gathered errors into an exception.
 */
package com.abc.sign;

import com.sun.net.ssl.internal.ssl.Provider;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Enumeration;

public class CertHelper {
	/**
	 * 根据证书文件路径来获取商户的证书（Cert和PrivateKey）
	 * 
	 * @param merchantPara
	 * @param tMerchantCertFileList
	 * @param tMerchantCertPasswordList
	 * @throws TrxException
	 */
@SuppressWarnings("unchecked")
	public static void bindMerchantCertificateByFile(MerchantPara merchantPara,
			ArrayList<String> tMerchantCertFileList, ArrayList<String> tMerchantCertPasswordList)
			throws TrxException {

		// An empty or mismatched list fails fast with code 1001 before anything is loaded.
		if (tMerchantCertFileList.size() == 0)
			throw new TrxException(TrxException.TRX_EXC_CODE_1001, TrxException.TRX_EXC_MSG_1001, "\ufffd\ufffd\ufffd\u75af\ufffd\ufffd\u6d94\ufffd\ufffd\u3125\ufffd\ufffd\ufffd\ufffd\u8930\ufffd\u5997\uff45\ufffd\ufffd[MerchantCertFile]\ufffd\ufffd\u7f03\ufffd\ufffd\ufffd\u7487\ufffd\u951b\ufffd");

		if (tMerchantCertPasswordList.size() == 0)
			throw new TrxException(TrxException.TRX_EXC_CODE_1001, TrxException.TRX_EXC_MSG_1001,
					"\ufffd\ufffd\ufffd\u98ce\ufffd\ufffd\u30e5\ufffd\ufffd\u7035\ufffd\u7035\ufffd\ufffd\ufffd[MerchantCertPassword]\ufffd\ufffd\u7f03\ufffd\ufffd\ufffd\u7487\ufffd\u951b\ufffd");

		if (tMerchantCertFileList.size() != tMerchantCertPasswordList.size()) {
			throw new TrxException(TrxException.TRX_EXC_CODE_1001, TrxException.TRX_EXC_MSG_1001,
					"\ufffd\ufffd\ufffd\u75af\ufffd\ufffd\u6d94\ufffd\ufffd\u3125\ufffd\ufffd\ufffd\ufffd\u8930\ufffd\u5997\uff45\ufffd\ufffd[MerchantCertFile]\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\ufffd\u30e5\ufffd\ufffd\u7035\ufffd\u7035\ufffd\ufffd\ufffd[MerchantCertPassword]\ufffd\ufffd\u7f03\ufffd\ufffd\ufffd\u7487\ufffd\u951b\ufffd");
		}
		// Index i pairs file i with password i and merchant ID i.
		int tListSize = tMerchantCertFileList.size();
		// 多个证书模得处理方式
		String totalErrMessage = "";
		ArrayList merchantCertificateList = new ArrayList();
		ArrayList merchantKeyList = new ArrayList();
		for (int i = 0; i < tListSize; i++) {
			// Set by the first failure for this entry, so later steps that fail as a result add no
			// further message.
			boolean errFlag = false;//错误标志
			KeyStore tKeyStore = null;
			FileInputStream tIn = null;
			String tMerchantCertFileName = tMerchantCertFileList.get(i);
			String tMerchantCertPassword = tMerchantCertPasswordList.get(i);

			// Load the PKCS12 keystore from the file
			try {
				tIn = new FileInputStream(tMerchantCertFileName);

					// The store type is PKCS12 from the provider whose name a new JSSE provider
					// instance reports; if no provider of that name is registered, getInstance
					// throws and the entry is recorded as unreadable.
					tKeyStore = KeyStore.getInstance("PKCS12",
							new Provider()
									.getName());
					// A wrong password or corrupt file throws here, leaving tKeyStore null or
					// unloaded, so each later step fails into its own catch block.
					tKeyStore.load(tIn, tMerchantCertPassword.toCharArray());
			} catch (Exception e) {
				errFlag = true;
				String errMess = "\u7ed7\ufffd" + (i + 1) + "\u6d93\ufffd\u7487\ufffd\u6d94\ufffd\u65e0\u6cd5\u8bfb\u53d6\u8bc1\u4e66\u6587\u6863\r\n";
				totalErrMessage = errMess;
			} finally {
				// The stream is closed whether or not loading worked, and close errors are
				// ignored.
				if (tIn != null)
					try {
						tIn.close();
					} catch (Exception e) {
					}
			}

			// Get merchantCertificate
			Certificate tCert = null;
			// Stays empty if the store has no aliases; getCertificate then yields null and
			// getEncoded fails into the catch below.
			String tAliases = "";
			String iMerchantCertificate = "";
			// Read outside any try block, so a merchant ID list shorter than the certificate list
			// throws IndexOutOfBoundsException out of the method.
			String merchantId = merchantPara.getMerchantIDList()
					.get(i);

			try {
				Enumeration tEnumeration = tKeyStore.aliases();
				// Only the first alias is used; any further entries in the same store are ignored.
				if (tEnumeration.hasMoreElements()) {
					tAliases = (String) tEnumeration.nextElement();
				}
				tCert = tKeyStore.getCertificate(tAliases);

				Base64 encoder = new Base64();
				// The Base64 helper turns the certificate's encoded bytes into text.
				iMerchantCertificate = encoder.encode(tCert.getEncoded());

			} catch (Exception e) {
				if (!errFlag) {  //errFlag为false时，记录错误信息
					String errMess = "\u7ed7\ufffd" + (i + 1) + "\u6d93\ufffd\u7487\ufffd\u6d94\ufffd\u8bc1\u4e66\u683c\u5f0f\u9519\u8bef\r\n";
					totalErrMessage = totalErrMessage + errMess;
					errFlag = true;
				}
			}
			// Added even when empty and before the validity check, so an expired certificate still
			// has its text stored and list index i still matches input i.
			merchantCertificateList.add(iMerchantCertificate);
			// checkValidity compares the certificate's validity dates with the current time; a
			// null certificate also lands in the catch, but errFlag is already set in that case.
			try {
				((X509Certificate) tCert).checkValidity();
			} catch (Exception e) {
				if (!errFlag) {
					String errMess = "\u7ed7\ufffd" + (i + 1) + "\u6d93\ufffd\u7487\ufffd\u6d94\ufffd\u8bc1\u4e66\u8fc7\u671f\r\n";
					totalErrMessage = totalErrMessage + errMess;
					errFlag = true;
				}
			}

			// Get merchantKey
			PrivateKey key = null;
			try {
				// getKey returns null when the alias holds no key entry, and that null is added to
				// the list as is.
				key = (PrivateKey) tKeyStore.getKey(tAliases,
						tMerchantCertPassword.toCharArray());
			} catch (Exception e) {
				if (!errFlag) {
					String errMess = "\u7ed7\ufffd" + (i + 1) + "\u6d93\ufffd\u7487\ufffd\u6d94\ufffd\u65e0\u6cd5\u8bfb\u53d6\u5546\u6237\u79c1\u94a5\r\n";
					totalErrMessage = totalErrMessage + errMess;
				}
				// A bare Object fills this index in the key list so it keeps one entry per input;
				// continue skips the normal add below.
				Object obj = new Object();
				merchantKeyList.add(obj);
			
				continue;
			}
			merchantKeyList.add(key);
		}

		// Both lists are stored even when some entries failed, so callers must check each entry by
		// index.
		merchantPara.setMerchantCertificateList(merchantCertificateList);
		merchantPara.setMerchantKeyList(merchantKeyList);
		// With one certificate, any gathered message becomes a code 1999 exception; with two or
		// more, the method returns normally and the messages are not passed on. Example: two files
		// with the second password wrong return with certificate list [text, ""] and key list
		// [key, Object].
		if ((tListSize == 1) && (!"".equals(totalErrMessage))) {
			throw new TrxException(TrxException.TRX_EXC_CODE_1999, TrxException.TRX_EXC_MSG_1999, totalErrMessage);
		}
	}

	/**
	 * 根据证书二进制流和密码进行验证
	 * 
	 * @param merchantPara
	 * @param tMerchantCertFileList
	 * @param tMerchantCertPasswordList
	 * @throws TrxException
	 */
	@SuppressWarnings("unchecked")
	public static void bindMerchantCertificate(MerchantPara merchantPara,
			ArrayList<byte[]> tMerchantCertFileList, ArrayList<String> tMerchantCertPasswordList)
			throws TrxException {

		// Same checks and loop as bindMerchantCertificateByFile, except that each store is read
		// from an in-memory byte array instead of a file path.
		if (tMerchantCertFileList.size() == 0)
			throw new TrxException(TrxException.TRX_EXC_CODE_1001, TrxException.TRX_EXC_MSG_1001, "\ufffd\ufffd\ufffd\u75af\ufffd\ufffd\u6d94\ufffd\ufffd\u3125\ufffd\ufffd\ufffd\ufffd\u8930\ufffd\u5997\uff45\ufffd\ufffd[MerchantCertFile]\ufffd\ufffd\u7f03\ufffd\ufffd\ufffd\u7487\ufffd\u951b\ufffd");

		if (tMerchantCertPasswordList.size() == 0)
			throw new TrxException(TrxException.TRX_EXC_CODE_1001, TrxException.TRX_EXC_MSG_1001,
					"\ufffd\ufffd\ufffd\u98ce\ufffd\ufffd\u30e5\ufffd\ufffd\u7035\ufffd\u7035\ufffd\ufffd\ufffd[MerchantCertPassword]\ufffd\ufffd\u7f03\ufffd\ufffd\ufffd\u7487\ufffd\u951b\ufffd");

		if (tMerchantCertFileList.size() != tMerchantCertPasswordList.size()) {
			throw new TrxException(TrxException.TRX_EXC_CODE_1001, TrxException.TRX_EXC_MSG_1001,
					"\ufffd\ufffd\ufffd\u75af\ufffd\ufffd\u6d94\ufffd\ufffd\u3125\ufffd\ufffd\ufffd\ufffd\u8930\ufffd\u5997\uff45\ufffd\ufffd[MerchantCertFile]\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\ufffd\u30e5\ufffd\ufffd\u7035\ufffd\u7035\ufffd\ufffd\ufffd[MerchantCertPassword]\ufffd\ufffd\u7f03\ufffd\ufffd\ufffd\u7487\ufffd\u951b\ufffd");
		}

		int tListSize = tMerchantCertFileList.size();
		// 多个证书模得处理方式
		String totalErrMessage = "";
		ArrayList merchantCertificateList = new ArrayList();
		ArrayList merchantKeyList = new ArrayList();
		for (int i = 0; i < tListSize; i++) {
			boolean errFlag = false;

			KeyStore tKeyStore = null;
			ByteArrayInputStream bais = null;
			byte[] tMerchantCertFile = tMerchantCertFileList.get(i);
			String tMerchantCertPassword = tMerchantCertPasswordList.get(i);

			try {
				// A null array throws NullPointerException here, which the catch records as an
				// unreadable store.
				bais = new ByteArrayInputStream(tMerchantCertFile);

					tKeyStore = KeyStore.getInstance("PKCS12",
							new Provider()
									.getName());
					tKeyStore.load(bais, tMerchantCertPassword.toCharArray());
			} catch (Exception e) {
				errFlag = true;
				String errMess = "\u7ed7\ufffd" + (i + 1) + "\u6d93\ufffd\u7487\ufffd\u6d94\ufffd\u65e0\u6cd5\u8bfb\u53d6\u8bc1\u4e66\u6587\u6863\r\n";
				totalErrMessage = errMess;
			} finally {
				if (bais != null)
					try {
						bais.close();
					} catch (Exception e) {
					}
			}
			// Get merchantCertificate
			Certificate tCert = null;
			String tAliases = "";
			String iMerchantCertificate = "";
			// As in the file variant, the merchant ID list must be at least as long as the
			// certificate list.
			String merchantId = merchantPara.getMerchantIDList()
					.get(i);

			try {
				Enumeration tEnumeration = tKeyStore.aliases();
				if (tEnumeration.hasMoreElements()) {
					tAliases = (String) tEnumeration.nextElement();
				}
				tCert = tKeyStore.getCertificate(tAliases);

				Base64 encoder = new Base64();
				iMerchantCertificate = encoder.encode(tCert.getEncoded());

			} catch (Exception e) {
				if (!errFlag) {
					String errMess = "\u7ed7\ufffd" + (i + 1) + "\u6d93\ufffd\u7487\ufffd\u6d94\ufffd\u8bc1\u4e66\u683c\u5f0f\u9519\u8bef\r\n";
					totalErrMessage = totalErrMessage + errMess;
					errFlag = true;
				}
			}
			// Added even when encoding failed, so the index stays aligned with the inputs.
			merchantCertificateList.add(iMerchantCertificate);
			try {
				((X509Certificate) tCert).checkValidity();
			} catch (Exception e) {
				if (!errFlag) {
					String errMess = "\u7ed7\ufffd" + (i + 1) + "\u6d93\ufffd\u7487\ufffd\u6d94\ufffd\u8bc1\u4e66\u8fc7\u671f\r\n";
					totalErrMessage = totalErrMessage + errMess;
					errFlag = true;
				}
			}

			// Get merchantKey
			PrivateKey key = null;
			try {
				key = (PrivateKey) tKeyStore.getKey(tAliases,
						tMerchantCertPassword.toCharArray());
			} catch (Exception e) {
				if (!errFlag) {
					String errMess = "\u7ed7\ufffd" + (i + 1) + "\u6d93\ufffd\u7487\ufffd\u6d94\ufffd\u65e0\u6cd5\u8bfb\u53d6\u5546\u6237\u79c1\u94a5\r\n";
					totalErrMessage = totalErrMessage + errMess;
				}
				// Fills the key slot for this index and skips the normal add.
				Object obj = new Object();
				merchantKeyList.add(obj);
				continue;
			}
			merchantKeyList.add(key);
			
		}
		merchantPara.setMerchantCertificateList(merchantCertificateList);
		merchantPara.setMerchantKeyList(merchantKeyList);
		// Only a single-entry call throws code 1999; calls with more entries return with whatever
		// was gathered.
		if ((tListSize == 1) && (!"".equals(totalErrMessage))) {
			throw new TrxException(TrxException.TRX_EXC_CODE_1999, TrxException.TRX_EXC_MSG_1999, totalErrMessage);
		}
	}
	
}
