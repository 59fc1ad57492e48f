package com.zentetec.controller;

import com.zentetec.adapter.MoneyAdapter;

import java.util.HashMap;

/**
 * Adapters whose ad script a landing page (MoneyWebView) talks to, by the key handed on in the intent's
 * "sendClickSingleton" extra.
 */
public final class MoneyJsSingleton {
	private static MoneyJsSingleton instance = null;
	private static HashMap<String, MoneyAdapter> adapters = new HashMap<String, MoneyAdapter>();

	public static synchronized MoneyJsSingleton getInstance() {
		if (instance == null) {
			instance = new MoneyJsSingleton();
		}
		return instance;
	}

	public static HashMap<String, MoneyAdapter> getAdapters() {
		return adapters;
	}

	public static HashMap<String, MoneyAdapter> getAdapterMap() {
		return adapters;
	}
}
