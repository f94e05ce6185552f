package com.abc.sign;

import com.abc.util.AbchinaLogger;

import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * The merchant's settings, read once from the resource bundle TrustMerchant.
 */
public class MerchantConfig {

	private static MerchantConfig uniqueInstance = null;

	private final MerchantPara para;

	/**
	 * Every bundle key is copied into Properties, so fromSettings gets the same input as tests
	 * that load a file.
	 */
	private MerchantConfig() throws TrxException {
		Properties tSettings = new Properties();
		try {
			// getBundle follows the default locale, so TrustMerchant_yy or TrustMerchant_zz wins
			// under locale yy or zz.
			ResourceBundle tBundle = ResourceBundle.getBundle("TrustMerchant");
			for (String tKey : tBundle.keySet()) {
				tSettings.setProperty(tKey, tBundle.getString(tKey));
			}
		} catch (MissingResourceException e) {
			AbchinaLogger.logBizError(e);
			// A missing bundle is logged, then becomes code 1000.
			throw new TrxException(TrxException.TRX_EXC_CODE_1000, TrxException.TRX_EXC_MSG_1000);
		}
		para = MerchantPara.fromSettings(tSettings);
	}

	/**
	 * This is synchronized so concurrent first calls build one instance. A failed build leaves the
	 * field null, so the next call reads again.
	 */
	public static synchronized MerchantConfig getUniqueInstance() throws TrxException {
		if (uniqueInstance == null) {
			uniqueInstance = new MerchantConfig();
		}
		return uniqueInstance;
	}

	/**
	 * Reads the settings now, so that an error in them shows when the client is created.
	 */
	public static void bundle() throws TrxException {
		getUniqueInstance();
	}

	public MerchantPara getPara() {
		return para;
	}
}
