/*
 * Loads one PKCS#12 keystore per merchant, from file paths or from in-memory bytes. It stores the
 * Base64 form of each store's first certificate, and that store's private key, on the
 * MerchantPara. Both public methods run the same steps: check the list sizes; then, for each
 * index, load the store, take the first alias, encode its certificate, check the validity dates
 * and fetch the key with the same password. Index i of the certificate, key, password and merchant
 * ID lists all describe one merchant, so a failed entry still gets one slot in each list. Failure
 * text is thrown only when exactly one certificate was given.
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

/**
 * 证书帮助类
 */
public class CertHelper {
	/**
	 * 绑定商户证书
	 * 
	 * @param para
	 *            商户端配置参数
	 * @param tCertFileList
	 *            证书文件
	 * @param tCertPasswordList
	 *            证书密码
	 */
	public static void bindMerchantCertificateByFile(MerchantPara para, ArrayList<String> tCertFileList,
			ArrayList<String> tCertPasswordList) throws TrxException {

		// These three checks throw code 1001 before anything is read or para is touched.
		if (tCertFileList.size() == 0) {
			throw new TrxException(TrxException.TRX_EXC_CODE_1001, TrxException.TRX_EXC_MSG_1001, "\ufffd\ufffd\ufffd\u75af\ufffd\ufffd\u6d94\ufffd\ufffd\u3125\ufffd\ufffd\ufffd\ufffd\u8930\ufffd\u5997\uff45\ufffd\ufffd[MerchantCertFile]\ufffd\ufffd\u7f03\ufffd\ufffd\ufffd\u7487\ufffd\u951b\ufffd");
		}

		if (tCertPasswordList.size() == 0) {
			throw new TrxException(TrxException.TRX_EXC_CODE_1001, TrxException.TRX_EXC_MSG_1001, "\ufffd\ufffd\ufffd\u98ce\ufffd\ufffd\u30e5\ufffd\ufffd\u7035\ufffd\u7035\ufffd\ufffd\ufffd[MerchantCertPassword]\ufffd\ufffd\u7f03\ufffd\ufffd\ufffd\u7487\ufffd\u951b\ufffd");
		}

		// 长度比较
		if (tCertFileList.size() != tCertPasswordList.size()) {
			throw new TrxException(TrxException.TRX_EXC_CODE_1001, TrxException.TRX_EXC_MSG_1001, "\ufffd\ufffd\ufffd\u75af\ufffd\ufffd\u6d94\ufffd\ufffd\u3125\ufffd\ufffd\ufffd\ufffd\u8930\ufffd\u5997\uff45\ufffd\ufffd[MerchantCertFile]\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\ufffd\u30e5\ufffd\ufffd\u7035\ufffd\u7035\ufffd\ufffd\ufffd[MerchantCertPassword]\ufffd\ufffd\u7f03\ufffd\ufffd\ufffd\u7487\ufffd\u951b\ufffd");
		}

		int size = tCertFileList.size();

		// Failure text collected by the loop; it reaches the caller only through the throw at the
		// end, when size is 1.
		String errMessage = "";

		// 利用本地变量暂存商户证书和商户私钥
		ArrayList merchantCertificateList = new ArrayList();
		ArrayList merchantKeyList = new ArrayList();

		// 绑定证书元素
		for (int i = 0; i < size; i++) {
			// Once set, flag stops later steps from adding a second message for the same
			// certificate.
			boolean flag = false;
			KeyStore tKeyStore = null;
			FileInputStream tIn = null;
			String tMerchantCertFileName = tCertFileList.get(i);
			String tMerchantCertPassword = tCertPasswordList.get(i);

			try {
				tIn = new FileInputStream(tMerchantCertFileName);

				// Requests a PKCS12 store from the provider named by a new
				// com.sun.net.ssl.internal.ssl.Provider. A missing file, a wrong password or an
				// unregistered provider all land in the catch below.
				tKeyStore = KeyStore.getInstance("PKCS12", (new com.sun.net.ssl.internal.ssl.Provider()).getName());
				tKeyStore.load(tIn, tMerchantCertPassword.toCharArray());
			} catch (Exception e) {
				flag = true;
				String err = "\u7ed7\ufffd" + (i + 1) + "\u6d93\ufffd\u7487\ufffd\u6d94\ufffd" + "无法读取证书文档" + "\r\n";
				errMessage = err;
			} finally {
				// The stream is closed whether or not loading succeeded; any error from close is
				// ignored.
				try {
					if (tIn != null) {
						tIn.close();
					}
				} catch (Exception ex) {
				}
			}

			Certificate tCert = null;
			String tAliases = "";
			String iMerchantCertificate = "";
			// This is read outside any try. The merchant ID list must have at least size entries,
			// or get throws IndexOutOfBoundsException before para is updated.
			String iMerchantID = para.getMerchantIDList().get(i);

			try {
				// If loading failed, tKeyStore is null, so this throws. The catch then leaves the
				// certificate as "" and, with flag already set, adds no second message.
				Enumeration e = tKeyStore.aliases();

				// Only the first alias is used. An empty store leaves tAliases as "",
				// getCertificate returns null, and getEncoded throws into the catch.
				if (e.hasMoreElements())
					tAliases = (String) e.nextElement();

				tCert = tKeyStore.getCertificate(tAliases);

				Base64 tBase64 = new Base64();
				iMerchantCertificate = tBase64.encode(tCert.getEncoded());
			} catch (Exception e) {
				if (flag == false) {
					String err = "\u7ed7\ufffd" + (i + 1) + "\u6d93\ufffd\u7487\ufffd\u6d94\ufffd" + "证书格式错误" + "\r\n";
					errMessage += err;
					flag = true;
				}
			}

			// 记录商户证书
			merchantCertificateList.add(iMerchantCertificate);

			try {
				// 检查证书有效期
				X509Certificate tX509Cert = (X509Certificate) tCert;
				// Checks against the current time; it throws if the certificate is expired or not
				// yet valid. A null tCert throws here too, but flag is already set by then.
				tX509Cert.checkValidity();
			} catch (Exception e) {
				if (flag == false) {
					String err = "\u7ed7\ufffd" + (i + 1) + "\u6d93\ufffd\u7487\ufffd\u6d94\ufffd" + "证书过期" + "\r\n";
					errMessage += err;
					flag = true;
				}
			}

			// 取商户私钥
			PrivateKey iMerchantKey = null;
			try {
				// The keystore password doubles as the key password.
				iMerchantKey = (PrivateKey) tKeyStore.getKey(tAliases, tMerchantCertPassword.toCharArray());
			} catch (Exception e) {
				if (flag == false) {
					String err = "\u7ed7\ufffd" + (i + 1) + "\u6d93\ufffd\u7487\ufffd\u6d94\ufffd" + "无法读取商户私钥" + "\r\n";
					errMessage += err;
				}

				// 记录商户私钥
				merchantKeyList.add(new Object());

				// On failure a plain new Object() is added, so the key list keeps one entry per
				// certificate; continue skips the normal add below.
				continue;
			}

			// 记录商户私钥
			merchantKeyList.add(iMerchantKey);
		}

		// 设置商户证书、私钥
		para.setMerchantCertificateList(merchantCertificateList);
		// Both lists go to para even when entries failed, so readers must expect "" certificates
		// and bare Objects at those indexes.
		para.setMerchantKeyList(merchantKeyList);

		// 当只有一个商户的时候如果发生错误，抛出错误信息
		if (size == 1 && "".equals(errMessage) == false) {
			// Exactly one certificate with any error raises code 1999 with the collected text;
			// with several certificates, failures are not thrown.
			throw new TrxException(TrxException.TRX_EXC_CODE_1999, TrxException.TRX_EXC_MSG_1999, errMessage);
		}
	}

