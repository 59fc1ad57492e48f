package com.zentetec.controller;

import com.zentetec.adapter.MoneyAdapter;

import java.util.HashMap;

/**
 * Adapters whose ad a landing page (MoneyWebView) has opened, by the key handed on in the intent's
 * "sendClickSingleton" extra, so the page can count the click on the right adapter.
 */
public final class MoneySendClickSingleton {
	private static MoneySendClickSingleton instance = null;
	private static HashMap<String, MoneyAdapter> adapters = new HashMap<String, MoneyAdapter>();

	public static synchronized MoneySendClickSingleton getInstance() {
		if (instance == null) {
			instance = new MoneySendClickSingleton();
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
