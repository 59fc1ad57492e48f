package com.zentetec.controller;

import com.zentetec.controller.adsmogoconfigsource.MoneyConfigCenter;
import com.zentetec.controller.adsmogoconfigsource.MoneyConfigData;
import com.zentetec.model.obj.Ration;
import com.zentetec.natives.model.Extra;
import com.zentetec.util.L;

import java.util.ArrayList;
import java.util.Random;

/**
 * Chooses the next ration of the config in use. A new round starts with the adFirst type when the
 * config names one, otherwise with a draw by weight; each later call of the round, after a failed
 * request, takes the next ration in priority order, skipping the one drawn, until none is left.
 */
public final class RationSelector {
	private MoneyConfigCenter configCenter;
	private ArrayList<Ration> rations;
	private Ration drawn;
	private int curPriority = -1;

	public RationSelector(MoneyConfigCenter configCenter) {
		this.configCenter = configCenter;
	}

	private ArrayList<Ration> currentRations() {
		try {
			MoneyConfigData configData = configCenter.adsMogoConfigDataList.getCurConfigData();
			if (configData != null) {
				return configData.getRationList();
			}
		} catch (Exception e) {
			L.e("Money SDK", "RationSelector config err:" + e);
		}
		return null;
	}

	/**
	 * True when the config in use has rations whose weights add up to more than 0.
	 */
	public final boolean hasValidRations() {
		ArrayList<Ration> list = currentRations();
		return list != null && totalWeight(list) > 0;
	}

	private static double totalWeight(ArrayList<Ration> list) {
		double total = 0;
		for (Ration r : list) {
			if (r.weight > 0) {
				total += r.weight;
			}
		}
		return total;
	}

	/**
	 * newRound starts a new round from the config in use; otherwise the next ration of the current
	 * round is returned, or null when the round has none left.
	 */
	public final Ration nextRation(boolean newRound) {
		if (newRound || rations == null) {
			rations = currentRations();
			drawn = null;
			curPriority = -1;
			if (rations == null || rations.isEmpty()) {
				return null;
			}
			int adFirst = 0;
			Extra extra = configCenter.adsMogoConfigDataList.getCurConfigData().getExtra();
			if (extra != null) {
				adFirst = extra.adFirst;
			}
			for (Ration r : rations) {
				if (adFirst > 0 && r.type == adFirst) {
					drawn = r;
					return r;
				}
			}
			drawn = drawByWeight(rations);
			if (drawn != null) {
				return drawn;
			}
		}
		// rations are sorted by ascending priority
		for (Ration r : rations) {
			if (r != drawn && r.priority > curPriority) {
				curPriority = r.priority;
				return r;
			}
		}
		return null;
	}

	private static Ration drawByWeight(ArrayList<Ration> list) {
		double total = totalWeight(list);
		if (total <= 0) {
			return null;
		}
		double dart = new Random().nextDouble() * total;
		double running = 0;
		Ration last = null;
		for (Ration r : list) {
			if (r.weight <= 0) {
				continue;
			}
			running += r.weight;
			last = r;
			if (dart < running) {
				return r;
			}
		}
		return last;
	}
}
