package com.abc.sign;

import com.abc.DefaultAbchinaClient;

import java.io.FileInputStream;
import java.util.Properties;

/**
 * The merchant's settings, read once from the file whose path DefaultAbchinaClient.trustMerchant holds.
 */
public class MerchantConfig {

	/**
	 * Once built, the same settings are returned every time; the file is read only once.
	 */
	private static MerchantConfig uniqueInstance = null;

	private final MerchantPara para;

	private MerchantConfig() throws TrxException {
		Properties tSettings = new Properties();
		// Any read failure, including a missing file, becomes code 1000; the cause is not kept.
		try (FileInputStream tIn = new FileInputStream(DefaultAbchinaClient.trustMerchant.get())) {
			tSettings.load(tIn);
		} catch (Exception e) {
			throw new TrxException(TrxException.TRX_EXC_CODE_1000, TrxException.TRX_EXC_MSG_1000);
		}
		para = MerchantPara.fromSettings(tSettings);
	}

	/**
	 * Synchronized so that two first callers cannot build two instances.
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
