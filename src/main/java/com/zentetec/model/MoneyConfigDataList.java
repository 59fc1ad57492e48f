package com.zentetec.model;

import com.zentetec.controller.adsmogoconfigsource.MoneyConfigData;

import java.util.ArrayList;

/**
 * The configs a config center has received. The first one is the config in use: add puts a config
 * behind the others, insert puts it first.
 */
public class MoneyConfigDataList {
	private ArrayList<MoneyConfigData> list = new ArrayList<MoneyConfigData>();

	public synchronized void add(MoneyConfigData configData) {
		if (configData != null) {
			list.add(configData);
		}
	}

	public synchronized void insert(MoneyConfigData configData) {
		if (configData != null) {
			list.add(0, configData);
		}
	}

	/**
	 * The config in use, or null when there is none; remove also takes it off the list.
	 */
	public synchronized MoneyConfigData get(boolean remove) {
		if (list.isEmpty()) {
			return null;
		}
		return remove ? list.remove(0) : list.get(0);
	}

	public synchronized MoneyConfigData getCurConfigData() {
		return get(false);
	}

	public synchronized int size() {
		return list.size();
	}
}