	/**
	 * 绑定商户证书
	 * 
	 * @param para
	 *            商户端配置参数
	 * @param tCertFileList
	 *            证书文件
	 * @param tCertPasswordList
	 *            证书密码
	 */
	public static void bindMerchantCertificate(MerchantPara para, ArrayList<byte[]> tCertFileList,
			ArrayList<String> tCertPasswordList) throws TrxException {

		// Runs the same steps as bindMerchantCertificateByFile; only the source differs, with each
		// keystore read from a byte array. The size checks, per-index entries and
		// single-certificate throw all apply unchanged.
		if (tCertFileList.size() == 0) {
			throw new TrxException(TrxException.TRX_EXC_CODE_1001, TrxException.TRX_EXC_MSG_1001, "\ufffd\ufffd\ufffd\u75af\ufffd\ufffd\u6d94\ufffd\ufffd\u3125\ufffd\ufffd\ufffd\ufffd\u8930\ufffd\u5997\uff45\ufffd\ufffd[MerchantCertFile]\ufffd\ufffd\u7f03\ufffd\ufffd\ufffd\u7487\ufffd\u951b\ufffd");
		}

		if (tCertPasswordList.size() == 0) {
			throw new TrxException(TrxException.TRX_EXC_CODE_1001, TrxException.TRX_EXC_MSG_1001, "\ufffd\ufffd\ufffd\u98ce\ufffd\ufffd\u30e5\ufffd\ufffd\u7035\ufffd\u7035\ufffd\ufffd\ufffd[MerchantCertPassword]\ufffd\ufffd\u7f03\ufffd\ufffd\ufffd\u7487\ufffd\u951b\ufffd");
		}

		// 长度比较
		if (tCertFileList.size() != tCertPasswordList.size()) {
			throw new TrxException(TrxException.TRX_EXC_CODE_1001, TrxException.TRX_EXC_MSG_1001, "\ufffd\ufffd\ufffd\u75af\ufffd\ufffd\u6d94\ufffd\ufffd\u3125\ufffd\ufffd\ufffd\ufffd\u8930\ufffd\u5997\uff45\ufffd\ufffd[MerchantCertFile]\ufffd\ufffd\ufffd\ufffd\ufffd\u98ce\ufffd\ufffd\u30e5\ufffd\ufffd\u7035\ufffd\u7035\ufffd\ufffd\ufffd[MerchantCertPassword]\ufffd\ufffd\u7f03\ufffd\ufffd\ufffd\u7487\ufffd\u951b\ufffd");
		}

		int size = tCertFileList.size();

		String errMessage = "";

		// 利用本地变量暂存商户证书和商户私钥
		ArrayList merchantCertificateList = new ArrayList();
		ArrayList merchantKeyList = new ArrayList();

		// 绑定证书元素
		for (int i = 0; i < size; i++) {
			boolean flag = false;
			KeyStore tKeyStore = null;
			ByteArrayInputStream bais = null;
			byte[] tMerchantCertFile = tCertFileList.get(i);
			String tMerchantCertPassword = tCertPasswordList.get(i);

			try {
				// A null array throws NullPointerException from this constructor, which is caught
				// below as an unreadable store.
				bais = new ByteArrayInputStream(tMerchantCertFile);

				tKeyStore = KeyStore.getInstance("PKCS12", (new com.sun.net.ssl.internal.ssl.Provider()).getName());
				tKeyStore.load(bais, tMerchantCertPassword.toCharArray());
			} catch (Exception e) {
				flag = true;
				String err = "\u7ed7\ufffd" + (i + 1) + "\u6d93\ufffd\u7487\ufffd\u6d94\ufffd" + "无法读取证书文档" + "\r\n";
				errMessage = err;
			} finally {
				try {
					if (bais != null) {
						// Closing a ByteArrayInputStream has no effect.
						bais.close();
					}
				} catch (Exception ex) {
				}
			}

			Certificate tCert = null;
			String tAliases = "";
			String iMerchantCertificate = "";
			// The merchant ID list must reach index i, or the loop ends with
			// IndexOutOfBoundsException.
			String iMerchantID = para.getMerchantIDList().get(i);

			try {
				Enumeration e = tKeyStore.aliases();

				if (e.hasMoreElements())
					tAliases = (String) e.nextElement();

				tCert = tKeyStore.getCertificate(tAliases);

				Base64 tBase64 = new Base64();
				iMerchantCertificate = tBase64.encode(tCert.getEncoded());
			} catch (Exception e) {
				if (flag == false) {
					String err = "\u7ed7\ufffd" + (i + 1) + "\u6d93\ufffd\u7487\ufffd\u6d94\ufffd" + "证书格式错误" + "\r\n";
					errMessage += err;
					flag = true;
				}
			}

			// 记录商户证书
			merchantCertificateList.add(iMerchantCertificate);

			try {
				// 检查证书有效期
				X509Certificate tX509Cert = (X509Certificate) tCert;
				tX509Cert.checkValidity();
			} catch (Exception e) {
				if (flag == false) {
					String err = "\u7ed7\ufffd" + (i + 1) + "\u6d93\ufffd\u7487\ufffd\u6d94\ufffd" + "证书过期" + "\r\n";
					errMessage += err;
					flag = true;
				}
			}

			// 取商户私钥
			PrivateKey iMerchantKey = null;
			try {
				iMerchantKey = (PrivateKey) tKeyStore.getKey(tAliases, tMerchantCertPassword.toCharArray());
			} catch (Exception e) {
				if (flag == false) {
					String err = "\u7ed7\ufffd" + (i + 1) + "\u6d93\ufffd\u7487\ufffd\u6d94\ufffd" + "无法读取商户私钥" + "\r\n";
					errMessage += err;
				}

				// 记录商户私钥
				merchantKeyList.add(new Object());

				// The bare Object keeps the key list the same length as the certificate list.
				continue;
			}

			// 记录商户私钥
			merchantKeyList.add(iMerchantKey);
		}

		// 设置商户证书、私钥
		para.setMerchantCertificateList(merchantCertificateList);
		para.setMerchantKeyList(merchantKeyList);

		// 当只有一个商户的时候如果发生错误，抛出错误信息
		if (size == 1 && "".equals(errMessage) == false) {
			// Only a single certificate's errors are thrown; with more, failed entries stay in
			// para as "" and bare Objects.
			throw new TrxException(TrxException.TRX_EXC_CODE_1999, TrxException.TRX_EXC_MSG_1999, errMessage);
		}
	}
}
